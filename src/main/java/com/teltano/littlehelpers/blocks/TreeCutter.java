/*
 * Defines a container block with four top-face textures picked by metadata 0 to 3 and one shared
 * texture for all other faces, backed by a fresh TETreeCutter tile entity per block. Using the
 * block makes the tile entity change direction, and the block stores the new direction value in
 * the world at its coordinates.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TETreeCutter;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class TreeCutter extends BlockContainer{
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
			
	public TreeCutter(){
		super(Material.field_151573_f);
		this.field_149782_v = 5.0f;
		this.field_149781_w = 30.0f;
		this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_149651_a(IIconRegister iconRegister){
		topIcon0 = iconRegister.func_94245_a("littlehelpers:treeCutter0");
		topIcon1 = iconRegister.func_94245_a("littlehelpers:treeCutter1");
		topIcon2 = iconRegister.func_94245_a("littlehelpers:treeCutter2");
		topIcon3 = iconRegister.func_94245_a("littlehelpers:treeCutter3");
		sidesIcon = iconRegister.func_94245_a("littlehelpers:treeCutter");
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public IIcon func_149691_a(int side, int meta){
		if (side == 1){
			if (meta == 0)
				return topIcon0;
			if (meta == 1)
				return topIcon1;
			if (meta == 2)
				return topIcon2;
			if (meta == 3)
				return topIcon3;
		}
		return sidesIcon;
	}
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ){
		TETreeCutter te = (TETreeCutter) world.func_147438_o(x, y, z);
		te.changeDirection();
		world.func_72921_c(x, y, z, te.getDirection(), 3);
		return true;
	}
	
	@Override
	public TileEntity func_149915_a(World world, int meta) {
		return new TETreeCutter();
	}

}
