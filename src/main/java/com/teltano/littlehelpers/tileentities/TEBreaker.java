package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.helpers.NoiseHelper;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

/**
 * Tile entity that mines one stone or cobblestone block in the 3x3 ring around it, at its own
 * height, using a pickaxe from a chest in that ring, and stores the drop in a chest there or drops
 * it above itself.
 */
public class TEBreaker extends TileEntity{

	private int delay; 	//number of ticks after it has broken a block that the block must wait
	private String material = ""; //what material the pickaxe is made of (updated each time the breaker checks the chest)
	
	/**
	 * Per-tick update. Stone prefers a plain pick so Silk Touch is kept for cobblestone, and
	 * cobblestone prefers Silk Touch.
	 */
	public void func_145845_h() {
		// check for a cooldown
		if (delay <= 0) {
			// make sure there is a stone block to break
			if (getFirstStoneLoc() != null) {
				// get the block to be broken
				int[] stoneloc = getFirstStoneLoc().clone();
				// logic for stone block
				if (stoneloc[0] == 0) {
					// Is there a chest with any pick?
					if (hasTool(false) != null) {
						// get the chest to use the pickaxe in
						int[] loc = hasTool(false).clone();
						// hasTool sets material as it scans, so the pick found here decides the
						// cooldown that breakStone sets.
						breakStone(loc, stoneloc);
						// otherwise look for a Silk Touch pick
					} else if (hasTool(true) != null) {
						// get the chest to use the pickaxe in
						int[] loc = hasTool(true).clone();
						breakStone(loc, stoneloc);
					}
					// logic for cobblestone block
				} else if (stoneloc[0] == 1) {
					// is there a silk touch pick?
					if (hasTool(true) != null) {
						// get the chest to use the pickaxe in
						int[] loc = hasTool(true).clone();
						breakStone(loc, stoneloc);
						// otherwise is there any old pick?
					} else if (hasTool(false) != null) {
						// get the chest to use the pickaxe in
						int[] loc = hasTool(false).clone();
						breakStone(loc, stoneloc);
					}
				}

			}
		} else {

			// Only counts down while the cooldown is positive. Finding no stone also resets the
			// cooldown to 40 through getFirstStoneLoc.
			delay--;
		}
	}

	/**
	 * loc is {slot, x, y, z} of the chest holding the pick, and stoneloc is {type, x, y, z}, where
	 * type 0 means stone and 1 means cobblestone.
	 */
	private void breakStone(int[] loc, int[] stoneloc) {
		// if stone
		if (stoneloc[0] == 0) {
			//block break effect, then remove the block
			int meta = field_145850_b.func_72805_g(stoneloc[1], stoneloc[2], stoneloc[3]);
			// Event 2001 plays the block-break particles and sound. Its data packs the block id in
			// the low 12 bits and the metadata above them, so id 1 with meta 0 gives 1.
			field_145850_b.func_72926_e(2001, stoneloc[1], stoneloc[2], stoneloc[3], Block.func_149682_b(Blocks.field_150348_b) + (meta << 12));
			field_145850_b.func_147468_f(stoneloc[1], stoneloc[2], stoneloc[3]);
			
			// get the chest
			TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(loc[1], loc[2], loc[3]);
			//get the currently used pick
			ItemStack pick = te.func_70301_a(loc[0]);
			// check for silk touch to decide which block to put in inventory
			ItemStack rocks;
			// Stone mined with Silk Touch yields stone, and stone mined otherwise yields
			// cobblestone.
			if (silkEnchant(pick)) {
				rocks = new ItemStack(Blocks.field_150348_b);
			} else {
				rocks = new ItemStack(Blocks.field_150347_e);
			}

			// damage the pick in loc, the one that did the mining
			damageTool(loc);
			// deposit item in the inventory, if no inventory then spawn the item
			if (findChestWithRoom(rocks) != null) {
				int[] loc2 = findChestWithRoom(rocks).clone();
				placeItemsInChest(loc2, rocks);

			} else {
				spawnItems(rocks);
			}
			NoiseHelper.makeNoise("stone", field_145850_b, field_145851_c, field_145848_d, field_145849_e, 0.5f);
			
			// cooldown depends on the pickaxe material
			startDelay();

			// if cobblestone
		} else if (stoneloc[0] == 1) {
			//block break effect, then remove the block
			int meta = field_145850_b.func_72805_g(stoneloc[1], stoneloc[2], stoneloc[3]);
			field_145850_b.func_72926_e(2001, stoneloc[1], stoneloc[2], stoneloc[3], Block.func_149682_b(Blocks.field_150347_e) + (meta << 12));
			field_145850_b.func_147468_f(stoneloc[1], stoneloc[2], stoneloc[3]);
			
			//no need to check for enchantment -- cobblestone always drops cobblestone
			ItemStack rocks = new ItemStack(Blocks.field_150347_e);

			damageTool(loc);
			// deposit item in the inventory, if no inventory then spawn the item
			if (findChestWithRoom(rocks) != null) {
				int[] loc2 = findChestWithRoom(rocks).clone();
				placeItemsInChest(loc2, rocks);

			} else {
				spawnItems(rocks);
			}
			NoiseHelper.makeNoise("stone", field_145850_b, field_145851_c, field_145848_d, field_145849_e, 0.5f);
			
			// cooldown depends on the pickaxe material
			startDelay();
		}
	}

