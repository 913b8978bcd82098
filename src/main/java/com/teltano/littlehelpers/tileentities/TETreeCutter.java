/*
 * Automates clearing trees in a 13-by-13 column, 36 blocks tall, whose centre lies five blocks
 * from this tile entity in the direction held by `direction`. Each call to the update method first
 * looks for blocks that must be sheared and, only if none remain, looks for blocks to cut. Tools
 * come from chests in the 3-by-3 ring at the same height, and drops go into those chests or are
 * spawned above the tile entity. The shared `delay` counter spaces out the work, and the scan
 * loops test it again so that a call removes at most one block.
 */
package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.helpers.NoiseHelper;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockHugeMushroom;
import net.minecraft.block.BlockLog;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class TETreeCutter extends TileEntity {

	public TETreeCutter()
	{
		super();
	}
	
	/**
	 * Facing from 0 to 3, read by every scan method. Values 1, 2 and 3 move the centre to x+5, z+5
	 * and x-5; any other value, including 0, is treated as z-5.
	 */
	public int direction;
	/**
	 * Calls left to wait before the next removal; set by startDelay and saved to NBT, so a loaded
	 * block resumes its pause.
	 */
	private int delay;
	/**
	 * Set by hasTool from the first axe it finds and read by startDelay(1); it is not saved to
	 * NBT.
	 */
	private String material = "";
	
	/**
	 * Counts down `delay` until it reaches zero, then chooses between shearing and cutting.
	 * Shearing takes priority: logs are only cut once needShear finds no matching block in the
	 * area.
	 */
	public void func_145845_h()
	{
		if(delay <= 0)
		{
			if(needShear())
			{
				// With Config.noShears set, shearing uses and wears an axe instead of shears.
				if(Config.noShears)
				{
					if(hasTool())
						doShearing(false);
				}
				else
				{
					if(hasShears())
						doShearing(true);
				}
			}
			else
				if(needCut() && hasTool())
					doCutting();
		}
		else
			delay--;
	}
	
	/**
	 * Type 0 (after shearing) always waits 5 calls. Any other type waits according to the last axe
	 * material: 40 for wood, 35 for stone, 30 for iron or gold, 25 for diamond, and 40 when no
	 * material is set.
	 */
	private void startDelay(int type)
	{
		if(type == 0)
			delay = 5;
		else
		{
			// A material outside the five listed leaves `delay` unchanged.
			if(material != "")
			{
				if(material.equals("wood"))
					delay = 40;
				else if(material.equals("stone"))
					delay = 35;
				else if(material.equals("iron"))
					delay = 30;
				else if(material.equals("gold"))
					delay = 30;
				else if(material.equals("diamond"))
					delay = 25;
			}
			else
				delay = 40;
		}
	}
	
	public int getDirection()
	{
		return direction;
	}
	
	/**
	 * Cycles 3 back to 0, so four calls return to the starting facing.
	 */
	public void changeDirection()
	{
		if(direction == 3)
			direction = 0;
		else
			direction = direction + 1;
	}
	
	/**
	 * Returns true as soon as any block in the work area equals Blocks.field_150362_t or
	 * Blocks.field_150361_u, and false only after all 13 × 13 × 36 positions have been checked.
	 */
	private boolean needShear()
	{
		int offsetX = 0;
		int offsetZ = 0;
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 5;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 5;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 5;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 5;
		}
		// y runs from field_145848_d+35 down to field_145848_d, and j and k run from -6 to 6
		// around the centre. For a centre at (100, 64, 200) this covers x 94..106, z 194..206 and
		// y 64..99.
		for(int i = 35 + this.field_145848_d; i >= this.field_145848_d; i--)
		{
			for(int j = 6; j > -7; j--)
			{
				for(int k = -6; k < 7; k++)
				{
					if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150362_t
							|| this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150361_u)
						return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Walks the same area in the same order as needShear and removes the first matching block. For
	 * that block it wears one tool, rolls for drops, plays the break event and sound, then removes
	 * the block.
	 */
	private void doShearing(boolean usingShears)
	{
		int offsetX = 0;
		int offsetZ = 0;
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 5;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 5;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 5;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 5;
		}
		for(int i = 35 + this.field_145848_d; i >= this.field_145848_d; i--)
		{
			for(int j = 6; j > -7; j--)
			{
				for(int k = -6; k < 7; k++)
				{
					// Checked inside the loop because startDelay(0) makes `delay` 5 after the
					// first removal, which causes the rest of the scan to skip everything.
					if(delay <= 0)
					{
						if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150362_t
								|| this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150361_u)
						{
							if(Config.noShears)
								damageTool();
							else
								damageShears();

							// ver is 1 for field_150362_t and 2 otherwise; getSaplingFromLeaves
							// uses it to pick sapling damage 0–3 or 4–5.
							int ver = 0;
							if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150362_t)
								ver = 1;
							else
								ver = 2;
							// The metadata and the block are read here, before func_147468_f at
							// the end clears the position.
							int meta = this.field_145850_b.func_72805_g(offsetX + k, i, offsetZ + j);
							ItemStack sapFromLeaves = getSaplingFromLeaves(ver, meta);
							// There is a 1-in-20 chance (nextInt(20) == 0) of a sapling drop,
							// which goes to a chest slot with room when there is one and otherwise
							// is spawned.
							if(field_145850_b.field_73012_v.nextInt(20) == 0 && sapFromLeaves != null)
							{
								if(findChestWithRoom(sapFromLeaves) != null)
								{
									int[] loc = findChestWithRoom(sapFromLeaves).clone();
									placeItemsInChest(loc, sapFromLeaves, 2);
								}
								else
									spawnItems(sapFromLeaves);
							}
							// Only sapling damage 0 or 5 qualifies, then with a 1-in-200 chance a
							// single Items.field_151034_e is stored using placeItemsInChest mode
							// 3.
							if((sapFromLeaves.func_77960_j() == 0 || sapFromLeaves.func_77960_j() == 5)
									&& field_145850_b.field_73012_v.nextInt(200) == 0)
							{
								if(findChestWithRoom(new ItemStack(Items.field_151034_e)) != null)
								{
									int[] loc = findChestWithRoom(new ItemStack(Items.field_151034_e)).clone();
									placeItemsInChest(loc, new ItemStack(Items.field_151034_e), 3);
								}
								else
									spawnItems(new ItemStack(Items.field_151034_e));
							}
							// Only when real shears are in use, a 10% roll (nextInt(100) < 10)
							// yields a one-item leaf stack. Sapling damage below 4 maps back to
							// field_150362_t with that damage, while damage 4 and 5 map to
							// field_150361_u with damage 0 and 1.
							if(!Config.noShears)
							{
								if(field_145850_b.field_73012_v.nextInt(100) < 10)
								{
									int sapMeta = sapFromLeaves.func_77960_j();
									ItemStack leafStack = null;
									if(sapMeta < 4)
										leafStack = new ItemStack(Blocks.field_150362_t, 1, sapMeta);
									else
									{
										if(sapMeta == 4)
											leafStack = new ItemStack(Blocks.field_150361_u, 1, 0);
										if(sapMeta == 5)
											leafStack = new ItemStack(Blocks.field_150361_u, 1, 1);
									}
									if(findChestWithRoom(leafStack) != null)
									{
										int[] loc = findChestWithRoom(leafStack).clone();
										placeItemsInChest(loc, leafStack, 4);
									}
									else
										spawnItems(leafStack);
									// Sapling damage 3 adds a further roll with nextInt(50) < 10,
									// which is a 1-in-5 chance for vineStack.
									if(sapMeta == 3 && field_145850_b.field_73012_v.nextInt(50) < 10)
									{
										ItemStack vineStack = new ItemStack(Blocks.field_150395_bd);
										if(findChestWithRoom(vineStack) != null)
										{
											int[] loc = findChestWithRoom(vineStack).clone();
											placeItemsInChest(loc, vineStack, 4);
										}
										else
											spawnItems(vineStack);
									}
								}
							}
							int blockData = this.field_145850_b.func_72805_g(offsetX + k, i, offsetZ + j);
							// The event id 2001 packs the block id plus the metadata shifted left
							// 12 bits. For example, meta 3 adds 3<<12 = 12288.
							this.field_145850_b.func_72926_e(2001, offsetX + k, i, offsetZ + j, Block.func_149682_b(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j)) + (blockData << 12));
							// The position is cleared only after the event above has read its
							// block and metadata.
							this.field_145850_b.func_147468_f(offsetX + k, i, offsetZ + j);
							// The sound is placed at the broken block.
							NoiseHelper.makeNoise("grass", this.field_145850_b, offsetX + k, i, offsetZ + j, 0.5F);
							// Setting the delay here is what stops further removals during this
							// call, through the check in the inner loop.
							startDelay(0);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only the low two bits of the metadata pick the variant, so meta 9 (9 mod 4 = 1) gives damage
	 * 1. ver 0 yields field_150364_r with damage 0–3. Any other ver yields field_150363_s with
	 * damage 0 or 1, and returns null for remainders 2 and 3.
	 */
	private ItemStack getProperLog(int ver, int meta)
	{
		if(ver == 0)
		{
			if(meta == 0 || meta == 4 || meta == 8 || meta == 12)
				return new ItemStack(Blocks.field_150364_r);
			else if(meta == 1 || meta == 5 || meta == 9 || meta == 13)
				return new ItemStack(Blocks.field_150364_r, 1, 1);
			else if(meta == 2 || meta == 6 || meta == 10 || meta == 14)
				return new ItemStack(Blocks.field_150364_r, 1, 2);
			else if(meta == 3 || meta == 7 || meta == 11 || meta == 15)
				return new ItemStack(Blocks.field_150364_r, 1, 3);
		}
		else
		{
			if(meta == 0 || meta == 4 || meta == 8 || meta == 12)
				return new ItemStack(Blocks.field_150363_s);
			else if(meta == 1 || meta == 5 || meta == 9 || meta == 13)
				return new ItemStack(Blocks.field_150363_s, 1, 1);
		}
		return null;
	}
	
	/**
	 * Uses the same mod-4 rule as getProperLog: version 1 gives sapling damage equal to metadata
	 * mod 4, for example metadata 14 gives 2. Any other version gives 4 for remainder 0 and 5 for
	 * remainder 1, and returns null for the rest.
	 */
	private ItemStack getSaplingFromLeaves(int version, int metadata)
	{
		if(version == 1)
		{
			if(metadata == 0 || metadata == 4 || metadata == 8 ||metadata == 12)
				return new ItemStack(Blocks.field_150345_g, 1, 0);
			else if(metadata == 1 || metadata == 5 || metadata == 9 ||metadata == 13)
				return new ItemStack(Blocks.field_150345_g, 1, 1);
			else if(metadata == 2 || metadata == 6 || metadata == 10 ||metadata == 14)
				return new ItemStack(Blocks.field_150345_g, 1, 2);
			else if(metadata == 3 || metadata == 7 || metadata == 11 ||metadata == 15)
				return new ItemStack(Blocks.field_150345_g, 1, 3);
		}
		else
		{
			if(metadata == 0 || metadata == 4 || metadata == 8 || metadata == 12)
				return new ItemStack(Blocks.field_150345_g, 1, 4);
			else if(metadata == 1 || metadata == 5 || metadata == 9 || metadata == 13)
				return new ItemStack(Blocks.field_150345_g, 1, 5);
		}
		return null;
	}
	
	/**
	 * Uses the same area and order as needShear, but matches field_150364_r, field_150363_s or any
	 * BlockHugeMushroom.
	 */
	private boolean needCut()
	{
		int offsetX = 0;
		int offsetZ = 0;
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 5;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 5;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 5;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 5;
		}
		for(int i = 35 + this.field_145848_d; i >= this.field_145848_d; i--)
		{
			for(int j = 6; j > -7; j--)
			{
				for(int k = -6; k < 7; k++)
				{
					if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150364_r
							|| this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150363_s
							|| this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) instanceof BlockHugeMushroom)
						return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Removes at most one block per call, and only a BlockLog instance, found in the same scan
	 * order. It then wears the axe, stores or spawns the log item and starts the material-based
	 * delay.
	 */
	private void doCutting()
	{
		int offsetX = 0;
		int offsetZ = 0;
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 5;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 5;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 5;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 5;
		}
		for(int i = 35 + this.field_145848_d; i >= this.field_145848_d; i--)
		{
			for(int j = 6; j > -7; j--)
			{
				for(int k = -6; k < 7; k++)
				{
					if(delay <= 0)
					{
						if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) instanceof BlockLog)
						{
							damageTool();
							int version = 0;
							// version is 1 for field_150363_s and 0 otherwise. It serves both as
							// the getProperLog variant and as the placeItemsInChest mode, since
							// mode 0 rebuilds field_150364_r and mode 1 rebuilds field_150363_s.
							if(this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j) == Blocks.field_150363_s)
								version = 1;
							int meta = this.field_145850_b.func_72805_g(offsetX + k, i, offsetZ + j);
							ItemStack logType = getProperLog(version, meta);
							if(findChestWithRoom(logType) != null)
							{
								int[] loc = findChestWithRoom(logType).clone();
								placeItemsInChest(loc, logType, version);
							}
							else
								spawnItems(logType);
							NoiseHelper.makeNoise("wood", this.field_145850_b, offsetX + k, i, offsetZ + j, 0.5F);
							// The block and metadata are read again just before removal so that
							// the 2001 event encodes what is actually there.
							Block block = this.field_145850_b.func_147439_a(offsetX + k, i, offsetZ + j);
							int blockData = this.field_145850_b.func_72805_g(offsetX + k, i, offsetZ + j);
							this.field_145850_b.func_72926_e(2001, offsetX + k, i, offsetZ + j, Block.func_149682_b(block) + (blockData << 12));
							this.field_145850_b.func_147468_f(offsetX + k, i, offsetZ + j);
							// Once delay is above zero, the loop's remaining positions are
							// skipped.
							startDelay(1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Scans chests at x-1..x+1 and z+1..z-1 on this block's own y, and returns true for the first
	 * slot holding an ItemShears.
	 */
	private boolean hasShears()
	{
		for(int i = 1; i > -2; i--)
		{
			for(int j = -1; j < 2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);							
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if(te.func_70301_a(k).func_77973_b() instanceof ItemShears)
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Uses the same chest order as hasShears, so it wears the same shears that hasShears found. It
	 * returns true after touching one item, and false when no shears exist.
	 */
	private boolean damageShears()
	{
		for(int i = 1; i > -2; i--)
		{
			for(int j = -1; j < 2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);							
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if(te.func_70301_a(k).func_77973_b() instanceof ItemShears)
							{
								// func_96631_a adds one point of wear. The slot is emptied once
								// the damage value reaches func_77958_k, for example damage 238
								// against a maximum of 238.
								te.func_70301_a(k).func_96631_a(1, this.field_145850_b.field_73012_v);
								int damage = te.func_70301_a(k).func_77960_j();
								if(damage >= te.func_70301_a(k).func_77958_k())
									te.func_70299_a(k, null);
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns on the first ItemAxe in chest scan order and records its material. The order matches
	 * damageTool, so the axe that sets the delay is the one that gets worn.
	 */
	private boolean hasTool()
	{
		for(int i = 1; i > -2; i--)
		{
			for(int j = -1; j < 2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);							
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if(te.func_70301_a(k).func_77973_b() instanceof ItemAxe)
							{
								// An axe not matching any of the five items leaves `material` as
								// it was.
								if(te.func_70301_a(k).func_77973_b() == Items.field_151053_p)
									material = "wood";
								else if(te.func_70301_a(k).func_77973_b() == Items.field_151049_t)
									material = "stone";
								else if(te.func_70301_a(k).func_77973_b() == Items.field_151036_c)
									material = "iron";
								else if(te.func_70301_a(k).func_77973_b() == Items.field_151006_E)
									material = "gold";
								else if(te.func_70301_a(k).func_77973_b() == Items.field_151056_x)
									material = "diamond";
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Works like damageShears but for the first ItemAxe, and is called by both cutting and, under
	 * Config.noShears, shearing.
	 */
	private boolean damageTool()
	{
		for(int i = 1; i > -2; i--)
		{
			for(int j = -1; j < 2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);							
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if(te.func_70301_a(k).func_77973_b() instanceof ItemAxe)
							{
								te.func_70301_a(k).func_96631_a(1, this.field_145850_b.field_73012_v);
								int damage = te.func_70301_a(k).func_77960_j();
								if(damage >= te.func_70301_a(k).func_77958_k())
									te.func_70299_a(k, null);
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	// Returns {x, y, z, slot} of the first adjacent chest slot that can take the stack, or null
	private int[] findChestWithRoom(ItemStack stack)
	{
		// A new array is built on each call, so callers each get their own copy of the location.
		int[] firstInv = new int[4];
		for(int i = 1; i > -2; i--)
		{
			for(int j = -1; j < 2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);							
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if(te.func_70301_a(k).func_82833_r().equals(stack.func_82833_r()))
							{
								// A matching stack counts as having room while its size differs
								// from the chest's func_70297_j_ limit.
								if(te.func_70301_a(k).field_77994_a != te.func_70297_j_())
								{
									firstInv[0] = this.field_145851_c + j;
									firstInv[1] = this.field_145848_d;
									firstInv[2] = this.field_145849_e + i;
									firstInv[3] = k;
									return firstInv;
								}
							}
						}
					}
					// Only after no partial match is found in this chest is its first empty slot
					// used. As a result, an empty slot in an earlier chest wins over a partial
					// stack in a later one.
					for(int k = 0; k < invSize; k++)
					{
						if(te.func_70301_a(k) == null)
						{
							firstInv[0] = this.field_145851_c + j;
							firstInv[1] = this.field_145848_d;
							firstInv[2] = this.field_145849_e + i;
							firstInv[3] = k;
							return firstInv;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Merges a stack into the slot returned by findChestWithRoom. logSap picks the item rebuilt: 0
	 * field_150364_r, 1 field_150363_s, 2 field_150345_g, 3 Items.field_151034_e, and 4 the
	 * stack's own item limited by func_77976_d. An empty slot receives the stack as given, while a
	 * slot whose display name differs from the stack's is left unchanged.
	 */
	private void placeItemsInChest(int[] loc, ItemStack stack, int logSap)
	{
		TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		if(te.func_70301_a(loc[3]) != null)
		{
			if(te.func_70301_a(loc[3]).func_82833_r().equals(stack.func_82833_r()))
			{
				int meta = stack.func_77960_j();
				int passedSize = stack.field_77994_a;
				int size = te.func_70301_a(loc[3]).field_77994_a;
				// This is the combined size: for example 62 in the slot plus 1 passed gives 63,
				// which fits under 64 and replaces the slot in one step.
				size = size + passedSize;
				if(logSap == 3)
				{
					if(size <= 64)
						te.func_70299_a(loc[3], new ItemStack(Items.field_151034_e, size));
				}
				else if(logSap == 2)
				{
					if(size <= 64)
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150345_g, size, meta));
					else
					{
						// sizeRemain is the overflow beyond 64 (for example 63 + 2 = 65 leaves 1),
						// and it is sent on to the next slot found.
						int sizeRemain = size - 64;
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150345_g, size, meta));
						int[] tmpLoc = findChestWithRoom(stack).clone();
						placeItemsInChest(tmpLoc, new ItemStack(Blocks.field_150345_g, sizeRemain, meta), 2);
					}
				}
				else if(logSap == 1)
				{
					if(size <= 64)
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150363_s, size, meta));
					else
					{
						int sizeRemain = size - 64;
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150363_s, size, meta));
						if(findChestWithRoom(stack) != null)
						{
							int[] tmpLoc = findChestWithRoom(stack).clone();
							placeItemsInChest(tmpLoc, new ItemStack(Blocks.field_150363_s, sizeRemain, meta), 1);
						}
						else
							spawnItems(new ItemStack(Blocks.field_150363_s, sizeRemain, meta));
					}
				}
				else if(logSap == 0)
				{
					if(size <= 64)
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150364_r, size, meta));
					else
					{
						int sizeRemain = size - 64;
						te.func_70299_a(loc[3], new ItemStack(Blocks.field_150364_r, size, meta));
						if(findChestWithRoom(stack) != null)
						{
							int[] tmpLoc = findChestWithRoom(stack).clone();
							placeItemsInChest(tmpLoc, new ItemStack(Blocks.field_150364_r, sizeRemain, meta), 0);
						}
						else
							spawnItems(new ItemStack(Blocks.field_150364_r, sizeRemain, meta));
					}
				}
				else if(logSap == 4)
				{
					// Mode 4 uses the slot item's own limit. If the slot holds 15 and the limit is
					// 16, adding 2 gives 17, so the slot is set to 16 and the remaining 1 is
					// placed in the next slot with room or spawned.
					if(size <= te.func_70301_a(loc[3]).func_77976_d())
						te.func_70299_a(loc[3], new ItemStack(stack.func_77973_b(), size, meta));
					else
					{
						int sizeRemain = size - te.func_70301_a(loc[3]).func_77976_d();
						te.func_70299_a(loc[3], new ItemStack(stack.func_77973_b(), te.func_70301_a(loc[3]).func_77976_d(), meta));
						if(findChestWithRoom(stack) != null)
						{
							int[] tmpLoc = findChestWithRoom(stack).clone();
							placeItemsInChest(tmpLoc, new ItemStack(stack.func_77973_b(), sizeRemain, meta), 4);
						}
						else
							spawnItems(new ItemStack(stack.func_77973_b(), sizeRemain, meta));
					}
				}
			}
		}
		else
			te.func_70299_a(loc[3], stack);
	}
	
	/**
	 * Drops the stack as an entity one block above this tile entity with an upward speed of 0.4,
	 * but only when field_72995_K is false.
	 */
	private void spawnItems(ItemStack stack)
	{
		if(!this.field_145850_b.field_72995_K)
		{
			EntityItem spawnedItems = new EntityItem(field_145850_b, this.field_145851_c, this.field_145848_d + 1, this.field_145849_e, stack);
			spawnedItems.func_70016_h(0, 0.4, 0);
			this.field_145850_b.func_72838_d(spawnedItems);
		}
	}
	
	/**
	 * Restores delay and direction. material is not stored, so it stays empty until hasTool runs
	 * again.
	 */
	@Override
	public void func_145839_a(NBTTagCompound tag)
	{
		super.func_145839_a(tag);
		this.delay = tag.func_74762_e("delay");
        this.direction = tag.func_74762_e("direction");
	}
	
	/**
	 * Writes the same two keys that the reader above expects: "delay" and "direction".
	 */
	@Override
	public void func_145841_b(NBTTagCompound tag)
	{
		super.func_145841_b(tag);
		tag.func_74768_a("delay", this.delay);
		tag.func_74768_a("direction", this.direction);
	}
}
