/*
 * Machine block that joins the mod's creative tab and creates a TEBigCropFarmer as its tile
 * entity.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TEBigCropFarmer;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockBigCropFarmer extends BlockContainer {

    public BlockBigCropFarmer(){
        super(Material.field_151573_f);
        this.field_149782_v = 5.0F;
        this.field_149781_w = 30.0F;
        // Only this block and BlockCropFarmer set field_149784_t, both to 12; the other machine
        // blocks leave it alone.
        this.field_149784_t =12;
        this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
        this.field_149768_d = "littlehelpers:bigCropFarmer";
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // Each call returns a new TEBigCropFarmer, so tile entities are never shared between
        // blocks.
        return(new TEBigCropFarmer());
    }
}
