// Stand-in for Minecraft 1.12.2's PlayerCapabilities (no registry serves it).
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
    public boolean field_75100_b;
    public boolean field_75101_c;

    /**
     * The game also writes instabuild, mayBuild, invulnerable and speeds.
     */
    public void func_75091_a(NBTTagCompound tag) {
        NBTTagCompound abilities = new NBTTagCompound();
        abilities.func_74757_a("flying", field_75100_b);
        abilities.func_74757_a("mayfly", field_75101_c);
        tag.func_74782_a("abilities", abilities);
    }
}
