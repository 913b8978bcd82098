// Stand-in for the game (Minecraft 1.7.10): an animal kind, no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityCow extends EntityAnimal {
    public EntityCow(World world) {
        super(world);
    }
}
