// Stand-in for the game (Minecraft 1.7.10): a sapling stays only over grass, dirt or farmland.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

public class BlockSapling extends Block {
    public BlockSapling() {
        super(Material.solid);
    }

    @Override
    public boolean func_149718_j(World world, int x, int y, int z) {
        Block below = world.func_147439_a(x, y - 1, z);
        return below == Blocks.field_150349_c || below == Blocks.field_150346_d || below == Blocks.field_150458_ak;
    }
}
