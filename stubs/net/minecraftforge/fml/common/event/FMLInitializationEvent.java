// Stand-in for Forge's FMLInitializationEvent (no registry serves Forge for 1.12.2).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
