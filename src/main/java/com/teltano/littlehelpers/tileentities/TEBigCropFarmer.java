/*
 * Tile entity that, whenever its delay has run out, works the blocks around it at its own height,
 * using chests in the surrounding 3x3 as storage. It needs an ItemHoe in one of those chests. It
 * then harvests the two crop block types in a 5x5 area if any are present. Otherwise it plants the
 * seed type found first in the chests on empty cells of the 3x3, preparing the ground below first.
 * Every action damages the hoe and sets the shared delay to 40, so each action changes one block;
 * the delay is saved to NBT.
 */
package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.helpers.NoiseHelper;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class TEBigCropFarmer extends TileEntity {
	
	// Delay between steps
	private int delay;
	
	/**
	 * Called on tick
	 */
	@Override
    public void func_145845_h() {
		// delay counts down by one per tick only while positive. At 0, every check below runs on
		// each tick until some action calls startDelay, so an idle farmer rescans its chests every
		// tick.
		if (delay <= 0) {
			if (hasTool()) {
				// Harvesting takes priority: planting is tried only on ticks when no harvestable
				// block is left in the 5x5.
				if (needHarvest()) {
					doHarvest();
				} 
				else if (hasSeeds() != null) {
					if (needPlanting()) {
						doPlanting();
					}
				}
			}
		} else {
			delay--;
		}
    }
	
	/**
	 * Sets delay to 40 (2 seconds)
	 */
	private void startDelay() {
		
		// Because doHarvest and doPlanting test delay <= 0 before each cell, setting it here also
		// stops their loops from acting on any later cell during the same call.
		delay = 40;
	}

	/**
	 * Checks if a crop needs to be harvested
	 * @return  need to harvest
	 */
	private boolean needHarvest() {
		// Scans z offsets 2 down to -2 and x offsets -2 to 2 at the farmer's own y, a 5x5 square
		// centred on it. Returns true at the first cell holding either Blocks.field_150440_ba or
		// Blocks.field_150423_aK.
		for (int i = 2;i > -3;i--) {
			for (int j = -2;j < 3;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150440_ba) {
					return true;
				}
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150423_aK) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Harvests and collects crops in a 5x5
	 */
	private void doHarvest() {
		for (int i = 2;i > -3;i--) {
			for (int j = -2;j < 3;j++) {
				// Uses the same scan order as needHarvest; once a cell is harvested delay is 40,
				// so each call harvests at most one block, e.g. offset (x -2, z 2) is taken before
				// (x 2, z -2).
				if (delay <= 0) {
					if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150440_ba) {
						// The result of damageTool is not needed here, since the tick calls
						// doHarvest only after hasTool has found a hoe.
						damageTool();
						int meta = field_145850_b.func_72805_g(field_145851_c + j, field_145848_d, field_145849_e + i);
						// The event data packs the block id in the low 12 bits and the metadata
						// shifted above them, e.g. meta 3 adds 3 << 12 = 12288 to the id.
						field_145850_b.func_72926_e(2001, field_145851_c + j, field_145848_d, field_145849_e + i, Block.func_149682_b(Blocks.field_150440_ba) + (meta << 12));
						field_145850_b.func_147449_b(field_145851_c + j, field_145848_d, field_145849_e + i, Blocks.field_150350_a);
						// Sets stackSize of drops between 3 and 7
						Random rand = new Random();
								
						// The room check uses a one-item stack while the stack actually sent holds
						// more; placeItemsInChest spreads any overflow to other chests or spawns
						// it. The lookup runs twice, once for the null test and once for the
						// location.
						if (findChestWithRoom(new ItemStack(Items.field_151127_ba)) != null) {
							int[] loc = findChestWithRoom(new ItemStack(Items.field_151127_ba)).clone();
							ItemStack sendStack = new ItemStack(Items.field_151127_ba, (rand.nextInt(5) + 3));
							placeItemsInChest(loc, sendStack);
							startDelay();
						} else {
							spawnItems(new ItemStack(Items.field_151127_ba, (rand.nextInt(5) + 3)));
							startDelay();
						}
					}
					if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150423_aK) {
						damageTool();
						int meta = field_145850_b.func_72805_g(field_145851_c + j, field_145848_d, field_145849_e + i);
						field_145850_b.func_72926_e(2001, field_145851_c + j, field_145848_d, field_145849_e + i, Block.func_149682_b(Blocks.field_150423_aK) + (meta << 12));
						field_145850_b.func_147449_b(field_145851_c + j, field_145848_d, field_145849_e + i, Blocks.field_150350_a);
						// This block type yields a single item of itself rather than a random
						// count.
						if (findChestWithRoom(new ItemStack(Blocks.field_150423_aK)) != null) {
							int[] loc = findChestWithRoom(new ItemStack(Blocks.field_150423_aK)).clone();
							ItemStack sendStack = new ItemStack(Blocks.field_150423_aK);
							placeItemsInChest(loc, sendStack);
							startDelay();
						} else {
							spawnItems(new ItemStack(Blocks.field_150423_aK));
							startDelay();
						}
					}
					// delay was just started only if this cell was harvested
					if (delay > 0) {
						NoiseHelper.makeNoise("wood", field_145850_b, field_145851_c + j, field_145848_d, field_145849_e + i, 0.5F);
					}
				}
			}
		}
	}
	
	/**
	 * Checks if block needs to be planted
	 * @return  need planting
	 */
	private boolean needPlanting() {
		// Only the 3x3 is checked for Blocks.field_150350_a, the block doHarvest writes into
		// harvested cells, so a harvested cell outside the 3x3 is never replanted.
		for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150350_a) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Plants the crop specified in the chest
	 */
	private void doPlanting() {
		for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				// The seed used is re-read through hasSeeds for each cell. It is whichever of the
				// two seed items appears first in the chest scan, e.g. seeds in slot 0 beat the
				// other seeds in slot 5 of the same chest.
				if (delay <= 0) {
					if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150350_a) {
						// Check for pumpkin/melon seeds
						if (hasSeeds() == Items.field_151081_bc) {
							// Plant pumpkin seeds on farmland
							if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150458_ak)
							{
								damageTool();
								// takeSeeds(0) looks for Items.field_151081_bc, the item hasSeeds
								// just returned, so one is removed before Blocks.field_150394_bc
								// is placed.
								takeSeeds(0);
								field_145850_b.func_147449_b(field_145851_c + j, field_145848_d, field_145849_e + i, Blocks.field_150394_bc);
								startDelay();
							}
							// Grow Farmland
							else if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150349_c || field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150346_d) {
								// This is the first of two steps for a cell. When the block below
								// is field_150349_c or field_150346_d, this action only turns it
								// into field_150458_ak, and a later action plants on it. Any other
								// block below leaves the cell untouched, and the loop moves on.
								damageTool();
								field_145850_b.func_147449_b(field_145851_c + j, field_145848_d - 1, field_145849_e + i, Blocks.field_150458_ak);
								NoiseHelper.makeNoise("gravel", field_145850_b, field_145851_c + j, field_145848_d, field_145849_e + i, 0.5F);
								startDelay();
							}
						} else if (hasSeeds() == Items.field_151080_bb) {
							// Plant melon seeds on farmland
							if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150458_ak) {
								damageTool();
								// Type 1 matches Items.field_151080_bb, mirroring the branch above
								// but placing Blocks.field_150393_bb.
								takeSeeds(1);
								field_145850_b.func_147449_b(field_145851_c + j, field_145848_d, field_145849_e + i, Blocks.field_150393_bb);
								startDelay();
							}
							// Grow Farmland
							else if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150349_c || field_145850_b.func_147439_a(field_145851_c + j, field_145848_d - 1, field_145849_e + i) == Blocks.field_150346_d) {
								damageTool();
								field_145850_b.func_147449_b(field_145851_c + j, field_145848_d - 1, field_145849_e + i, Blocks.field_150458_ak);
								NoiseHelper.makeNoise("gravel", field_145850_b, field_145851_c + j, field_145848_d, field_145849_e + i, 0.5F);
								startDelay();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Checks nearby chests for seeds
	 * @return  seed item found, or null
	 */
	private Item hasSeeds() {
		// Searches only the 3x3 around the farmer, chest by chest and slot by slot, and returns
		// the first of the two seed items it meets; null means no chest holds either.
		for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k=0; k<invSize; k++) {
						if (te.func_70301_a(k) != null) {
							Item slotItem = te.func_70301_a(k).func_77973_b();
							if (slotItem == Items.field_151081_bc) {
								return slotItem;
							} else if (slotItem == Items.field_151080_bb) {
								return slotItem;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Extracts 1 seed type (0 == pumpkin, 1 == melon)
	 * @return  whether a seed was taken
	 */
	private boolean takeSeeds(int seedType) {
		// seedType picks the item to remove: 0 for field_151081_bc, 1 for field_151080_bb. Any
		// other value removes nothing and returns false.
		for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k=0; k<invSize; k++) {
						if (te.func_70301_a(k) != null) {
							ItemStack slotItem = te.func_70301_a(k);
							if (slotItem.func_77973_b() == Items.field_151081_bc && seedType == 0) {
								// One item leaves the first matching slot of the first chest in
								// scan order, via func_70298_a.
								te.func_70298_a(k, 1);
								return true;
							} else if (slotItem.func_77973_b() == Items.field_151080_bb && seedType == 1) {
								te.func_70298_a(k, 1);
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
	 * Returns int array of first chest with room
	 * @param   stack the ItemStack being used to check
	 * 
	 * @return  firstInv {x, y, z, slot} or null
	 */
    private int[] findChestWithRoom(ItemStack stack) {
    	for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					// The first pass looks for a slot with the same item and the same func_77960_j
					// value whose count differs from the chest's func_70297_j_ limit. It is
					// skipped entirely when stack.func_77976_d() is 1, so such items only go into
					// empty slots.
					for (int k=0; ((k<invSize) && (stack.func_77976_d() != 1)); k++) {
						if (te.func_70301_a(k) != null) {
							if ((te.func_70301_a(k).func_77973_b() == stack.func_77973_b()) && (te.func_70301_a(k).func_77960_j() == stack.func_77960_j())) {
								if (te.func_70301_a(k).field_77994_a != te.func_70297_j_()) {
								int[] firstInv = new int[]{field_145851_c + j, field_145848_d, field_145849_e + i, k};
								return firstInv;
								}	
							}
						}
					}
					// The second pass takes the first empty slot in the same chest. Each chest is
					// searched fully before the next, so an empty slot in an earlier chest wins
					// over a partial stack in a later one.
					for (int k=0; k<invSize;k++) {
						if (te.func_70301_a(k) == null) {
							int[] firstInv = new int[]{field_145851_c + j, field_145848_d, field_145849_e + i, k};
							return firstInv;
						}
					}
				}
			}
		}
		return null;
    }
    
    /**
     * Fills the inventory at specified location with the provided items
     * @param   loc location array {x, y, z, slot}
     * @param   stack ItemStack to place
     */
    private void placeItemsInChest(int[] loc, ItemStack stack) {
    	TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
    	// An empty slot takes the stack as given; a filled slot is merged only when the items
    	// match.
    	if (te.func_70301_a(loc[3]) != null)
    	{
    	if (te.func_70301_a(loc[3]).func_77973_b() == stack.func_77973_b()) {
        	ItemStack tmpStack = te.func_70301_a(loc[3]);
        	Item passedItem = stack.func_77973_b();
        	int size = tmpStack.field_77994_a;
        	size = size + stack.field_77994_a;
        	// Example: with 60 in the slot, 7 arriving, and func_77976_d() giving 64, size is 67.
        	// The slot is then set to 64, and 3 are passed on below.
        	if (size <= tmpStack.func_77976_d()) {
        		te.func_70299_a(loc[3], new ItemStack(passedItem, size));
        	} else {
        		int sizeRemain = size - tmpStack.func_77976_d();
        		te.func_70299_a(loc[3], new ItemStack(passedItem, tmpStack.func_77976_d()));
        		// Find new inventory with room
        		if (findChestWithRoom(stack) != null) {
        			int[] tmpLoc = findChestWithRoom(stack).clone();
        			placeItemsInChest(tmpLoc, new ItemStack(passedItem, sizeRemain));
        		} else {
        			spawnItems(new ItemStack(passedItem, sizeRemain));
        		}
        	}
    	}
    } else {
    	te.func_70299_a(loc[3], stack);
    }
    	
}
    
    /**
	 * Spawns entity item
	 */
	private void spawnItems(ItemStack stack) {
        // Entities are only added when the world's field_72995_K is false; otherwise the call does
        // nothing.
        if (!field_145850_b.field_72995_K)
        {
            // The entity is placed at the farmer's integer coordinates, the block's corner rather
            // than its centre.
            field_145850_b.func_72838_d(new EntityItem(field_145850_b, field_145851_c, field_145848_d, field_145849_e, stack));
        }
    }
	
    /**
	 * Checks the chests around the crop farmer for a hoe
	 * @return  hasTool
	 */
    private boolean hasTool() {
    	// Any ItemHoe in any slot of any chest in the 3x3 counts, whatever its damage.
    	for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k=0; k<invSize; k++) {
						if ((te.func_70301_a(k) != null) && (te.func_70301_a(k).func_77973_b() instanceof ItemHoe)) {
							return true;
						}
					}
				}
			}
		}
		return false;
    }
	
    /**
	 * Damages a hoe in a chest around the Crop Farmer
	 * @return  damaged
	 */
	private boolean damageTool() {
		// Walks the chests in the same order as hasTool, so the hoe damaged is the first one that
		// check found.
		for (int i = 1;i > -2;i--) {
			for (int j = -1;j < 2;j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest)field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k=0; k<invSize; k++) {
						if ((te.func_70301_a(k) != null) && (te.func_70301_a(k).func_77973_b() instanceof ItemHoe)) {
								// Damages the stack by 1 with the world's random source. The slot
								// is cleared once func_77960_j reaches func_77958_k, so the next
								// scan must find another hoe.
								te.func_70301_a(k).func_96631_a(1, this.field_145850_b.field_73012_v);
								int damage = te.func_70301_a(k).func_77960_j();
								if (damage >= te.func_70301_a(k).func_77958_k()) {
									te.func_70299_a(k, null);
								}
								// Only the first hoe found is touched, and true is returned
								// whether or not it broke.
								return true;
							}
						}
					}
				}
			}
		return false;
	}
	
	/**
	 * Reads from NBT
	 */
	@Override
    public void func_145839_a(NBTTagCompound tag)
    {
        super.func_145839_a(tag);
        // Restores the pending wait, so a farmer reloaded mid-delay resumes counting down. The key
        // must match the one written in func_145841_b.
        delay = tag.func_74762_e("delay");
    }
	
	/**
	 * Writes to NBT
	 */
	@Override
    public void func_145841_b(NBTTagCompound tag)
    {
        super.func_145841_b(tag);
        tag.func_74768_a("delay", delay);
    }
}
