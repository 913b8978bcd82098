/*
 * Runs a tile entity that, on each tick, harvests adult farm animals in a 6-block box in front of
 * it. It takes tools from chests in the 3x3 square of blocks centred on itself at its own height.
 * The yield goes into those chests, or is dropped above the block when no chest has room. The tick
 * method gates everything on a shared delay counter, builds a filtered list with getAnimalList,
 * and dispatches by animal type to the shearing, milking, stew and feather handlers. Those
 * handlers use or damage a tool, bank their product through findChestWithRoom and
 * placeItemsInChest, and set per-species cooldowns that shrink as the herd grows. Direction picks
 * which side the box sits on, and all counters and the direction are saved to NBT.
 */
package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;

import java.util.Iterator;
import java.util.List;

import net.minecraft.block.BlockChest;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.AxisAlignedBB;

public class TEFarmHand extends TileEntity
{
	private int delay; //delay between collecting anything
	private int cowDelay; //delay between collecting milk
	private int mooshroomDelay; //delay between collecting muchshroom stew
	private int chickenDelay; //delay between collecting feathers (only when shearing chickens)
	private int eggDelay; //delay between collecting eggs
	private int direction; //direction the little farmhand is facing
	/**
	 * Shift of the search box along x and z, set by changeOffsets from direction. Both are saved
	 * to NBT, but getDirection recomputes them before every area query.
	 */
	private double xOffset;
	private double zOffset;
		
	/**
	 * Called once per tick. The three species cooldowns run down on every tick, but the egg timer
	 * and the harvest only move once delay reaches zero. A harvest sets delay back to 300, so the
	 * next harvest round comes 301 ticks later.
	 */
	public void func_145845_h()
	{
		if (this.cowDelay > 0) {this.cowDelay--;}
		if (this.mooshroomDelay > 0) {this.mooshroomDelay--;}
		if (this.chickenDelay > 0) {this.chickenDelay--;}
		if (this.delay <= 0)
		{
			// eggDelay only counts on ticks where delay is zero. collectEggs resets it to 60, so
			// eggs are swept once every 61 open ticks, and never during the pause after a harvest.
			if(this.eggDelay <=0)
			{
				this.collectEggs();
			}
			else
			{
				this.eggDelay--;
			}
			// getAnimalList rescans the area and the chests on each call, so this branch runs the
			// full scan up to three times in one tick.
			if (this.getAnimalList().isEmpty() != true)
			{
				if (this.getCollectibleAnimal(this.getAnimalList()) != null)
				{
					EntityAnimal collectibleAnimal = this.getCollectibleAnimal(this.getAnimalList());
					// These are separate ifs, not else-ifs. A mooshroom is also an EntityCow, so
					// with both a bucket and a bowl present it is milked and gives stew in the
					// same tick.
					if (collectibleAnimal instanceof EntitySheep && this.hasShears()) {this.shearSheep(collectibleAnimal);}
					if (collectibleAnimal instanceof EntityCow && this.hasBucket()) {this.milkCow();}
					if (collectibleAnimal instanceof EntityChicken)
					{
						// With chickenShed off, chickens need shears and give feathers directly.
						// With it on, loose feather items in the area are gathered instead, and
						// chickenDelay is not set.
						if (Config.chickenShed == false) 
						{
							if (this.hasShears()) { this.shearChicken();}
						}
						else
						{
							this.collectFeathers();
						}
					}
					if (collectibleAnimal instanceof EntityMooshroom && this.hasBowl()){this.milkMooshroom();}
				}
			}
		}
		else
		{
			this.delay--;
		}

	}
	
	/***AnimalThigys***/
	
	private AxisAlignedBB getAABB()
	{
	    double reach = 2.5;	    
	    // Example: direction 1 with the block at (10, 64, 20). The unit box grows by 2.5 on every
	    // side to x 7.5..13.5, y 61.5..67.5, z 17.5..23.5. It is then shifted 3 in x and 1 up,
	    // giving x 10.5..16.5, y 62.5..68.5.
	    AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72314_b(reach, reach, reach);
		// Called for its side effect: it refreshes xOffset and zOffset from direction before they
		// are read.
		getDirection();
		// The return value is ignored, so the shift relies on this call changing area itself.
		area.func_72317_d(this.xOffset, 1.0d, this.zOffset);
		return area;
	}
	
