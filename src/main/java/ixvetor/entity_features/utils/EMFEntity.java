/*
 * Declares entity accessors under the emf$ prefix, each with a default, so an implementer
 * overrides only what it can supply. Untouched defaults describe an entity at the origin with zero
 * pitch and age, every state flag false, and alive.
 */
package ixvetor.entity_features.utils;

public interface EMFEntity {
    // Default no-op implementations
    default double emf$prevX() { return 0.0; }
    default double emf$getX() { return 0.0; }
    default double emf$prevY() { return 0.0; }
    default double emf$getY() { return 0.0; }
    default double emf$prevZ() { return 0.0; }
    default double emf$getZ() { return 0.0; }
    default float emf$prevPitch() { return 0.0f; }
    default float emf$getPitch() { return 0.0f; }

    default boolean emf$isTouchingWater() { return false; }
    default boolean emf$isOnFire() { return false; }
    default boolean emf$hasVehicle() { return false; }
    default boolean emf$isOnGround() { return false; }
    /**
     * The one flag that defaults to true, so an implementer that leaves it alone reads as living
     * rather than dead.
     */
    default boolean emf$isAlive() { return true; }
    default boolean emf$isGlowing() { return false; }
    default boolean emf$isInLava() { return false; }
    default boolean emf$isInvisible() { return false; }
    default boolean emf$hasPassengers() { return false; }
    default boolean emf$isSneaking() { return false; }
    default boolean emf$isSprinting() { return false; }
    default boolean emf$isWet() { return false; }
    default float emf$age() { return 0.0f; }
}
