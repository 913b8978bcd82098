package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.helpers.NoiseHelper;

import java.util.Random;

import net.minecraft.block.BlockChest;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

import org.apache.logging.log4j.Level;

/**
 * Tile entity that, while its meta is above zero and an item of type tool sits in a chest next to
 * it, builds up counter and produces one catch each time counter reaches 2500.
 */
public class TEFisher extends TileEntity{
	private int meta;
	private float counter;
	private Item tool;
	private Random rand;
	
	public TEFisher() {
		tool = Items.field_151112_aM;
		rand = new Random();
	}
	
	@Override
	public void func_145845_h() {
		// meta is read again on every update, so the value loaded from NBT is replaced on the
		// first update. A value of 0 stops all work.
		this.meta = this.field_145850_b.func_72805_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
       	if(meta > 0) {
       		doWork();
       	}
       }
	
	private void doWork() {
		if(this.hasTool()) {
			// Each update below 2500 adds meta / 2. With meta 4 that is 2.0, so a catch takes 1250
			// updates; with meta 1 it is 0.5, so a catch takes 5000. The catch happens on the
			// first update after counter reaches 2500, and counter only grows while a tool is
			// present.
			if(counter < 2500) {
				counter += meta / 2.0F;
			} else {
				ItemStack loot = getRandomLoot();
				// Loot goes into the first neighbouring inventory with room. If there is none, the
				// loot is dropped into the world.
				if(findChestWithRoom(loot) != null) {
		            int[] loc = findChestWithRoom(loot).clone();
	            	placeItemsInChest(loc, loot);
				} else {
					spawnItems(loot);
				}
	            // Volume is (2..6) / 10, which gives 0.2 to 0.6.
	            NoiseHelper.makeNoise("splash", this.field_145850_b, this.field_145851_c, this.field_145848_d, this.field_145849_e, (rand.nextInt(5) + 2) / 10.0F);
				this.damageTool();
				// The reset happens whether the loot was stored or dropped.
				this.counter = 0;
			}
		}
	}

