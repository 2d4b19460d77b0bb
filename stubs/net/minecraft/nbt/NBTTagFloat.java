// Stand-in for Minecraft 1.12.2's NBTTagFloat (no registry serves it).
package net.minecraft.nbt;

public class NBTTagFloat extends NBTBase {
    private final float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
