// Stand-in for Minecraft 1.12.2's EntityLivingBase (no registry serves it). Its plain public
// fields stand in for the data manager and the equipment slots, so the host and tests can set them.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class EntityLivingBase extends Entity {
    public float field_70721_aZ;
    private float health = 20.0F;
    public boolean elytraFlying;
    public ItemStack mainHand = ItemStack.field_190927_a;
    public ItemStack offHand = ItemStack.field_190927_a;

    public boolean func_184613_cA() {
        return elytraFlying;
    }

    public ItemStack func_184614_ca() {
        return mainHand;
    }

    public ItemStack func_184592_cb() {
        return offHand;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("Health", health);
    }
}
