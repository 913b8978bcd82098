/*
 * Machine block whose direction the player cycles by clicking it: the click asks its TEBreeder to
 * change direction and copies the result into the block's metadata. On the client, the top face
 * shows one of four icons chosen by that metadata, and every other face uses one side icon.
 * Because the tile entity and the metadata must agree, the click handler updates both, tile entity
 * first.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TEBreeder;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class Breeder extends BlockContainer {

    /**
     * Client-only icons; topIcon0 to topIcon3 pair with metadata 0 to 3 on the top face.
     */
    @SideOnly(Side.CLIENT)
    protected IIcon topIcon0;
    @SideOnly(Side.CLIENT)
    protected IIcon topIcon1;
    @SideOnly(Side.CLIENT)
    protected IIcon topIcon2;
    @SideOnly(Side.CLIENT)
    protected IIcon topIcon3;
    @SideOnly(Side.CLIENT)
    protected IIcon sidesIcon;

    /**
     * Protected, like FarmHand's constructor; neither sets field_149768_d here, unlike the other
     * machine blocks.
     */
    protected Breeder(){
        super(Material.field_151573_f);
        this.field_149782_v = 5.0F;
        this.field_149781_w = 30.0F;
        this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_149651_a(IIconRegister iconRegister){
        topIcon0 = iconRegister.func_94245_a("littlehelpers:breeder0");
        topIcon1 = iconRegister.func_94245_a("littlehelpers:breeder1");
        topIcon2 = iconRegister.func_94245_a("littlehelpers:breeder2");
        topIcon3 = iconRegister.func_94245_a("littlehelpers:breeder3");
        sidesIcon = iconRegister.func_94245_a("littlehelpers:breeder");
    }

    @SideOnly(Side.CLIENT)
    public IIcon func_149691_a(int side, int meta){
        // Only side 1 uses the metadata; metadata outside 0 to 3 falls through to sidesIcon as
        // well.
        if(side == 1){
            if(meta == 0) {
                return topIcon0;
            } else if(meta == 1) {
                return topIcon1;
            } else if(meta == 2) {
                return topIcon2;
            } else if(meta == 3) {
                return topIcon3;
            }
        }
        return sidesIcon;
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        // The cast assumes the tile entity here is a TEBreeder, which is what func_149915_a
        // creates for this block.
        TEBreeder te = (TEBreeder) world.func_147438_o(x, y, z);
        te.changeDirection();
        // getDirection is read after changeDirection, so the metadata holds the new direction;
        // only values 0 to 3 get their own top icon.
        world.func_72921_c(x, y, z, te.getDirection(), 3);
        return(true);
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        // A new TEBreeder is made on each call.
        return(new TEBreeder());
    }
}
