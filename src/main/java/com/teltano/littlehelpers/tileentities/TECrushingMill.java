/*
 * Runs a crushing mill that, each time its countdown ends, takes one rock item from a chest in the
 * 3x3 area centred on it at the same height and outputs one crushed item. The update method asks
 * hasRocks for the first known rock type. processRocks then removes one of it through takeRocks
 * and plays a sound. It sends the product through findChestWithRoom and placeItemsInChest, or
 * through spawnItems when no chest has room, and finally calls startDelay. The only shared state
 * is the float delay, which the update decrements and the NBT methods save and restore.
 */
package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.helpers.NoiseHelper;

import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class TECrushingMill extends TileEntity {

	/**
	 * Updates left before the next crush. It starts at zero, so a new mill works on its first
	 * update. Because it is a float decremented by whole units, it can end slightly below zero.
	 */
	private float delay;

	@Override
	public void func_145845_h() // updateEntity
	{
		// The countdown only runs while delay is positive. Once it is at or below zero, the mill
		// checks the chests on every update and leaves delay unchanged while none holds a known
		// rock.
		if (delay <= 0) 
		{

			if (this.hasRocks() >= 0)
			{
				this.processRocks(hasRocks());
			}

		} 
		else 
		{
			delay--;
		}
	}

	private void startDelay(int rockType)
	{
		// Config.processingFactor is read as a percentage in 1..200 that scales every base time;
		// outside that range the factor stays 1. For example, a factor of 150 gives type 1 a delay
		// of 75 * 1.5 = 112.5, which takes 113 decrements to reach zero or below.
		float delayFactor = 1;

		if (Config.processingFactor > 0 && Config.processingFactor <= 200)
		{
			delayFactor = Config.processingFactor / 100.0F;
		}

		// Base times are 100, 75, 50, 25, 75, 50 and 100 for types 0 to 6. Any other type matches
		// no branch and leaves delay as it was.
		if (rockType == 0)
		{
			delay = 100 * delayFactor;
		}
		if (rockType == 1)
		{
			delay = 75 * delayFactor;
		}
		if (rockType == 2)
		{
			delay = 50 * delayFactor;
		}
		if (rockType == 3)
		{
			delay = 25 * delayFactor;
		}
		if (rockType == 4)
		{
			delay = 75 * delayFactor;
		}
		if (rockType == 5)
		{
			delay = 50 * delayFactor;
		}
		if (rockType == 6)
		{
			delay = 100 * delayFactor;
		}
	}

	/**
	 * Returns the rock type (0 to 6, numbered as listed above processRocks) of the first slot
	 * holding a known rock, or -1 when there is none.
	 */
	private int hasRocks()
	{


		// The outer loop walks the z offset 1, 0, -1 and the inner loop the x offset -1, 0, 1. The
		// first chest in that order, and its lowest matching slot, decide the type.
		for (int i = 1; i > -2; i--)
		{
			for (int j = -1; j < 2; j++)
			{
				// The instanceof test keeps the cast below from failing on blocks that are not
				// chests.
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);

					int invSize = te.func_70302_i_();

					for (int k = 0; k < invSize; k++)
					{
						if (te.func_70301_a(k) != null)
						{
							// Items are compared through the Item of a fresh stack of each block,
							// so the damage value is ignored and any variant of the block matches.
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150348_b)).func_77973_b())
								return 0;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150347_e)).func_77973_b())
								return 1;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150351_n)).func_77973_b())
								return 2;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150322_A)).func_77973_b())
								return 3;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150341_Y)).func_77973_b())
								return 4;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150424_aL)).func_77973_b())
								return 5;
							if (te.func_70301_a(k).func_77973_b() == (new ItemStack(Blocks.field_150417_aV)).func_77973_b())
								return 6;
						}
					}
				}
			}
		}

		return -1;
	}

	/**
	 *     Rock IDs
	 * 0 - Stone
	 * 1 - Cobblestone
	 * 2 - Gravel
	 * 3 - Sandstone
	 * 4 - Mossy Cobblestone
	 * 5 - Netherrack
	 * 6 - Stone Bricks
	 */
	private boolean processRocks(int rockType)
	{
		// takeRocks scans in the same order as hasRocks, so the slot it shrinks is the first one
		// holding this type.
		this.takeRocks(rockType); 
		NoiseHelper.makeNoise("gravel", field_145850_b, field_145851_c, field_145848_d, field_145849_e, 0.5f);
		if (rockType == 0) // stone = cobble
		{
			// Each branch makes one output item. It goes to the slot findChestWithRoom offers, or
			// is dropped at the mill when that returns null, and then the delay for this type
			// starts.
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150347_e)) != null)
			{
				int[] loc = this.findChestWithRoom(new ItemStack(Blocks.field_150347_e)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150347_e);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150347_e));
			}
			startDelay(0);
			return true;
		}
		else if (rockType == 1) // cobble = gravel
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150351_n)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150351_n)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150351_n);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150351_n));
			}
			startDelay(1);
			return true;
		}
		else if (rockType == 2) // gravel = sand
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150354_m)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150354_m)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150354_m);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150354_m));
			}
			startDelay(2);
			return true;
		}
		else if (rockType == 3) // sandstone = sand
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150354_m)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150354_m)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150354_m);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150354_m));
			}
			startDelay(3);
			return true;
		}
		else if (rockType == 4) // mossy cobble = gravel
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150351_n)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150351_n)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150351_n);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150351_n));
			}
			startDelay(4);
			return true;
		}
		else if (rockType == 5) // netherrack = soul sand
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150425_aM)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150425_aM)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150425_aM);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150425_aM));
			}
			startDelay(5);
			return true;
		}
		else if (rockType == 6) // stone bricks = cobble
		{
			if (this.findChestWithRoom(new ItemStack(Blocks.field_150347_e)) != null)
			{
				int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150347_e)).clone();
				ItemStack sendStack = new ItemStack(Blocks.field_150347_e);
				placeItemsInChest(loc, sendStack);


			}
			else
			{
				spawnItems(new ItemStack(Blocks.field_150347_e));
			}
			startDelay(6);
			return true;
		}
		else
		{
			// A type outside 0 to 6 matches no branch in startDelay, so the delay is left
			// unchanged and false is returned.
			this.startDelay(100);
			return false;
		}
	}

	/**
	 * Removes one item from the first slot holding the given type, searching in the same chest and
	 * slot order as hasRocks. The slot is cleared when its count reaches zero; otherwise it is
	 * replaced with a new stack one smaller. Returns false when no slot holds that type.
	 */
	private boolean takeRocks(int rockType)
	{


		for (int i = 1; i > -2; i--)
		{
			for (int j = -1; j < 2; j++)
			{
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);

					int invSize = te.func_70302_i_();

					for (int k = 0; k < invSize; k++)
					{
						if (te.func_70301_a(k) != null)
						{
							ItemStack slotItem = te.func_70301_a(k);
							int meta;
							int size = slotItem.field_77994_a;

							if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150348_b)).func_77973_b() && rockType == 0)
							{
								--size;

								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150348_b, size));
								}
								return true;
							}
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150347_e)).func_77973_b() && rockType == 1)
							{
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150347_e, size));
								}
								return true;
							}
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150351_n)).func_77973_b() && rockType == 2)
							{
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								} 
								else 
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150351_n, size));
								}
								return true;
							} 
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150322_A)).func_77973_b() && rockType == 3) 
							{
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150322_A, size, slotItem.func_77960_j()));
								}
								return true;
							}
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150341_Y)).func_77973_b() && rockType == 4)
							{
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150341_Y, size));
								}
								return true;
							}
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150424_aL)).func_77973_b() && rockType == 5)
							{
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150424_aL, size));
								}
								return true;
							}
							else if (slotItem.func_77973_b() == (new ItemStack(Blocks.field_150417_aV)).func_77973_b() && rockType == 6)
							{
								// Stone bricks and sandstone keep their damage value when the stack
								// shrinks; the other inputs are rebuilt without one.
								meta = slotItem.func_77960_j();
								--size;
								if (size <= 0)
								{
									te.func_70299_a(k, null);
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Blocks.field_150417_aV, size, meta));
								}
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
	 * Returns a new array of {x, y, z, slot} for the target slot, or null when there is none. Each
	 * chest is searched in full for a partial stack and then for an empty slot before the next
	 * chest is tried. As a result, an empty slot in an earlier chest wins over a partial stack in
	 * a later one.
	 */
	private int[] findChestWithRoom(ItemStack stack) {
		int[] firstInv = new int[4];

		for (int i = 1; i > -2; i--) {
			for (int j = -1; j < 2; j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) 
				{
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(
									field_145851_c + j, field_145848_d, field_145849_e + i);

					int invSize = te.func_70302_i_();
					for (int k = 0; k < invSize; k++) {
						// First pass looks for a partial stack of the same item and damage value
						// with no tag; a stack counts as having room unless its size equals the
						// chest's stack limit.
						if (te.func_70301_a(k) != null
								&& te.func_70301_a(k).func_77973_b() == stack
										.func_77973_b()
								&& te.func_70301_a(k).func_77960_j() == stack.func_77960_j()
								&& !te.func_70301_a(k).func_77942_o()
								&& te.func_70301_a(k).field_77994_a != te
										.func_70297_j_()) {
							firstInv[0] = field_145851_c + j;
							firstInv[1] = field_145848_d;
							firstInv[2] = field_145849_e + i;
							firstInv[3] = k;
							return firstInv;
						}
					}
					// The second pass runs only when this chest has no partial stack, and it takes
					// the lowest empty slot.
					for (int k = 0; k < invSize; k++) {
						if (te.func_70301_a(k) == null) {
							firstInv[0] = field_145851_c + j;
							firstInv[1] = field_145848_d;
							firstInv[2] = field_145849_e + i;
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
	 * Expects loc in the form findChestWithRoom returns, so the position holds a chest and the
	 * slot was free or partly filled when it was found.
	 */
	private void placeItemsInChest(int[] loc, ItemStack stack) {
		TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(
						loc[0], loc[1], loc[2]);

		if (te.func_70301_a(loc[3]) != null) {
			// A stack is merged only when the slot holds the same Item.
			if (te.func_70301_a(loc[3]).func_77973_b() == stack
					.func_77973_b()) {
				ItemStack tmpStack = te.func_70301_a(loc[3]);
				Item passedItem = stack.func_77973_b();
				int size = tmpStack.field_77994_a;
				size += stack.field_77994_a;

				// Merging assumes a 64 limit and builds a plain stack; findChestWithRoom only
				// offers stacks of the same damage value with no tag, so nothing is lost.
				if (size <= 64) {
					te.func_70299_a(loc[3], new ItemStack(passedItem,
									size));
				}
				else
				{
					// fill this slot and move the overflow to another slot
					int sizeRemain = size - 64;
					// Example: a slot holding 60 plus an incoming 10 gives 70. The slot is set to
					// 64, and a stack of 6 goes to the slot a new findChestWithRoom call finds, or
					// is dropped when none has room.
					te.func_70299_a(loc[3], new ItemStack(passedItem,
									64));
					// The recursive call sees the slot already at 64. If the chest limit is 64,
					// that slot is no longer offered.
					if (findChestWithRoom(stack) != null) {
						int[] tmpLoc = findChestWithRoom(stack).clone();
						this.placeItemsInChest(tmpLoc, new ItemStack(
												passedItem, sizeRemain));
					} 
					else 
					{
						this.spawnItems(new ItemStack(passedItem,
										sizeRemain));
					}
				}
			}
		}
		else 
		{
			// An empty slot receives the passed stack object itself rather than a new stack.
			te.func_70299_a(loc[3], stack);
		}
	}

	/**
	 * Drops the stack as an item entity at the mill's own integer coordinates. It spawns only when
	 * the world's field_72995_K flag is false.
	 */
	private void spawnItems(ItemStack stack) {

		if (!field_145850_b.field_72995_K) {
			field_145850_b.func_72838_d(
					new EntityItem(field_145850_b, field_145851_c,
							field_145848_d, field_145849_e, stack));
		}
	}

	@Override
	public void func_145839_a(NBTTagCompound tag) // readFromNBT
	{
		super.func_145839_a(tag);
		// Only delay is read back, so a reloaded mill continues its countdown from where it was
		// saved.
		delay = tag.func_74760_g("delay");
	}

	@Override
	public void func_145841_b(NBTTagCompound tag) // writeToNBT
	{
		super.func_145841_b(tag);
		// Stored as a float under the key "delay", the same key the read method uses.
		tag.func_74776_a("delay", delay);
	}

}
