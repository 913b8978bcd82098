package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.helpers.NoiseHelper;
import com.teltano.littlehelpers.items.ModItems;

import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

/**
 * Tile entity that takes sand or soul sand from a chest next to it, damages a tool for each item
 * taken, and now and then outputs iron ore, gold nuggets or gold ore.
 */
public class TEMetalExtractor extends TileEntity {
	private float delay;
	private Item tool = ModItems.magnet;
	private int chanceMod;

	/**
	 * Called while the tile entity is updated. Checks for a delay, and if
	 * one is not found it continues forward.
	 */
	@Override
	public void func_145845_h() {
		// delay counts down by one per update. While no tool or no sand is present, delay stays at
		// or below 0 and the checks run on every update.
		if(delay <= 0) {
			if(this.hasTool())
				if(this.hasSand() >= 0)
					this.processSand(this.hasSand());
		} else
			--this.delay;
	}
	
	/**
	 * Starts the delay between items being processed. Currently
	 * based on a value specified in the config file,
	 * converted to ticks.
	 */
	private void startDelay() {
		float delayFactor;
		// Factors outside (0, 200] fall back to 1. Examples: 100 gives a delay of 60 updates, 50
		// gives 30, and 200 gives 120.
		if(Config.processingFactor > 0.0F && Config.processingFactor <= 200.0F) {
			delayFactor = Config.processingFactor / 100.0F;
		} else {
			delayFactor = 1.0F; //Set the modifier
		}
		this.delay = 60 * delayFactor;
	}

