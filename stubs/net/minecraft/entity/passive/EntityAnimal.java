// Stand-in for the game (Minecraft 1.7.10): an animal with a growing age and love, no AI.
package net.minecraft.entity.passive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityAnimal extends Entity {
    private int growingAge;
    private int inLove;

    public EntityAnimal(World world) {
        super(world);
    }

    /** Host: below 0 is a child, above 0 an adult waiting to breed again. */
    public void setGrowingAge(int age) {
        growingAge = age;
    }

    public int func_70874_b() {
        return growingAge;
    }

    public boolean func_70631_g_() {
        return growingAge < 0;
    }

    public boolean func_70880_s() {
        return inLove > 0;
    }

    public void func_146082_f(EntityPlayer player) {
        // Never wears off here, unlike the game's countdown.
        inLove = 600;
    }
}
