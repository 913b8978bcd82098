/*
 * Tends BlockCrops and BlockNetherWart blocks in a square around its own position at the same
 * height, taking supplies from chests in the 3x3 ring around it and putting harvests back into
 * them. Once delay has run out, each call of func_145845_h requires an ItemHoe in a nearby chest
 * and then does at most one thing: harvest a ready block, plant field_151075_bm over
 * field_150425_aM, or plant or till for the other seed items. Every such action wears the hoe and
 * restarts a 40-call delay. Separately, a 600-call fertilizeDelay gates a random growth boost that
 * uses up one field_151115_aP item. All chest helpers scan neighbours in the same order (i from 1
 * to -1, then j from -1 to 1, then slots ascending), so the first matching slot wins.
 */
package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.helpers.NoiseHelper;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockNetherWart;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class TECropFarmer extends TileEntity {
    /**
     * Bounds of the scanned square. i runs from iStart down to iStop (exclusive) and is added to
     * field_145849_e. j runs from jStart up to jStop (exclusive) and is added to field_145851_c.
     * All four stay 0 until setRadius first runs, and while they are 0 every square loop is empty.
     * They are not saved with the counters.
     */
    private int iStart;
    private int iStop;
    private int jStart;
    private int jStop;
	/**
	 * Calls left before the next harvest, plant or till. Every action sets it to 40 through
	 * startDelay. The scan loops check delay <= 0 on each spot, so only the first action in a call
	 * happens.
	 */
	private int delay;
	/**
	 * Calls left before fertilize may run again. It is reset to 600 only after a successful boost,
	 * so while the rolls keep failing it stays 0 and they are retried on every call.
	 */
	private int fertilizeDelay;

	public void func_145845_h() {
		if(delay <= 0) {
            // setRadius runs only here and before any scan, so the bounds follow the current
            // Config value. The fertilize branch below uses whatever bounds the most recent run
            // left.
            setRadius();
			if(hasTool()) {
				// Harvesting comes first: while needHarvest sees anything ready, no planting is
				// tried in that call. hasSeeds is checked before each need test, so a planting
				// branch runs only when its item is in a chest.
				if(needHarvest()) {
					doHarvest();
				}else if(hasSeeds(true) != null  && needPlantWart()) {
					doPlantWart();
				}else if(hasSeeds(false) != null && needPlanting()) {
					doPlanting();
				}

			}
		}else {
			// The counter drops only in this else branch. An action on call N is followed by 40
			// waiting calls, and the next action can come on call N + 41.
			delay--;
		}
		
		if(fertilizeDelay <= 0) {
			// hasFish returns -1 when no usable stack exists, otherwise that stack's metadata,
			// which takeFish then uses to find the same kind.
			int fishType = hasFish();
			if(fishType >= 0 && needFertilizer()) {
				fertilize(fishType);
			}
		}else {
			fertilizeDelay--;
		}
	}
	
	private void startDelay() {
		delay = 40;
	}
	
	private void startFertilizeDelay() {
		fertilizeDelay = 600;
	}

    private void setRadius() {
        // With cropRadiusIncrease the square is 5x5: i runs 2..-2 and j runs -2..2, giving 25
        // spots. Otherwise it is 3x3: i runs 1..-1 and j runs -1..1, giving 9 spots. The stop
        // values are one past the last index used.
        if(Config.cropRadiusIncrease) {
            iStart = 2;
            iStop = -3;
            jStart = -2;
            jStop = 3;
        }else {
            iStart = 1;
            iStop = -2;
            jStart = -1;
            jStop = 2;
        }
    }

	//Fertilize for Crops
	private int hasFish() {
		//Look for Chests
		for(int i = 1; i > -2; i--) {
			// Only the 3x3 ring at the same height is searched. i (added to field_145849_e) goes
			// from 1 to -1 in the outer loop, and j (added to field_145851_c) goes from -1 to 1
			// inside it.
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					// The cast assumes that a position whose block is a BlockChest holds a
					// TileEntityChest.
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							ItemStack slotItem = chest.func_70301_a(k);
							int meta = slotItem.func_77960_j();
							// Any fish except metadata 3
							if(slotItem.func_77973_b() == Items.field_151115_aP && meta != 3) {
								// The first matching stack in scan order decides the type. Stacks
								// of other metadata are ignored until that one is used up.
								return meta;
							}
						}
					}
				}
			}
		}
		return -1;
	}
	
	private boolean needFertilizer() {
		// True as soon as one BlockCrops in the square has meta below 7, the same ceiling that
		// fertilize clamps to.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockCrops) {
					if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) < 7) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	private void fertilize(int fishType) {
		// Each qualifying BlockCrops gets its own 1-in-50 roll in square order, and the first
		// success ends the call. At most one crop is boosted and one item spent per call. With 9
		// spots all below 7, the chance of a success in one call is 1 - 0.98^9, about 17%; with 25
		// spots it is about 40%.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(fertilizeDelay <= 0) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockCrops) {
						if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) < 7 && this.field_145850_b.field_73012_v.nextInt(50) == 0) {
							// No hoe is needed here; damageTool just returns false when it finds
							// none. takeFish's result is ignored because hasFish has just seen a
							// matching stack.
							damageTool();
							takeFish(fishType);
	
							int meta = this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
							// Adds 1 or 2, then clamps. Example: meta 6 plus 2 gives 8, which is
							// cut back to 7.
							meta += this.field_145850_b.field_73012_v.nextInt(2) + 1;
							if(meta > 7) {
								meta = 7;
							}
							this.field_145850_b.func_72921_c(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, meta, 0x03);
							if(!this.field_145850_b.field_72995_K) {
								this.field_145850_b.func_72926_e(2005, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0);
							}
	
							// The 600-call wait starts only after a success.
							startFertilizeDelay();
							return;
						}
					}	
				}
			}
		}

	}
	
	private boolean takeFish(int fishType) {
		//Look for Chests
		for(int i = 1; i > -2; i--) {
			// Same chest order as hasFish. Because hasFish returned the first stack whose metadata
			// is not 3, and fishType is never 3, the first stack matched here is that same slot.
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							ItemStack slotItem = chest.func_70301_a(k);
							int size = slotItem.field_77994_a;
							if(slotItem.func_77973_b() == Items.field_151115_aP && slotItem.func_77960_j() == fishType)  {
								// Removing the last item sets the slot to null. Otherwise a new
								// stack of size minus one, with the same metadata, replaces the
								// old one instead of changing it in place.
								if(--size <= 0) {
									chest.func_70299_a(k, null);
								}else {
									chest.func_70299_a(k, new ItemStack(Items.field_151115_aP, size, fishType));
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
	
	// Harvesting for Crops

	private boolean needHarvest() {
		// Ready means meta >= 7 for any BlockCrops, or >= 3 for any BlockNetherWart. doHarvest
		// acts only on four specific blocks, and only at exactly 7 or 3.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockCrops) {
					if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) >= 7) {
						return true;
					}
				}else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockNetherWart) {
					if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) >= 3) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void doHarvest() {
		// Acts on the first ripe block met in square order. startDelay in each branch sets delay
		// to 40, and the check below then fails for every later spot, so one block is harvested
		// per call.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(delay <= 0) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150464_aj) {
						if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == 7) {
							NoiseHelper.makeNoise("grass", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
							damageTool();

							int blockMeta = this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
							// The effect data holds the int from Block.func_149682_b in the low 12
							// bits and meta above them. For meta 7 that adds 7 << 12 = 28672.
							this.field_145850_b.func_72926_e(2001, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i,
													Block.func_149682_b(Blocks.field_150464_aj) + (blockMeta << 12));
													
							// The block becomes field_150350_a, which makes the spot a target for
							// doPlanting on later calls.
							this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150350_a);
							// Drop counts here come from a new Random, while the chest seed count
							// below uses the world's field_73012_v.
							Random rand = new Random();

							// findChestWithRoom is called once to test and once to use. Nothing
							// changes between the two calls, so both return the same location.
							if(findChestWithRoom(new ItemStack(Items.field_151015_O)) != null) {
								int[] loc = findChestWithRoom(new ItemStack(Items.field_151015_O)).clone();
								ItemStack sendStack = new ItemStack(Items.field_151015_O);
								placeItemsInChest(loc, sendStack);
							}else {
								this.spawnItems(new ItemStack(Items.field_151015_O));
							}

							if(findChestWithRoom(new ItemStack(Items.field_151014_N)) != null) {
								int[] loc = findChestWithRoom(new ItemStack(Items.field_151014_N)).clone();
								int seedNumber = 0;
								// Each of four draws of nextInt(15) <= 7 succeeds with chance
								// 8/15, giving 0 to 4 items with an average of 32/15, about 2.1. A
								// count of 0 does no harm: placeItemsInChest adds 0 to a matching
								// slot and skips an empty one.
								for(int n = 0; n < 4; n++) {
									if(this.field_145850_b.field_73012_v.nextInt(15) <= 7) {
										seedNumber++;
									}
								}
								ItemStack sendStack = new ItemStack(Items.field_151014_N, seedNumber);
								placeItemsInChest(loc, sendStack);
							}else {
								// With no chest room, rand.nextInt(3) drops only 0 to 2 items.
								this.spawnItems(new ItemStack(Items.field_151014_N, rand.nextInt(3)));
							}
							startDelay();
						}
					}else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150469_bN) {
						if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == 7) {
							NoiseHelper.makeNoise("grass", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
							damageTool();

							int blockMeta = this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
							this.field_145850_b.func_72926_e(2001, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i,
													Block.func_149682_b(Blocks.field_150469_bN) + (blockMeta << 12));
													
							this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150350_a);
							Random rand = new Random();

							if(findChestWithRoom(new ItemStack(Items.field_151174_bG)) != null) {
								int[] loc = findChestWithRoom(new ItemStack(Items.field_151174_bG)).clone();
								// rand.nextInt(4) + 1 gives 1 to 4 items.
								ItemStack sendStack = new ItemStack(Items.field_151174_bG, rand.nextInt(4) + 1);
								placeItemsInChest(loc, sendStack);
							}else {
								this.spawnItems(new ItemStack(Items.field_151174_bG, rand.nextInt(4) + 1));
							}

							// A separate 1-in-50 roll adds one field_151170_bI.
							if(rand.nextInt(50) == 0) {
								if(findChestWithRoom(new ItemStack(Items.field_151170_bI)) != null) {
									int[] loc = findChestWithRoom(new ItemStack(Items.field_151170_bI)).clone();
									ItemStack sendStack = new ItemStack(Items.field_151170_bI);
									placeItemsInChest(loc, sendStack);
								}else {
									this.spawnItems(new ItemStack(Items.field_151170_bI));
								}
							}
							startDelay();
						}
					}else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150459_bM) {
						if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == 7) {
							NoiseHelper.makeNoise("grass", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
							damageTool();

							int blockMeta = this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
							this.field_145850_b.func_72926_e(2001, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i,
													Block.func_149682_b(Blocks.field_150459_bM) + (blockMeta << 12));
													
							this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150350_a);
							Random rand = new Random();

							if(findChestWithRoom(new ItemStack(Items.field_151172_bF)) != null) {
								int[] loc = findChestWithRoom(new ItemStack(Items.field_151172_bF)).clone();
								ItemStack sendStack = new ItemStack(Items.field_151172_bF, rand.nextInt(4) + 1);
								placeItemsInChest(loc, sendStack);
								startDelay();
							}else {
								this.spawnItems(new ItemStack(Items.field_151172_bF, rand.nextInt(4) + 1));
								startDelay();
							}
						}
					}else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150388_bm) {
						// This block counts as ripe at meta 3, not 7.
						if(this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == 3) {
							NoiseHelper.makeNoise("grass", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
							damageTool();

							int blockMeta = this.field_145850_b.func_72805_g(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
							this.field_145850_b.func_72926_e(2001, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i,
													Block.func_149682_b(Blocks.field_150388_bm) + (blockMeta << 12));
													
							this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150350_a);
							Random rand = new Random();

							if(findChestWithRoom(new ItemStack(Items.field_151075_bm)) != null) {
								int[] loc = findChestWithRoom(new ItemStack(Items.field_151075_bm)).clone();
								// rand.nextInt(3) + 2 gives 2 to 4 items.
								ItemStack sendStack = new ItemStack(Items.field_151075_bm, rand.nextInt(3) + 2);
								placeItemsInChest(loc, sendStack);
								startDelay();
							}else {
								this.spawnItems(new ItemStack(Items.field_151075_bm, rand.nextInt(3) + 2));
								startDelay();
							}
						}
					}
				}
			}
		}
	}

	// Planting

    // Nether Wart

	private boolean needPlantWart() {
		// True when some spot is field_150350_a and the block below it (field_145848_d - 1) is
		// field_150425_aM.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150350_a) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150425_aM) {
						return true;
					}
				}
			}
		}
		return false;
	}

    // All other crops

	private boolean needPlanting() {
		// Only checks for a field_150350_a spot, not what lies below it, so doPlanting may find
		// nothing to do. In that case delay stays 0 and the scan repeats on the next call.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150350_a) {
					return true;
				}
			}
		}
		return false;
	}

	private void doPlantWart() {
		// Only spots over field_150425_aM are planted. hasSeeds(true) is scanned again for each
		// empty spot.
		for(int i = iStart; i > iStop; i--) {
			for(int j = jStart; j < jStop; j++) {
				if(delay <= 0) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150350_a) {
						if(hasSeeds(true) == Items.field_151075_bm) {
							if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150425_aM) {
								damageTool();
								// takeSeeds(3) removes one field_151075_bm, the item
								// hasSeeds(true) matched.
								takeSeeds(3);
								this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150388_bm);
								NoiseHelper.makeNoise("sand", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
								startDelay();
							}
						}

					}
				}
			}
		}
	}

	private void doPlanting() {
		//Look for Blocks
		for(int i = iStart; i > iStop; i--) {
			// The seed kind comes from the first seed stack in chest order, so only that kind is
			// used until it runs out. The repeated hasSeeds(false) calls in the else-if chain all
			// return the same item, because the chests do not change between them.
			for(int j = jStart; j < jStop; j++) {
				if(delay <= 0) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) == Blocks.field_150350_a) {
                        if(hasSeeds(false) == Items.field_151014_N) {
                            // Over field_150458_ak, one seed is taken and the crop block is
                            // placed. Over field_150349_c or field_150346_d, the block below is
                            // turned into field_150458_ak without using a seed, and the crop goes
                            // in on a later call. Both paths wear the hoe.
                            if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150458_ak) {
                                damageTool();
                                takeSeeds(0);
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150464_aj);
                                startDelay();
                            }else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150349_c ||
                                    this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150346_d) {
                                damageTool();
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i, Blocks.field_150458_ak);
                                // Only tilling calls NoiseHelper; planting on field_150458_ak
                                // makes no call.
                                NoiseHelper.makeNoise("gravel", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
                                startDelay();
                            }
                        }else if(hasSeeds(false) == Items.field_151172_bF) {
                            if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150458_ak) {
                                damageTool();
                                takeSeeds(1);
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150459_bM);
                                startDelay();
                            }else if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150349_c ||
                                    this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150346_d) {
                                damageTool();
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i, Blocks.field_150458_ak);
                                NoiseHelper.makeNoise("gravel", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
                                startDelay();
                            }
                        }else if(hasSeeds(false) == Items.field_151174_bG) {
                            if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150458_ak) {
                                damageTool();
                                takeSeeds(2);
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, Blocks.field_150469_bN);
                                startDelay();
                            }
                            // This is a plain if, not else-if. After the branch above places a
                            // block, the block below is still field_150458_ak, so this test fails
                            // and the two never both run for one spot.
                            if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150349_c ||
                                    this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i) == Blocks.field_150346_d) {
                                damageTool();
                                this.field_145850_b.func_147449_b(this.field_145851_c + j, this.field_145848_d - 1, this.field_145849_e + i, Blocks.field_150458_ak);
                                NoiseHelper.makeNoise("gravel", this.field_145850_b, this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i, 0.5f);
                                startDelay();
                            }
                        }
					}
				}
			}
		}
	}
	
	private Item hasSeeds(boolean wantWart) {
		// Returns the item of the first slot in chest order that fits the request. With wantWart
		// false that is any of field_151014_N, field_151172_bF or field_151174_bG; with it true,
		// only field_151075_bm. Returns null when none is found.
		for(int i = 1; i > -2; i--) {
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							Item slotItem = chest.func_70301_a(k).func_77973_b();
							if(slotItem == Items.field_151014_N && !wantWart) {
								return slotItem;
							}
							if(slotItem == Items.field_151172_bF && !wantWart) {
								return slotItem;
							}
							if(slotItem == Items.field_151174_bG && !wantWart) {
								return slotItem;
							}
							if(slotItem == Items.field_151075_bm && wantWart) {
								return slotItem;
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	private void takeSeeds(int seedType) {
		boolean taken = false;
		// seedType picks the item: 0 is field_151014_N, 1 field_151172_bF, 2 field_151174_bG and 3
		// field_151075_bm; any other value removes nothing. One item is taken from the first
		// matching slot in chest order, which is the slot hasSeeds found.
		for(int i = 1; i > -2; i--) {
			if(taken) {
				return;
			}
			for(int j = -1; j < 2; j++) {
				if(!taken) {
					if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
						//Get the Chest's objects
						TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
						int invSize = chest.func_70302_i_();
						for(int k = 0; k < invSize; k++) {
							if(chest.func_70301_a(k) != null) {
								ItemStack slotItem = chest.func_70301_a(k);
								int size = slotItem.field_77994_a;
								if(slotItem.func_77973_b() == Items.field_151014_N && seedType == 0) {
									if(--size <= 0) {
										chest.func_70299_a(k, null);
									}else {
										chest.func_70299_a(k, new ItemStack(Items.field_151014_N, size));
									}
									taken = true;
									return;
								}else if(slotItem.func_77973_b() == Items.field_151172_bF && seedType == 1) {
									if(--size <= 0) {
										chest.func_70299_a(k, null);
									}else {
										chest.func_70299_a(k, new ItemStack(Items.field_151172_bF, size));
									}
									taken = true;
									return;
								}else if(slotItem.func_77973_b() == Items.field_151174_bG && seedType == 2)  {
									if(--size <= 0) {
										chest.func_70299_a(k, null);
									}else {
										chest.func_70299_a(k, new ItemStack(Items.field_151174_bG, size));
									}
									taken = true;
									return;
								}else if(slotItem.func_77973_b() == Items.field_151075_bm && seedType == 3)  {
									if(--size <= 0) {
										chest.func_70299_a(k, null);
									}else {
										chest.func_70299_a(k, new ItemStack(Items.field_151075_bm, size));
									}
									taken = true;
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	//Place Items into a Chest
	private int[] findChestWithRoom(ItemStack stack) {
		// A new array each call, laid out as [x, y, z, slot] with x = field_145851_c + j, y =
		// field_145848_d and z = field_145849_e + i.
		int[] firstInv = new int[4];
		for(int i = 1; i > -2; i--) {
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					//Get the Chest's objects
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();

					// Within each chest, a slot holding the same item below func_70297_j_() is
					// preferred. Only when there is none is the first empty slot used, and only
					// after both fail does the search move to the next chest. Items are compared
					// but metadata is not.
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							if(chest.func_70301_a(k).func_77973_b() == stack.func_77973_b()) {
								if(chest.func_70301_a(k).field_77994_a != chest.func_70297_j_()) {
									firstInv[0] = this.field_145851_c + j;
									firstInv[1] = this.field_145848_d;
									firstInv[2] = this.field_145849_e + i;
									firstInv[3] = k;
									return firstInv;
								}
							}
						}
					}

					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) == null) {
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
		// null means no chest in the ring has a partial matching slot or an empty one; callers
		// then drop the items through spawnItems.
		return null;
	}

	/**
	 * loc comes from findChestWithRoom. If the slot holds the same item, counts are merged up to
	 * 64 and the rest is placed again or dropped. If the slot is empty, the stack goes in as
	 * given, unless it holds no items.
	 */
	private void placeItemsInChest(int[] loc ,ItemStack stack) {
		// The cast relies on loc naming a TileEntityChest, which holds when loc came from
		// findChestWithRoom in the same call.
		TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		
		if(chest.func_70301_a(loc[3]) != null) {
			// If the slot holds a different item, nothing is placed.
			if(chest.func_70301_a(loc[3]).func_77973_b() == stack.func_77973_b()) {
				ItemStack tmpStack = chest.func_70301_a(loc[3]);
				Item passedItem = stack.func_77973_b();
				int size = tmpStack.field_77994_a;
				size += stack.field_77994_a;
				
				// Example: 60 in the slot plus 8 gives 68. The slot is set to 64, and sizeRemain 4
				// goes to the next slot findChestWithRoom finds, or is spawned if none. When
				// func_70297_j_() is 64, that search passes over the now-full slot.
				if(size <= 64) {
					chest.func_70299_a(loc[3], new ItemStack(passedItem, size));
				}else {
					int sizeRemain = size - 64;
					chest.func_70299_a(loc[3], new ItemStack(passedItem, 64));

					if(findChestWithRoom(stack) != null) {
						int[] tmpLoc = findChestWithRoom(stack).clone();
						placeItemsInChest(tmpLoc, new ItemStack(passedItem, sizeRemain));
					}else {
						this.spawnItems(new ItemStack(passedItem, sizeRemain));
					}
				}
			}
		}else if(stack.field_77994_a > 0) {
			// The passed stack object itself goes into the slot; every caller builds a fresh one.
			chest.func_70299_a(loc[3], stack);
		}
	}

	private void spawnItems(ItemStack stack) {
		// Nothing is spawned when field_72995_K is true. The entity starts at the block's integer
		// coordinates, one higher in y, and 0.5, 0.4, 0.0 are passed to func_70016_h.
		if(!this.field_145850_b.field_72995_K) {
			EntityItem spawnedItems = new EntityItem(this.field_145850_b, this.field_145851_c, this.field_145848_d + 1, this.field_145849_e, stack);
			spawnedItems.func_70016_h(0.5, 0.4, 0.0);
			this.field_145850_b.func_72838_d(spawnedItems);
		}
	}

	//Damage Hoes in chests
	
	private boolean hasTool() {
		// Any ItemHoe anywhere in the chest ring counts; its damage is not checked here.
		for(int i = 1; i > -2; i--) {
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					//Get the Chest's objects
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();
					
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							if(chest.func_70301_a(k).func_77973_b() instanceof ItemHoe) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	private boolean damageTool() {
		// Adds one to func_77960_j() of the first ItemHoe in chest order and clears the slot when
		// the result reaches func_77958_k(). Example: if func_77958_k() is 60, a hoe at 59 reaches
		// 60 and is removed. Returns true when a hoe was found; callers ignore the result.
		for(int i = 1; i > -2; i--) {
			for(int j = -1; j < 2; j++) {
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest) {
					//Get the Chest's objects
					TileEntityChest chest = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = chest.func_70302_i_();
					
					for(int k = 0; k < invSize; k++) {
						if(chest.func_70301_a(k) != null) {
							if(chest.func_70301_a(k).func_77973_b() instanceof ItemHoe) {
								int damage = chest.func_70301_a(k).func_77960_j();
								damage++;
								if(damage >= chest.func_70301_a(k).func_77958_k()) {
									chest.func_70299_a(k, null);
								}else {
									// The hoe keeps its enchantments and name; only its damage changes.
									chest.func_70301_a(k).func_77964_b(damage);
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

	//Saving Data
	
	@Override
	public void func_145839_a(NBTTagCompound tag) {
		// Restores both counters so that a reload resumes the waits. The square's bounds are
		// rebuilt by setRadius.
		super.func_145839_a(tag);
		delay = tag.func_74762_e("delay");
		fertilizeDelay = tag.func_74762_e("fertilizeDelay");
	}
	
	@Override
	public void func_145841_b(NBTTagCompound tag) {
		super.func_145841_b(tag);
		// These key names must match the ones read in func_145839_a.
		tag.func_74768_a("delay", delay);
		tag.func_74768_a("fertilizeDelay", fertilizeDelay);
	}
	
}