	/**
	 * Searches nearby inventories to see if one of them contains a
	 * magnet. Returns true if it does.
	 */
	private boolean hasTool() {
		// Scans chests in the 3x3 square on this block's level, starting with the z + 1 row. The
		// first match wins.
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) != null)
							if(te.func_70301_a(k).func_77973_b() == tool)
								return true;
				}
		return false;
	}

	/**
	 * Searches nearby inventories to see if one of them contains a
	 * magnet. Damages it 1 damage if it does.
	 */
	private boolean damageTool() {
		// Same scan order as hasTool. Only one tool is damaged per call, and it is removed once
		// its damage reaches func_77958_k().
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) != null)
							if(te.func_70301_a(k).func_77973_b() == tool) {
								te.func_70301_a(k).func_96631_a(1, this.field_145850_b.field_73012_v);
								int damage = te.func_70301_a(k).func_77960_j();
								if(damage >= te.func_70301_a(k).func_77958_k())
									te.func_70299_a(k, null);
								return true;
							}
				}
		return false;
	}

	/**
	 * Searches nearby inventories for sand or soul sand. If it finds
	 * one, it will return 0 for sand, or 1 for soul sand. If it finds
	 * no sand, it returns -1.
	 */
	private int hasSand() {
		// Returns the type of whichever of the two is reached first in scan order, so a chest
		// holding both may feed either.
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) != null) {
							if(te.func_70301_a(k).func_77973_b() == new ItemStack(Blocks.field_150354_m).func_77973_b()) {
								return 0;
							} else if(te.func_70301_a(k).func_77973_b() == new ItemStack(Blocks.field_150425_aM).func_77973_b()) {
								return 1;
							}
						}
				}
		return -1;
	}

	/**
	 * This will process one sand or soul sand item, with a chance of
	 * producing iron ore, gold nuggets or gold ore.
	 */
	private boolean processSand(int sandType) {
		// The tool is damaged and one sand is taken on every call, whether or not anything is
		// produced.
		this.damageTool(); //Damage the inventory's first available tool
		takeSand(sandType);
		NoiseHelper.makeNoise("sand", this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e, 0.5F);
		chanceMod++;
		// The threshold is rolled again on each call as 5..15. Output therefore comes no earlier
		// than the 6th item and no later than the 16th item since the last output.
		if(chanceMod > field_145850_b.field_73012_v.nextInt(11) + 5) { //If we reach threshold, randomly
			// picker is 1..100. Values 1..60 give iron ore (60%), 61..90 give a gold nugget (30%),
			// and 91..100 give gold ore (10%). sandType does not change these odds.
			int picker = field_145850_b.field_73012_v.nextInt(100) + 1;
			if(picker <= 60) { //Dispense iron ore
				if(findChestWithRoom(new ItemStack(Blocks.field_150366_p)) != null) {
		            int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150366_p)).clone();
	            	ItemStack sendStack = new ItemStack(Blocks.field_150366_p);
	            	placeItemsInChest(loc, sendStack);
				} else {
					spawnItems(new ItemStack(Blocks.field_150366_p));
				}
		    	chanceMod = 0;
		    	startDelay();
		    	return true;
			} else if(picker <= 90) { //Dispense gold nugget
				if(findChestWithRoom(new ItemStack(Items.field_151074_bl)) != null) {
		            int[] loc = findChestWithRoom(new ItemStack(Items.field_151074_bl)).clone();
	            	ItemStack sendStack = new ItemStack(Items.field_151074_bl);
	            	placeItemsInChest(loc, sendStack);
				} else {
					spawnItems(new ItemStack(Items.field_151074_bl));
				}
		    	chanceMod = 0;
		    	startDelay();
		    	return true;
			} else if(picker > 90) { //Dispense gold ore
				if(findChestWithRoom(new ItemStack(Blocks.field_150352_o)) != null) {
		            int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150352_o)).clone();
	            	ItemStack sendStack = new ItemStack(Blocks.field_150352_o);
	            	placeItemsInChest(loc, sendStack);
				} else {
					spawnItems(new ItemStack(Blocks.field_150352_o));
				}
		    	chanceMod = 0;
		    	startDelay();
		    	return true;
			}
		}
		// Reached only when the threshold was not passed. The delay still restarts.
		startDelay();
		return false;
	}

	/**
	 * Takes one block (either sand or soul sand) out of a chest inventory.
	 * Returns true if it does, and false otherwise.
	 */
	private boolean takeSand(int sandType) {
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) != null) {
							ItemStack slotItem = te.func_70301_a(k);
							int size = slotItem.field_77994_a;
							// Only the first slot holding the requested type loses one item. The
							// slot is rebuilt as a new stack of size - 1 with the same damage
							// value, or emptied when that count reaches 0.
							if(slotItem.func_77973_b() == new ItemStack(Blocks.field_150354_m).func_77973_b() && sandType == 0) {
								if(--size <= 0)
									te.func_70299_a(k, null);
								else
									te.func_70299_a(k, new ItemStack(Blocks.field_150354_m, size, slotItem.func_77960_j()));
								return true;
							} else if(slotItem.func_77973_b() == new ItemStack(Blocks.field_150425_aM).func_77973_b() && sandType == 1) {
								if(--size <= 0)
									te.func_70299_a(k, null);
								else
									te.func_70299_a(k, new ItemStack(Blocks.field_150425_aM, size));
								return true;
							}
						}
				}
		return false;
	}

	/**
	 *Locate the first available inventory that has room for the passed
	 *item, and return its coordinates as an int[].
	 */
	private int[] findChestWithRoom(ItemStack stack) {
		// The same array is filled in and returned, so callers clone it before use.
		int[] firstInv = new int[4];
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) != null)
							if(te.func_70301_a(k).func_77973_b() == stack.func_77973_b())
								if(te.func_70301_a(k).field_77994_a != te.func_70297_j_()) {
									firstInv[0] = field_145851_c + j;
									firstInv[1] = field_145848_d;
									firstInv[2] = field_145849_e + i;
									firstInv[3] = k;
									return firstInv;
								}
					for(int k = 0; k < invSize; k++)
						if(te.func_70301_a(k) == null) {
							firstInv[0] = field_145851_c + j;
							firstInv[1] = field_145848_d;
							firstInv[2] = field_145849_e + i;
							firstInv[3] = k;
							return firstInv;
						}
				}
		return null;
	}

	/**
	 * Given a chest's coordinates (from findChestWithRoom), it will place
	 * up to 1 stack of the passed item stack.
	 */
	private void placeItemsInChest(int[] loc, ItemStack stack) {
		TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		if(te.func_70301_a(loc[3]) != null) {
			if(te.func_70301_a(loc[3]).func_77973_b() == stack.func_77973_b()) {
				ItemStack tmpStack = te.func_70301_a(loc[3]);
				Item passedItem = stack.func_77973_b();
				int size = tmpStack.field_77994_a; //Get the size of the original chest item
				size += stack.field_77994_a; //Get the size of the item we're adding to the chest
				// The cap here is a fixed 64.
				if(size <= 64) { //If it will fit, so small and simple - just do it
					te.func_70299_a(loc[3], new ItemStack(passedItem, size));
				} else { //It won't fit, we need to do magic
					// Example: 60 in the slot plus 10 fills the slot to 64 and leaves 6, which are
					// placed by recursion.
					int sizeRemain = size - 64;
					te.func_70299_a(loc[3], new ItemStack(passedItem, 64));
					if(findChestWithRoom(stack) != null) {
			            int[] tmpLoc = findChestWithRoom(stack).clone();
						placeItemsInChest(tmpLoc, new ItemStack(passedItem, sizeRemain));
					} else {
						spawnItems(new ItemStack(passedItem, sizeRemain));
					}
				}
			}
		} else {
			// The passed stack object itself is stored.
			te.func_70299_a(loc[3], stack);
		}
	}

	/**
	 * If the extractor cannot place the item anywhere, it will become an item
	 * and spawn in the world.
	 */
	private void spawnItems(ItemStack stack) {
		if(!this.field_145850_b.field_72995_K) {
			// Dropped at this block's own coordinates, and only when field_72995_K is false.
			this.field_145850_b.func_72838_d(new EntityItem(this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e, stack));
		}
	}
	
	/* NBT related code */
	
	@Override
	public void func_145839_a(NBTTagCompound tags) {
		super.func_145839_a(tags);
		// Only delay is stored. chanceMod is not, so progress toward the threshold starts again at
		// 0 after loading.
		this.delay = tags.func_74760_g("delay");
	}
	
	@Override
	public void func_145841_b(NBTTagCompound tags) {
		super.func_145841_b(tags);
		tags.func_74776_a("delay", this.delay);
	}
}
