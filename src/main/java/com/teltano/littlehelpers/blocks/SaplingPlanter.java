/*
 * Defines a container block whose top face shows one of four textures chosen by metadata 0 to 3,
 * while every other face shares one texture. Each placed block gets a new TESapPlanter tile
 * entity. Activating the block makes that tile entity change direction and writes its resulting
 * direction back to the world at the block's position.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.tileentities.TESapPlanter;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class SaplingPlanter extends BlockContainer{
	/**
	 * The four top textures are indexed by metadata and the side texture covers everything else.
	 * They are client-only, like the methods that fill and read them.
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
			
	public SaplingPlanter(){
		super(Material.field_151573_f);
		this.field_149782_v = 5.0f;
		this.field_149781_w = 30.0f;
		this.func_149647_a(LittleHelpersMod.tabLittleHelpers);
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_149651_a(IIconRegister iconRegister){
		topIcon0 = iconRegister.func_94245_a("littlehelpers:sapPlanter0");
		topIcon1 = iconRegister.func_94245_a("littlehelpers:sapPlanter1");
		topIcon2 = iconRegister.func_94245_a("littlehelpers:sapPlanter2");
		topIcon3 = iconRegister.func_94245_a("littlehelpers:sapPlanter3");
		sidesIcon = iconRegister.func_94245_a("littlehelpers:sapPlanter");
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
		TESapPlanter te = (TESapPlanter) world.func_147438_o(x, y, z);
		te.changeDirection();
		world.func_72921_c(x, y, z, te.getDirection(), 3);
		return true;
	}
	
	@Override
	public TileEntity func_149915_a(World world, int meta) {
		return new TESapPlanter();
	}

}
