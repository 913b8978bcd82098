// Stand-in for the game (Minecraft 1.7.10): a sheep with its fleece.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal {
    private boolean sheared;
    private int fleeceColor;

    public EntitySheep(World world) {
        super(world);
    }

    /** Host: sets the wool colour (0 to 15). */
    public void setFleeceColor(int color) {
        fleeceColor = color;
    }

    public void func_70893_e(boolean sheared) {
        this.sheared = sheared;
    }

    public boolean func_70892_o() {
        return sheared;
    }

    public int func_70896_n() {
        return fleeceColor;
    }
}
