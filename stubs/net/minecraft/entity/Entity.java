// Stand-in for the game (Minecraft 1.7.10): an entity with a position, no movement or AI.
package net.minecraft.entity;

import net.minecraft.world.World;

public class Entity {
    protected final World world;
    /** Host: position and motion. */
    public double posX;
    public double posY;
    public double posZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    private boolean dead;

    public Entity(World world) {
        this.world = world;
    }

    /** Host: places the entity. */
    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    /** Host: whether the entity has died. */
    public boolean isDead() {
        return dead;
    }

    public void func_70106_y() {
        dead = true;
    }

    public void func_70016_h(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
    }

    public void func_85030_a(String sound, float volume, float pitch) {
        world.func_72908_a(posX, posY, posZ, sound, volume, pitch);
    }
}