	//Sheers-related
	
	private void shearSheep(EntityAnimal collectibleAnimal)
	{
		// The tick method checked hasShears just before this, so the scan here finds the same
		// first shears.
		this.damageShears();
		EntitySheep sheep = (EntitySheep) collectibleAnimal;
		sheep.func_70893_e(true); //setSheared
		sheep.func_85030_a("mob.sheep.shear", 1.0F, 1.0F); //playSound
		
		int woolmeta = sheep.func_70896_n(); //getFleeceColor
		// Wool in the sheep's fleece colour, 1 to 3 blocks from nextInt(3) + 1.
		ItemStack coloredWool = new ItemStack(Blocks.field_150325_L, field_145850_b.field_73012_v.nextInt(3) + 1, woolmeta);
		// findChestWithRoom runs twice, once as a test and once for the location. Nothing changes
		// between the calls, so both return the same slot.
		if (this.findChestWithRoom(coloredWool) != null)
		{
			int[] loc = this.findChestWithRoom(coloredWool).clone();
			this.placeItemsInChest(loc, coloredWool);
		}
		else
		{
			this.spawnItems(coloredWool);
		}
		
		this.delay = 300;
	}
	
	//Bucket-related
	
	private void milkCow()
	{
		// One bucket is used up. If it was the last of its stack, the milk takes that slot;
		// otherwise the milk is banked or dropped.
		this.replaceBucket(); //this method also dispenses the milk
		int count = this.getCowCount();
		// The cooldown shrinks with herd size: 3 adult cows give 3000/3 = 1000 ticks. The
		// harvested animal is an adult EntityCow inside this same box, so count is at least 1.
		this.cowDelay = 3000/count;
		this.delay = 300;
	}
	
	private int getCowCount()
	{
		// The class query includes subclasses, so mooshrooms are counted here as cows.
		List list = this.field_145850_b.func_72872_a(EntityCow.class, this.getAABB());
		Iterator iterator = list.iterator();
		while(iterator.hasNext())
		{
			EntityCow cow = (EntityCow)iterator.next();
			// Children are removed so that only adults set the rate.
			if (cow.func_70631_g_() == true)
			{
				iterator.remove();
			}
		}
		return list.size();
	}
	
	//Chicken-related
	
		private void shearChicken()
	{
		this.damageShears();
		// nextInt(1) always returns 0, so each shearing gives exactly one feather.
		ItemStack feathers = new ItemStack(Items.field_151008_G, field_145850_b.field_73012_v.nextInt(1) + 1);
		if (this.findChestWithRoom(feathers) != null)
		{
			int[] loc = this.findChestWithRoom(feathers).clone();
			this.placeItemsInChest(loc, feathers);
		}
		else
		{
			this.spawnItems(feathers);
		}
		int count = this.getChickenCount();
		// Example: 4 adult chickens give 1200/4 = 300 ticks before chickens are eligible again.
		this.chickenDelay = 1200/count;
		this.delay = 300;
	}
	
	private int getChickenCount()
	{
	    double reach = 2.5;	    
	    AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72314_b(reach, reach, reach);
		getDirection();
		area.func_72317_d(this.xOffset, 1.0d, this.zOffset);
		List list = this.field_145850_b.func_72872_a(EntityChicken.class, area);
		Iterator iterator = list.iterator();
		while(iterator.hasNext())
		{
			EntityChicken chicken = (EntityChicken)iterator.next();
			if (chicken.func_70631_g_() == true)
			{
				iterator.remove();
			}
		}
		return list.size();
	}
	