	/**
	 * Matches Silk Touch (enchantment id 33) by searching the tag's text. This relies on the tag's
	 * string form containing "id:33".
	 */
	private boolean silkEnchant(ItemStack tool) {
		if (tool.func_77948_v()) {
			NBTTagList list = tool.func_77986_q();
			for (int i = 0; i < list.func_74745_c(); i++) {
				NBTTagCompound tag = list.func_150305_b(i);
				if (tag.toString().contains("id:33")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cooldown in ticks by pick material, from 40 for wood down to 25 for diamond. If material is
	 * set but unknown, delay is left unchanged.
	 */
	public void startDelay() {

		// This compares references, not contents; material only ever holds string literals, and
		// "" (no known pick yet) takes the else branch.
		if (material != "") {
			if (material.equals("wood")) {
				delay = 40;
			} else if (material.equals("stone")) {
				delay = 35;
			} else if (material.equals("iron")) {
				delay = 30;
			} else if (material.equals("gold")) {
				delay = 30;
			} else if (material.equals("diamond")) {
				delay = 25;
			}
		} else {
			delay = 40;
		}
	}

	/**
	 * Scans rows z+1 to z-1, and within each row x-1 to x+1, including the breaker's own position.
	 * Returns {type, x, y, z} for the first match.
	 */
	public int[] getFirstStoneLoc() {
		
		for (int i = 1; i > -2; i--) {
			for (int j = -1; j < 2; j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150348_b) {
					int[] loc = { 0, field_145851_c + j, field_145848_d, field_145849_e + i };
					return loc;
					// 0 is for stone, 1 is for cobblestone.
				} else if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) == Blocks.field_150347_e) {
					int[] loc = { 1, field_145851_c + j, field_145848_d, field_145849_e + i };
					return loc;
				}
			}
		}
		// if no stone found, fall back to the wood delay
		material = "wood";
		startDelay();
		return null;
		
	}

	/**
	 * Returns {slot, x, y, z} of the first pickaxe without Silk Touch, or with checkForEnch set, the
	 * first Silk Touch pickaxe. material records the last pickaxe examined, even one that is skipped.
	 */
	private int[] hasTool(boolean checkForEnch) {
		for (int i = 1; i > -2; i--) {
			for (int j = -1; j < 2; j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k = 0; k < invSize; k++) {
						if (te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() instanceof ItemPickaxe) {
								
								//find material
								if (te.func_70301_a(k).func_77973_b() == Items.field_151039_o) {
									material = "wood";
								} else if (te.func_70301_a(k).func_77973_b() == Items.field_151050_s) {
									material = "stone";
								} else if (te.func_70301_a(k).func_77973_b() == Items.field_151035_b) {
									material = "iron";
								} else if (te.func_70301_a(k).func_77973_b() == Items.field_151005_D) {
									material = "gold";
								} else if (te.func_70301_a(k).func_77973_b() == Items.field_151046_w) {
									material = "diamond";
								}
								
								if (!checkForEnch) {
									if (!silkEnchant(te.func_70301_a(k))) {
										int[] loc = { k, field_145851_c + j, field_145848_d, field_145849_e + i };
										return loc;
									}
								} else {
									if (silkEnchant(te.func_70301_a(k))) {
										int[] loc = { k, field_145851_c + j, field_145848_d, field_145849_e + i };
										return loc;
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	private boolean damageTool(int[] loc) {
		for (int i = 1; i > -2; i--) {
			for (int j = -1; j < 2; j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					for (int k = 0; k < invSize; k++) {
						if (te.func_70301_a(k) != null) {
							ItemStack tool = te.func_70301_a(k);
							// only the pick in loc, {slot, x, y, z}, is worn
							if (tool.func_77973_b() instanceof ItemPickaxe && k == loc[0] && field_145851_c + j == loc[1] && field_145849_e + i == loc[3]) {
								// Applies one point of wear using the world's random source, so
								// enchantments can make the tool skip damage.
								tool.func_96631_a(1, field_145850_b.field_73012_v);
								int damage = tool.func_77960_j();
								// remove the pick once it is worn out
								if (damage >= tool.func_77958_k()) {
									te.func_70299_a(k, null);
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
	 * Returns {x, y, z, slot}, which is a different order from hasTool. A partial matching stack
	 * is preferred over an empty slot, but only within the same chest, since the chests are
	 * visited one at a time.
	 */
	private int[] findChestWithRoom(ItemStack stack) {
		for (int i = 1; i > -2; i--) {
			for (int j = -1; j < 2; j++) {
				if (field_145850_b.func_147439_a(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof BlockChest) {
					TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = te.func_70302_i_();
					//search for existing stack first
					for (int k = 0; k < invSize; k++) {
						if (stack.func_77976_d() != 1) {
							if (te.func_70301_a(k) != null) {
								if (te.func_70301_a(k).func_77973_b() == stack.func_77973_b()) {
									if (te.func_70301_a(k).func_77960_j() == stack.func_77960_j()) {
										// This compares against the chest's slot limit, not the
										// item's own max stack size.
										if (te.func_70301_a(k).field_77994_a != te.func_70297_j_()) {
											//stackSize is good, return here
											int[] firstInv = {field_145851_c + j, field_145848_d, field_145849_e + i, k};
											return firstInv;
										}
									}
								}
							}
						}
					}
					//only called if stack not found or they are maxed out
					for (int k = 0; k < invSize; k++) {
						if (te.func_70301_a(k) == null) {
							//inv is good, return here
							int[] firstInv = {field_145851_c + j, field_145848_d, field_145849_e + i, k};
							return firstInv;
						}
					}
				}
			}
		}
		return null;
	}

	private void placeItemsInChest(int[] loc, ItemStack stack) {
		// get the chest
		TileEntityChest te = (TileEntityChest) field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		// if there is already an item in the stack, add to it
		if (te.func_70301_a(loc[3]) != null) { //there is an item in stack
			if (te.func_70301_a(loc[3]).func_77973_b() == stack.func_77973_b() && te.func_70301_a(loc[3]).func_77960_j() == stack.func_77960_j()) { //same item
				ItemStack tmpStack = te.func_70301_a(loc[3]);
				int size = tmpStack.field_77994_a;
				int meta = tmpStack.func_77960_j();

				// Adds exactly one item, because every drop here is a single block.
				te.func_70299_a(loc[3], new ItemStack(stack.func_77973_b(), size + 1, meta));

			}
		} else {//stack is empty, place item
			te.func_70299_a(loc[3], stack);
		}
	}

	private void spawnItems(ItemStack stack) {
		// Items are spawned only on the server side, so clients never create ghost entities.
		if (!field_145850_b.field_72995_K) {
			EntityItem spawnedItems = new EntityItem(field_145850_b, field_145851_c, field_145848_d + 1, field_145849_e, stack);
			spawnedItems.func_70016_h(0.5, 0.4, 0);
			field_145850_b.func_72838_d(spawnedItems);
		}
	}
	//NBT handling
	
	@Override
	public void func_145841_b(NBTTagCompound tag)
	{
		super.func_145841_b(tag);
		// Only the cooldown persists. material is rebuilt on the next tool scan.
		tag.func_74768_a("delay", delay);
		
	}
	
	@Override
	public void func_145839_a(NBTTagCompound tag)
	{
		super.func_145839_a(tag);
		delay = tag.func_74762_e("delay");
	}
	
}
