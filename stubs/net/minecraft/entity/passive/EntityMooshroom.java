// Stand-in for the game (Minecraft 1.7.10): a mooshroom is a kind of cow.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityMooshroom extends EntityCow {
    public EntityMooshroom(World world) {
        super(world);
    }
}
