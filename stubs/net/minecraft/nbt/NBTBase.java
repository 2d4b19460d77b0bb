// Stand-in for Minecraft 1.12.2's NBTBase (no registry serves it).
package net.minecraft.nbt;

public abstract class NBTBase {
}
