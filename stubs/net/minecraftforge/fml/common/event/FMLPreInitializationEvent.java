// Stand-in for Forge's FMLPreInitializationEvent (no registry serves Forge for 1.12.2).
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
