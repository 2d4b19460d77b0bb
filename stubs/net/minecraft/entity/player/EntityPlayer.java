// Stand-in for Minecraft 1.12.2's EntityPlayer (no registry serves it).
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

public class EntityPlayer extends EntityLivingBase {
    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        field_71075_bZ.func_75091_a(tag);
    }
}