	private void collectFeathers()
	{
	    double reach = 2.5;	    
	    AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72314_b(reach, reach, reach);
		getDirection();
		area.func_72317_d(this.xOffset, 1.0d, this.zOffset);
		
		// Item entities of every kind are fetched. Non-feathers are only removed from this local
		// list, and their entities are left alone.
		List list = this.field_145850_b.func_72872_a(EntityItem.class, area);
		Iterator iterator = list.iterator();
		
		while(iterator.hasNext())
		{
			EntityItem entityitem = (EntityItem)iterator.next();
			ItemStack stack = entityitem.func_92059_d();
			if (stack.func_77973_b() == Items.field_151008_G)
			{
				if (this.findChestWithRoom(stack) != null)
				{
					int[] loc = this.findChestWithRoom(stack).clone();
					this.placeItemsInChest(loc, stack);
					
				}
				else
				{
					this.spawnItems(stack);
				}
				// Removes the feather entity at once, so it cannot be picked up or banked again.
				entityitem.func_70106_y();
			}
			else
			{
				iterator.remove();
			}
		}
	}
	
	private void collectEggs()
	{
		
		// Eggs are matched by item alone, whatever the stack size. Each egg stack is banked or
		// respawned, and then its original entity is killed.
		List list = this.field_145850_b.func_72872_a(EntityItem.class, this.getAABB());
		Iterator iterator = list.iterator();
		while(iterator.hasNext())
		{
			EntityItem entityitem = (EntityItem)iterator.next();
			ItemStack stack = entityitem.func_92059_d();
			if (stack.func_77973_b() == Items.field_151110_aK)
			{
				if (this.findChestWithRoom(stack) != null)
				{
					int[] loc = this.findChestWithRoom(stack).clone();
					this.placeItemsInChest(loc, stack);
					
				}
				else
				{
					this.spawnItems(stack);
				}
				entityitem.func_70106_y();
			}
			else
			{
				iterator.remove();
			}
		}
		// Set even when no eggs were found, so the sweep always waits its full interval.
		this.eggDelay = 60;
	}
	
	//Bowl-related
	
		private void milkMooshroom()
	{
		this.replaceBowl();
		int count = this.getMooshroomCount();
		// Same rate rule as chickens: 2 adult mooshrooms give 1200/2 = 600 ticks.
		this.mooshroomDelay = 1200/count;
		this.delay = 300;
	}
	
	private int getMooshroomCount()
	{
	    double reach = 2.5;	    
	    AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72314_b(reach, reach, reach);
		getDirection();
		area.func_72317_d(this.xOffset, 1.0d, this.zOffset);
		List list = this.field_145850_b.func_72872_a(EntityMooshroom.class, area);
		Iterator iterator = list.iterator();
		while(iterator.hasNext())
		{
			EntityMooshroom mooshroom = (EntityMooshroom)iterator.next();
			if (mooshroom.func_70631_g_() == true)
			{
				iterator.remove();
			}
		}
		return list.size();
	}
	