	/**
	 * Searches nearby inventories to see if one of them contains a
	 * fishing rod. Returns true if it does.
	 */
	private boolean hasTool() {
		// Offsets i = 1..-1 and j = -1..1 cover the 3x3 square on this block's level, starting
		// with the z + 1 row. The centre is this block itself. Only chest blocks count, and the
		// first matching slot wins.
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
	 * fishing rod. Damages it 1 damage if it does.
	 */
	private boolean damageTool() {
		// Uses the same scan order as hasTool, so it damages the stack hasTool found. Only one
		// tool is damaged per call. A tool whose damage reaches func_77958_k() is removed from its
		// slot.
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
	 * Locate the first available inventory that has room for the passed
	 * item, and return its coordinates as an int[].
	 */
	private int[] findChestWithRoom(ItemStack stack) {
		// Logs the stack at INFO on every call.
		Config.logger.log(Level.INFO, stack);
		// Unlike hasTool, any IInventory tile entity counts here, not only chests. Returns {x, y,
		// z, slot}, or null if nothing fits.
		for(int i = 1; i > -2; i--)
			for(int j = -1; j < 2; j++)
				if(this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i) instanceof IInventory) {
					IInventory chestInv = (IInventory) this.field_145850_b.func_147438_o(field_145851_c + j, field_145848_d, field_145849_e + i);
					int invSize = chestInv.func_70302_i_();
					for(int k = 0; k < invSize; k++) {
						ItemStack chestStack = chestInv.func_70301_a(k);
						// An empty slot wins as soon as it is reached, even if a matching partial
						// stack comes later in the same inventory.
						if(chestStack == null) {
							int[] firstInv = {field_145851_c + j, field_145848_d, field_145849_e + i, k};
							return firstInv;
						}
						// Merging needs all of these: func_77976_d() other than 1, no
						// func_77942_o() on either stack, the same item, the same func_77960_j(),
						// and a slot count not yet equal to the loot's func_77976_d().
						if(stack.func_77976_d() != 1)
							if(!stack.func_77942_o() && !chestStack.func_77942_o())
								if(stack.func_77973_b() == chestStack.func_77973_b())
									if(stack.func_77960_j() == chestStack.func_77960_j())
										if(stack.func_77976_d() != chestStack.field_77994_a) {
											int[] firstInv = {field_145851_c + j, field_145848_d, field_145849_e + i, k};
											return firstInv;
										}
					}
				}
		return null;
	}
	
	/**
	 *  Given a chest's coordinates (from findChestWithRoom), it
	 *  will place up to 1 stack of the passed item stack.
	 */
	private void placeItemsInChest(int[] loc, ItemStack stack) {
		IInventory chestInv = (IInventory) this.field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		// loc comes from findChestWithRoom, so a non-empty slot here holds a stack that can be
		// merged.
		if(chestInv.func_70301_a(loc[3]) != null) {
			ItemStack chestStack = chestInv.func_70301_a(loc[3]);
			Item passedItem = stack.func_77973_b();
			int size = chestStack.field_77994_a; //Get the size of the original chest item
			size += stack.field_77994_a; //Get the size of the item we're adding to the chest
			if(size <= chestStack.func_77976_d()) { //If it will fit, so small and simple - just do it
				chestInv.func_70299_a(loc[3], new ItemStack(passedItem, size, chestStack.func_77960_j()));
			} else { //It won't fit, we need to do magic
				// Example: a slot of 60 plus 10 added, with a limit of 64, fills the slot to 64
				// and leaves 6. The 6 are placed again by recursion, and the next search skips the
				// now-full slot.
				int sizeRemain = size - chestStack.func_77976_d();
				chestInv.func_70299_a(loc[3], new ItemStack(passedItem, chestStack.func_77976_d(), chestStack.func_77960_j()));
				ItemStack remainingStack = new ItemStack(passedItem, sizeRemain, chestStack.func_77960_j());
				if(findChestWithRoom(remainingStack) != null) {
		            int[] tmpLoc = findChestWithRoom(remainingStack).clone();
					placeItemsInChest(tmpLoc, remainingStack);
				} else {
					spawnItems(remainingStack);
				}
			}
		} else {
			// The passed stack object itself goes into the slot.
			chestInv.func_70299_a(loc[3], stack);
		}
	}
	
	/**
	 * If the fisher cannot place the loot anywhere, it will become an item
	 * and spawn in the world.
	 */
	private void spawnItems(ItemStack stack) {
	    if(!this.field_145850_b.field_72995_K) {
			// Dropped one block above this block.
			EntityItem spawnedItems = new EntityItem(this.field_145850_b, this.field_145851_c, this.field_145848_d + 1, this.field_145849_e, stack);
			spawnedItems.func_70016_h(0.5D, 0.4D, 0.0D);
			this.field_145850_b.func_72838_d(spawnedItems);
	    }
	}
	
	/**
	 * Returns a random ItemStack roughly representing vanilla Minecraft fishing success rates.
	 * WARNING: This will not return any modded items, only vanilla ones.
	 */
	private ItemStack getRandomLoot() {
		Random rand = new Random();
		// chance runs from 0 to 10000 inclusive, so chancef runs from 0.00 to 100.00 in steps of
		// 0.01. Each band's lower bound equals the previous band's upper bound, so moving a
		// threshold means editing both branches that share it.
		int chance = rand.nextInt(10001);
		float chancef = chance / 100.0F;
		if(chancef <= 51) {        //51.00% raw fish
		    return new ItemStack(Items.field_151115_aP);
		} else if(chancef <= 72.25F && chancef > 51) { //21.25% raw salmon
			return new ItemStack(Items.field_151115_aP, 1, 1);
		} else if(chancef <= 73.95F && chancef > 72.25F) { //1.70% clownfish
			return new ItemStack(Items.field_151115_aP, 1, 2);
		} else if(chancef <= 85 && chancef > 73.95F) { //11.05% puffer fish
			return new ItemStack(Items.field_151115_aP, 1, 3);
		} else if(chancef <= 85.84F && chancef > 85)  { //%0.84 enchanted bow
			// The damage value is func_77612_l() minus 12, 24 or 48 from getRandomDamage.
			int damage = this.getRandomDamage();
			damage = Items.field_151031_f.func_77612_l() - damage;
			ItemStack stack = new ItemStack(Items.field_151031_f, 1, damage);
			// Enchantment level is 5..29.
			int randExpMod = rand.nextInt(25) + 5;
			EnchantmentHelper.func_77504_a(rand, stack, randExpMod);
			return stack;
		} else if(chancef <= 86.68F && chancef > 85.84F)  { //%0.84 enchanted books
			ItemStack stack = new ItemStack(Items.field_151122_aG);
			int randExpMod = rand.nextInt(25) + 5;
			EnchantmentHelper.func_77504_a(rand, stack, randExpMod);
			return stack;
		} else if(chancef <= 87.52F && chancef > 86.68F)  { //%0.84 enchanted fishing rod
			int damage = this.getRandomDamage();
			damage = Items.field_151112_aM.func_77612_l() - damage;
			ItemStack stack = new ItemStack(Items.field_151112_aM, 1, damage);
			int randExpMod = rand.nextInt(25) + 5;
			EnchantmentHelper.func_77504_a(rand, stack, randExpMod);
			return stack;
		} else if(chancef <= 88.36F && chancef > 87.52F) { //%0.84 name tag
			ItemStack stack = new ItemStack(Items.field_151057_cb);
			return stack;
		} else if(chancef <= 89.2F && chancef > 88.36F) { //%0.84 saddle
			ItemStack stack = new ItemStack(Items.field_151141_av);
			return stack;
		} else if(chancef <= 90.04F && chancef > 89.2F) { //%0.84 lily pad
			ItemStack stack = new ItemStack(Blocks.field_150392_bi);
			return stack;
		} else if(chancef <= 91.24F && chancef > 90.04F) { //%1.20 bowl
			ItemStack stack = new ItemStack(Items.field_151054_z);
			return stack;
		} else if(chancef <= 91.48F && chancef > 91.24F) { //%0.24 fishing rod
			int damage = this.getRandomDamage();
			damage = Items.field_151112_aM.func_77612_l() - damage;
			ItemStack stack = new ItemStack(Items.field_151112_aM, 1, damage);
			return stack;
		} else if(chancef <= 92.68F && chancef > 91.48F) { //%1.20 leather
			ItemStack stack = new ItemStack(Items.field_151116_aA);
			return stack;
		} else if(chancef <= 93.88F && chancef > 92.68F) { //%1.20 leather boots
			int damage = this.getRandomDamage();
			damage = Items.field_151021_T.func_77612_l() - damage;
			ItemStack stack = new ItemStack(Items.field_151021_T, 1, damage);
			return stack;
		} else if(chancef <= 95.08F && chancef > 93.88F) { //%1.20 rotten flesh
			ItemStack stack = new ItemStack(Items.field_151078_bh);
			return stack;
		} else if(chancef <= 95.68F && chancef > 95.08F) { //%0.60 stick
			ItemStack stack = new ItemStack(Items.field_151055_y);
			return stack;
		} else if(chancef <= 96.28F && chancef > 95.68F) { //%0.60 string
			ItemStack stack = new ItemStack(Items.field_151007_F);
			return stack;
		} else if(chancef <= 97.48F && chancef > 96.28F) { //%1.20 water bottle
			ItemStack stack = new ItemStack(Items.field_151068_bn, 1, 0);
			return stack;
		} else if(chancef <= 98.68F && chancef > 97.48F) { //%1.20 bones
			ItemStack stack = new ItemStack(Items.field_151103_aS);
			return stack;
		} else if(chancef <= 98.8F && chancef > 98.68F) { //%0.12 ink sacs
			// This band gives 10 items at once. Every other band gives a single item, so this is
			// the only loot that can overflow a slot in placeItemsInChest.
			ItemStack stack = new ItemStack(Items.field_151100_aR, 10, 0);
			return stack;
		} else if(chancef <= 100 && chancef > 98.8F) { //%1.20 tripwire hook
			ItemStack stack = new ItemStack(Blocks.field_150479_bC);
			return stack;
		} else {
			System.out.println("LITTLEHELPERS ERROR: Random Fish reached default case. Report to Kestrelwyn. Thanks!");
			return new ItemStack(Items.field_151115_aP);
		}
	}
	
	private int getRandomDamage() {
		Random rand = new Random();
		// damageChance is 0..49. Values 36..49 (14 of 50, 28%) give 48, values 21..35 (30%) give
		// 24, and values 0..20 (42%) give 12.
		int damageChance = rand.nextInt(50);
		if(damageChance > 35)
			return 48;
		if(damageChance > 20)
			return 24;
		return 12;
	}
	
	/* NBT related code */
	
	@Override
	public void func_145841_b(NBTTagCompound tag) {
		super.func_145841_b(tag);
		// These keys must match the ones read in func_145839_a.
		tag.func_74768_a("meta", meta);
		tag.func_74776_a("counter", counter);
    }
    
	@Override
    public void func_145839_a(NBTTagCompound tag)  {
        super.func_145839_a(tag);
        this.meta = tag.func_74762_e("meta");
        this.counter = tag.func_74760_g("counter");
    }
	
}
