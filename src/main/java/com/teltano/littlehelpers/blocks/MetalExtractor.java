/*
 * Machine block that joins the mod's creative tab and creates a TEMetalExtractor as its tile
 * entity, with the same two numeric settings as the other machine blocks.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TEMetalExtractor;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class MetalExtractor extends BlockContainer {

    public MetalExtractor(){
        super(Material.field_151573_f);
        this.field_149782_v = 5.0F;
        this.field_149781_w = 30.0F;
        this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
        this.field_149768_d = "littlehelpers:metalExtractor";
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // A new TEMetalExtractor is made on each call.
        return(new TEMetalExtractor());
    }
}