	/**
	 * Leaves only adults that can be harvested now. Cows, chickens and mooshrooms are dropped
	 * while their timer runs, sheared sheep are dropped, so is any animal whose tool no chest
	 * holds, and pigs, horses, ocelots and wolves are always dropped.
	 */
	private List getAnimalList()
	{
	    double reach = 2.5;	    
	    AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1).func_72314_b(reach, reach, reach);
		getDirection();
		area.func_72317_d(this.xOffset, 1.0d, this.zOffset);
		// Every EntityAnimal subclass comes back here. The chain below removes each one that
		// cannot be worked right now.
		List list = this.field_145850_b.func_72872_a(EntityAnimal.class, area);
		// The chests are scanned once per call, not once per animal, and not at all with no animals.
		boolean shears = !list.isEmpty() && this.hasShears();
		boolean bucket = !list.isEmpty() && this.hasBucket();
		boolean bowl = !list.isEmpty() && this.hasBowl();
		Iterator iterator = list.iterator();
		while(iterator.hasNext())
		{
			EntityAnimal animal = (EntityAnimal)iterator.next();
				// Children are dropped first, so the later branches only see adults.
				if (animal.func_70631_g_() == true)
				{
					iterator.remove();
				}
				else if (this.cowDelay > 0 && animal instanceof EntityCow)
				{
					iterator.remove();
				}
				else if (this.chickenDelay > 0 && animal instanceof EntityChicken)
				{
					iterator.remove();
				}
				else if (this.mooshroomDelay > 0 && animal instanceof EntityMooshroom)
				{
					iterator.remove();
				}
				else if (animal instanceof EntityCow && bucket == false && (animal instanceof EntityMooshroom == false || bowl == false))
				{
					// Reached for cows when no bucket exists. A mooshroom is kept when a bowl
					// exists, since it can still give stew.
					iterator.remove();
				}
				else if (animal instanceof EntityChicken && Config.chickenShed == false && shears == false)
				{
					iterator.remove();
				}
				else if (animal instanceof EntitySheep)
				{
					EntitySheep sheep = (EntitySheep)animal;
					// func_70892_o reads the flag that shearSheep sets, so a sheep that has been
					// sheared stays out of the list.
					if(sheep.func_70892_o() == true || shears == false)
					iterator.remove();
				}
				else if (animal instanceof EntityPig ||
						animal instanceof EntityHorse ||
						animal instanceof EntityOcelot ||
						animal instanceof EntityWolf)
				{
					iterator.remove();
				}
			}
		// Any other adult EntityAnimal type passes every branch and stays in the list, but the
		// tick method only acts on sheep, cows, chickens and mooshrooms.
		return list;
	}
	
	private EntityAnimal getCollectibleAnimal(List animalList)
	{
		// Returns the first non-null entry, so the tick method always works the first eligible
		// animal from the query.
		Iterator iterator = animalList.iterator();
		while(iterator.hasNext())
		{
			EntityAnimal animal = (EntityAnimal)iterator.next();
			if (animal != null)
			{
				return animal;
			}
		}
		// Reached only for an empty or all-null list; this also pauses the farmhand for 300 ticks.
		this.delay = 300;
		return null;
	}
	
	/***ItemThingys***/
	
	//Shears-related
	
	private boolean hasShears()
	{
		// Scans rows z+1, z, then z-1, and within each row x-1 to x+1, all at the block's own
		// height. It stops at the first shears in any slot of any chest.
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				// The block is checked first, so the cast to a chest tile entity only runs where a
				// chest block stands.
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() instanceof ItemShears)
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	private boolean damageShears()
	{
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() instanceof ItemShears)
							{
								// Applies one point of damage through the item's own damage
								// method, using the world's random source.
								te.func_70301_a(k).func_96631_a(1, this.field_145850_b.field_73012_v);
								int damage = te.func_70301_a(k).func_77960_j();
								// When damage reaches the maximum the slot is emptied, so worn-out
								// shears vanish from the chest.
								if (damage >= te.func_70301_a(k).func_77958_k())
								{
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
	
	//Bucket-related
	
	private boolean hasBucket()
	{
		// Same scan order as hasShears, matching the empty bucket item exactly.
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() == Items.field_151133_ar)
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	private boolean replaceBucket()
	{
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() == Items.field_151133_ar)
							{
								ItemStack milk = new ItemStack(Items.field_151117_aB);
								ItemStack stack = te.func_70301_a(k);
								// Example: a stack of 3 buckets becomes 2, and the milk is banked
								// separately. A lone bucket is swapped for milk in place, which
								// needs no free room.
								int size = stack.field_77994_a;
								size--;
								if(size <=0)
								{
									te.func_70299_a(k, null);
									te.func_70299_a(k, milk);
									return true;
								}
								else
								{
									// The smaller bucket stack is written before the milk is
									// placed, so findChestWithRoom sees the updated slot.
									te.func_70299_a(k, new ItemStack(Items.field_151133_ar, size));
									if (this.findChestWithRoom(milk) != null)
									{
										int[] loc = this.findChestWithRoom(milk).clone();
										this.placeItemsInChest(loc, milk);
									}
									else
									{
										this.spawnItems(milk);
									}
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	//Bowl-related
	
	private boolean hasBowl()
	{
		// Same scan as hasBucket, but for bowls, which replaceBowl turns into stew.
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() == Items.field_151054_z)
							{
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	private boolean replaceBowl()
	{
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();

					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) != null)
						{
							if (te.func_70301_a(k).func_77973_b() == Items.field_151054_z)
							{
								// Mirrors replaceBucket: the last bowl becomes stew in its own
								// slot; otherwise one bowl is removed and the stew is banked or
								// dropped.
								ItemStack soup = new ItemStack(Items.field_151009_A);
								ItemStack stack = te.func_70301_a(k);
								int size = stack.field_77994_a;
								size--;
								if(size <=0)
								{
									te.func_70299_a(k, null);
									te.func_70299_a(k, soup);
									return true;
								}
								else
								{
									te.func_70299_a(k, new ItemStack(Items.field_151054_z, size));
									if (this.findChestWithRoom(soup) != null)
									{
										int[] loc = this.findChestWithRoom(soup).clone();
										this.placeItemsInChest(loc, soup);
									}
									else
									{
										this.spawnItems(soup);
									}
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/***GeneralItemThingys***/
	
	private int[] findChestWithRoom(ItemStack stack)
	{
		// Returns {x, y, z, slot} for the first usable slot, or null. Each chest is fully checked,
		// first for a matching partial stack and then for an empty slot, before the next chest. So
		// an empty slot in an earlier chest wins over a partial stack in a later one.
		for(int i= 1; i>-2; i--)
		{
			for(int j= -1; j<2; j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest)this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);
					int invSize = te.func_70302_i_();
					
					for(int k=0; k<invSize; k++)
					{
						// Stacks with a max size of 1 skip merging and go straight to the search
						// for an empty slot. A stack has room below its item's own max size.
						if (stack.func_77976_d() == 1) {break;}
						if(te.func_70301_a(k) != null)
						{
							// A match needs the same item and damage value, and a count below the
							// stored stack's max size.
							if(te.func_70301_a(k).func_77973_b() == stack.func_77973_b() &&
									 te.func_70301_a(k).func_77960_j() == stack.func_77960_j() && te.func_70301_a(k).field_77994_a < te.func_70301_a(k).func_77976_d())
							{
								int[] firstInv = {this.field_145851_c +j, this.field_145848_d, this.field_145849_e +i, k};
								return firstInv;
							}
						}
					}
					for(int k=0; k<invSize; k++)
					{
						if(te.func_70301_a(k) == null)
						{
							int[] firstInv = {this.field_145851_c+j, this.field_145848_d, this.field_145849_e+i, k};
							return firstInv;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Writes stack into the slot at loc, normally a location from findChestWithRoom. A matching
	 * stack is merged, and an empty slot takes the passed stack object itself.
	 */
	private void placeItemsInChest(int[] loc, ItemStack stack)
	{
		TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(loc[0], loc[1], loc[2]);
		if (te.func_70301_a(loc[3]) != null)
		{
			if(te.func_70301_a(loc[3]).func_77973_b() == stack.func_77973_b())
			{
				if(te.func_70301_a(loc[3]).func_77960_j() == stack.func_77960_j())
				{
					ItemStack tmpStack = te.func_70301_a(loc[3]);
					Item passedItem = stack.func_77973_b();
					int size = tmpStack.field_77994_a;
					size+=stack.field_77994_a;
					// Caps at the item's own max stack size (16 for eggs). The overflow goes to the
					// next chest with room, or is dropped as an item.
					if (size <= tmpStack.func_77976_d())
					{
						te.func_70299_a(loc[3], new ItemStack(passedItem, size, stack.func_77960_j()));
							
					}
					else
					{
						// Example: 14 eggs in the slot plus 4 incoming makes 18. The slot is set
						// to 16, and the remaining 2 go through another findChestWithRoom call,
						// recursing until they are placed or dropped.
						int sizeRemain = size - tmpStack.func_77976_d();
						te.func_70299_a(loc[3], new ItemStack(passedItem, tmpStack.func_77976_d(), stack.func_77960_j()));
						
						if (this.findChestWithRoom(stack) != null)
						{
							int[] tmpLoc = this.findChestWithRoom(stack).clone();
							this.placeItemsInChest(tmpLoc, new ItemStack(passedItem, sizeRemain, stack.func_77960_j()));
						}
						else
						{
							this.spawnItems(new ItemStack(passedItem, sizeRemain, stack.func_77960_j()));				
						}
					}
				}
			}
			else
			{
				te.func_70299_a(loc[3], stack);
			}
		}
		else
		{
			te.func_70299_a(loc[3], stack);
		}
	}
	
	private void spawnItems(ItemStack stack)
	{
		// Items are spawned only on the server side.
		if(!this.field_145850_b.field_72995_K)
		{
			// Spawned at the block's corner one block up, with an upward push of 0.4 and no
			// sideways motion.
			EntityItem spawnedItems = new EntityItem(this.field_145850_b, this.field_145851_c, this.field_145848_d + 1, this.field_145849_e, stack);
			spawnedItems.func_70016_h(0.0D, 0.4D, 0.0D);
		    this.field_145850_b.func_72838_d(spawnedItems);
		}
	}
	
	/***OtherThingys***/
	
	public int getDirection()
	{
		// Refreshes the offsets as a side effect, which getAABB and the other box builders rely
		// on.
		changeOffsets(this.direction);
		return this.direction;
	}
	
	public void changeDirection()
	{
		// Cycles 0, 1, 2, 3 and back to 0, turning the search box a quarter turn around the block
		// with each call.
		if(this.direction == 3) {this.direction = 0;}
		else {this.direction++;}
		changeOffsets(this.direction);
	}
	
	private void changeOffsets(int direction)
	{
		// Tests this.direction: 0 shifts the box 3 toward negative z, 1 toward positive x, 2
		// toward positive z, and 3 toward negative x.
		if (this.direction == 0)
		{
			this.xOffset = 0.0d;
			this.zOffset = -3.0d;
		}
		else if (this.direction == 1)
		{
			this.xOffset = 3.0d;
			this.zOffset = 0.0d;
		}
		else if (this.direction == 2)
		{
			this.xOffset = 0.0d;
			this.zOffset = 3.0d;
		}
		else if (this.direction == 3)
		{
			this.xOffset = -3.0d;
			this.zOffset = 0.0d;
		}
		else
		{
			// Any other stored value leaves the box centred over the block, apart from the
			// one-block upward shift.
			this.xOffset = 0.0d;
			this.zOffset = 0.0d;
		}
	}
	
	/***Saving Stuff***/
    @Override
	public void func_145839_a(NBTTagCompound tag)
	{
        super.func_145839_a(tag);
        // Absent keys read as 0, so a newly placed farmhand starts with no delays and direction 0.
        this.delay = tag.func_74762_e("delay");
        this.cowDelay = tag.func_74762_e("cowDelay");
        this.mooshroomDelay = tag.func_74762_e("mooshroomDelay");
        this.chickenDelay = tag.func_74762_e("chickenDelay");
        this.eggDelay = tag.func_74762_e("eggDelay");
        this.direction = tag.func_74762_e("direction");
        this.xOffset = tag.func_74769_h("xoffset");
        this.zOffset = tag.func_74769_h("zoffset");
	}
    @Override
    public void func_145841_b(NBTTagCompound tag)
    {
        // The keys must match those read above, including the lowercase offset names.
        super.func_145841_b(tag);
        tag.func_74768_a("delay", this.delay);
        tag.func_74768_a("cowDelay", this.cowDelay);
        tag.func_74768_a("mooshroomDelay", this.mooshroomDelay);
        tag.func_74768_a("chickenDelay", this.chickenDelay);
        tag.func_74768_a("eggDelay", this.eggDelay);
        tag.func_74768_a("direction",this.direction);
        tag.func_74780_a("xoffset", this.xOffset);
        tag.func_74780_a("zoffset", this.zOffset);
    }
}
