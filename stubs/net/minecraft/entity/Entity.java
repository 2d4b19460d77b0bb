// Stand-in for Minecraft 1.12.2's Entity (no registry serves it).
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class Entity {
    private final UUID field_96093_i = UUID.randomUUID();
    private String customName = "";
    public int field_70173_aa;
    public float field_70125_A;
    public boolean field_70122_E;

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public void func_96094_a(String name) {
        customName = name;
    }

    /**
     * Writes only OnGround and CustomName, while the game also writes position, motion, rotation
     * and UUID.
     */
    public NBTTagCompound func_189511_e(NBTTagCompound tag) {
        tag.func_74757_a("OnGround", field_70122_E);
        if (!customName.isEmpty()) {
            tag.func_74778_a("CustomName", customName);
        }
        func_70014_b(tag);
        return tag;
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }
}
