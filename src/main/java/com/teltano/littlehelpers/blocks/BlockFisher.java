/*
 * Block that counts qualifying water columns under itself and stores the count, 0 to 9, in its
 * metadata, with TEFisher as its tile entity. func_149660_a schedules the first update with the
 * delay from func_149738_a, and each func_149674_a writes the new count and then schedules the
 * next one, so the cycle keeps itself going once the block is placed.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TEFisher;

import java.util.Random;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockFisher extends BlockContainer {

    public BlockFisher(){
        super(Material.field_151573_f);
        this.field_149782_v = 5.0F;
        this.field_149781_w = 30.0F;
        this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
        this.field_149768_d = "littlehelpers:fisher";
    }

    /**
     * This fixed delay of 20 is used both for the first schedule and for each reschedule.
     */
    public int func_149738_a(World world) {
        return 20;
    }

    public void func_149674_a(World world, int x, int y, int z, Random rand) {
        // The count comes from the 3x3 area directly below this block.
        int pools = getPools(world, x, y, z);
        if (pools > 0) {
            // Flag 3 is passed with the count on every write.
            world.func_72921_c(x, y, z, pools, 3);
        } else {
            world.func_72921_c(x, y, z, 0, 3);
        }
        // Rescheduling here is what makes the update repeat; remove it and the count is written
        // once and then stays frozen.
        world.func_147464_a(x, y, z, this, func_149738_a(world));
    }

    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        // Returns the metadata it was given, unchanged, after scheduling the first update.
        world.func_147464_a(x, y, z, this, func_149738_a(world));
        return metadata;
    }

    // Counts the 3x3 columns below the block that are two source-water blocks deep
    public int getPools(World world, int x, int y, int z) {
        int pools = 0;

        // i runs 1, 0, -1 and j runs -1, 0, 1, covering the nine columns centred on x and z; if
        // all nine match, the result is 9.
        for (int i = 1; i > -2; --i) {
            for (int j = -1; j < 2; ++j) {
                Material material = world.func_147439_a(x + j, y - 1, z + i).func_149688_o();
                Material material2 = world.func_147439_a(x + j, y - 2, z + i).func_149688_o();
                // l and m are the metadata of the upper and lower block; a column counts only when
                // both are 0 and both materials equal Material.field_151586_h.
                int l = world.func_72805_g(x + j, y - 1, z + i);
                int m = world.func_72805_g(x + j, y - 2, z + i);
                if (material == Material.field_151586_h && material2 == Material.field_151586_h && l == 0 && m == 0) {
                    ++pools;
                }
            }
        }
        return pools;
    }
    
    public TileEntity func_149915_a(World world, int meta)
    {
        return(new TEFisher());
    }
}
