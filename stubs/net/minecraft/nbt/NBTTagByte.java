// Stand-in for Minecraft 1.12.2's NBTTagByte (no registry serves it).
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase {
    private final byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
