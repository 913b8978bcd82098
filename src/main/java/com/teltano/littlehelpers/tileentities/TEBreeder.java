package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.config.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.block.BlockChest;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.AxisAlignedBB;

/**
 * Tile entity that breeds pairs of the same animal type in front of it, using feed from an
 * adjacent chest. Animal types that have no partner are blacklisted for a while.
 */
public class TEBreeder extends TileEntity{

	private int delay; // the delay in ticks between inputs, updated each attempted run
	// for example, breeding or overpopulation gives a 10 second (200 tick) delay,
	// and finding no animal gives a 5 second (100 tick) delay
	private int blacklistDelay; // the delay between blacklist purges in ticks
	private int direction; // the direction in which the block is facing, 0 1 2 3 for
	// N E S W respectively
	private double xOffset; // the amount it must shift when looking for animals in the
	// x axis
	private double zOffset; // the amount it must shift when looking for animals in the
	// z axis
	private ArrayList<Class> blacklist;
	
	/**
	 * The blacklist timer runs every tick, independent of the breeding cooldown. A blacklist is
	 * cleared one tick after blacklistDelay drops below zero.
	 */
	public void func_145845_h()
	{
		// check for blacklistdelay
		if (blacklistDelay>=0) {
			blacklistDelay--;
		} else {
			// if delay is over, clear the blacklist
			clearBlacklist();
		}
		
		// check for delay
		if (delay > 0) {
			// if there is delay, wait
			delay--;
		} else 
		{
			// check for overpopulation
			if (!overpopulated()) 
			{
				EntityAnimal animal1 = null;
				EntityAnimal animal2 = null;
				// get 1st animal
				if (getFirstAnimal() != null) { //next step is to find second animal and food
					// Each getter rescans the area, so a second call may return a different animal
					// than the null check saw.
					animal1 = getFirstAnimal();
					// get 2nd animal
					if (getSecondAnimal(animal1) != null) { //has all of the ingredients
						// Calling getSecondAnimal again repeats its side effects: clearing the
						// blacklist, or blacklisting on failure.
						animal2 = getSecondAnimal(animal1);					
						// get the food
						if (hasFood(animal1) != null) {
							// Without food the pair is left alone and no delay is set, so the
							// search runs again next tick.
							feedAnimals(animal1, animal2);
						} 
						
					}

				} else { // no animals found or too many blacklist animals, set delay
					startDelay(100);
				}
			} else {
				// set 10 sec delay on overpopulation
				startDelay(200); 
			}
		}

		
	}
	
	private EntityAnimal getFirstAnimal() 
	{
		/*the area to find the first animal: the breeding block's bounding box expanded
		by 2.5 blocks on each axis, then shifted by the X/Z offset of the facing direction*/
		double range = 2.5;
		// The search box spans 1+2*2.5 = 6 blocks per axis around the block. It is raised 1 on y
		// and shifted 3 toward the facing direction.
		AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c+1, field_145848_d+1, field_145849_e+1).func_72314_b(range, range, range);
		
		getDirection(); //set direction to the correct angle
		// The offset call's return value is discarded, so the raised and shifted box may not be
		// the one passed to the entity query. This depends on whether the offset changes the box
		// in place.
		area.func_72317_d(xOffset, 1, zOffset); //adjust the area using updated offset based on direction facing
		
		List list = this.field_145850_b.func_72872_a(EntityAnimal.class, area);		//make a list full of all of the animals found in the area
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) 
		{
			EntityAnimal animal = (EntityAnimal) iterator.next();
			if (blacklist == null) 
			{
				// Only adults that are not already in love and are off their breeding cooldown
				// qualify.
				if ((animal.func_70874_b() == 0) && !animal.func_70880_s() && !animal.func_70631_g_()) 
				{
					return animal;
				}
			} else if (!blacklist.contains(animal.getClass())) 
			// if blacklist exists and animal type not blacklisted
			{ 
				if ((animal.func_70874_b() == 0) && !animal.func_70880_s() && !animal.func_70631_g_()) 
				{
					return animal;
				}
			}
			

		}
		return null; // if you make it through without finding a good animal, end the
		// method with a null so that it can do the next part of the cycle
	}
	
	//find 2nd animal
	private EntityAnimal getSecondAnimal(EntityAnimal passedAnimal) 
	{
		/*the area to find the other animal: the breeding block's bounding box expanded
		by 2.5 blocks on each axis, then shifted by the X/Z offset of the facing direction*/
		double range = 2.5;
		AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c+1, field_145848_d+1, field_145849_e+1).func_72314_b(range, range, range);
		
		this.getDirection(); //set direction to the correct angle
		area.func_72317_d(xOffset, 1, zOffset); //adjust the area using updated offset based on direction facing
		
		List list = this.field_145850_b.func_72872_a(passedAnimal.getClass(), area);		//make a list full of all of the animals found in the area
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			EntityAnimal animal = (EntityAnimal) iterator.next();
			// Excludes the first animal itself and requires the exact same class, so subclasses
			// such as Mooshroom and Cow never pair.
			if (animal.getClass() == passedAnimal.getClass() && animal != passedAnimal) //check for match
			{ 
				if ((animal.func_70874_b() == 0) && !animal.func_70880_s() && !animal.func_70631_g_()) //make sure it's good
				{
					//pair found, reset the blacklist
					this.clearBlacklist();
					return animal;
				}
			}

		}
		//if it can find an animal, but not a matching one
		this.blacklist(passedAnimal);
		return null;

	}
	
	private void startDelay(int ticks) {
		delay = ticks;
		
	}
	
	private boolean overpopulated() 
	{
		double range = 2.5;
		AxisAlignedBB area = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c+1, field_145848_d+1, field_145849_e+1).func_72314_b(range, range, range);
		getDirection();
		area.func_72317_d(xOffset, 1, zOffset);
		
		List list = field_145850_b.func_72872_a(EntityAnimal.class, area);
		int popCap;
		// A configured cap of zero or less falls back to 20 animals in the search box.
		if (Config.breederPopCap > 0) 
		{
			popCap = Config.breederPopCap;
		} else {
			popCap = 20;
		}
		if (list.size()>=popCap)
			return true;
		return false;	
	}

	private void feedAnimals(EntityAnimal animal1, EntityAnimal animal2) {

		// Two items are consumed for the pair, matching hasFood's requirement of at least 2.
		takeFood(animal1);
		// Puts each animal into love mode, credited to the nearest player within any distance
		// (-1). That player may be null.
		animal1.func_146082_f(field_145850_b.func_72890_a(animal1,-1.0));
		animal2.func_146082_f(field_145850_b.func_72890_a(animal2,-1.0));
		startDelay(200);
		
	}

	public void blacklist(EntityAnimal blacklisted) {
		if (blacklist != null)
		{
			blacklist.add(blacklisted.getClass());
			// Each new entry restarts the 3000-tick (150 s) timer for the whole list.
			blacklistDelay = 3000; //150 seconds till clear
		} else {
			blacklist = new ArrayList<Class>(); //first entry creates the blacklist
			blacklist.add(blacklisted.getClass());
			blacklistDelay = 3000;
		}

	}	

	private void clearBlacklist() {
		if (blacklist != null) 
		{
			blacklist.clear();
		}
		blacklistDelay = 3000;
	}
	
	/**
	 * Seeds feed chickens, wheat feeds cows, mooshrooms and sheep, and carrots feed pigs. Stacks
	 * with fewer than 2 items are skipped.
	 */
	private Item hasFood(EntityAnimal animal)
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
							Item slotItem = te.func_70301_a(k).func_77973_b();
							//first check for seeds
							if (slotItem instanceof ItemSeeds && animal instanceof EntityChicken) {
								if (te.func_70301_a(k).field_77994_a >= 2) {
									return slotItem;
								}
								//then the other animals
							} else if  (slotItem == Items.field_151015_O && (animal instanceof EntityCow || animal instanceof EntityMooshroom || animal instanceof EntitySheep)) {
								if (te.func_70301_a(k).field_77994_a >= 2) {
									return slotItem;
								}
							} else if  (slotItem == Items.field_151172_bF && (animal instanceof EntityPig)) {
								if (te.func_70301_a(k).field_77994_a >= 2) {
									return slotItem;
								}
							}	
						}
					}
				}
			}
		}
		//if no food found, return null
		return null;
	}

	private boolean takeFood(EntityAnimal animal)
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
							int size = slotItem.field_77994_a;
							//first check for seed
							if (slotItem.func_77973_b() instanceof ItemSeeds && animal instanceof EntityChicken) {
								Item seedType = slotItem.func_77973_b();
								// Rebuilding the stack with only the item and count drops any
								// metadata or NBT.
								size -=2;
								if (size<=0)
								{
									te.func_70299_a(k, null);
								} else {
									te.func_70299_a(k, new ItemStack(seedType, size));
								}
								return true;
							}
							//then the other animals
							if (slotItem.func_77973_b() == Items.field_151172_bF && animal instanceof EntityPig) {
								size -=2;
								if (size<=0)
								{
									te.func_70299_a(k, null);
								} else {
									te.func_70299_a(k, new ItemStack(Items.field_151172_bF, size));
								}
								return true;
							}
							if (slotItem.func_77973_b()== Items.field_151015_O && (animal instanceof EntityCow || animal instanceof EntityMooshroom || animal instanceof EntitySheep)) 
							{
								size -=2;
								if (size<=0)
								{
									te.func_70299_a(k, null);
								} else {
									te.func_70299_a(k, new ItemStack(Items.field_151015_O, size));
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
	 * Despite being a getter, this also refreshes xOffset and zOffset from direction.
	 */
	public int getDirection() {
		changeOffsets(direction);
		return direction;
	}

	public void changeDirection() 
	{
		//direction is 0 for north,1 for east, 2 for south, 3 for west. This determines
		// which way the bounding box is shifted for looking for animals, since the 
		// offset is 3 blocks in that direction
		if (direction == 3) {
			direction = 0;
		} else {
			direction++;
		}
		changeOffsets(direction);
	}

	/**
	 * Reads the field direction rather than dir. Every caller passes the field, so both give the
	 * same result.
	 */
	private void changeOffsets(int dir) {
		
			if (direction == 0) //N
			{
				xOffset = 0;
				zOffset = -3;
			} else if (direction == 1) { //E
				xOffset = 3;
				zOffset = 0;
			} else if (direction == 2) { //S
				xOffset = 0;
				zOffset = 3;
			} else if (direction == 3) { //W
				xOffset = -3;
				zOffset = 0;
			} else //unknown direction, no offset
			{
				xOffset = 0;
				zOffset = 0;
			}
	}
	
	//have to save NBT data since breeding waits need to be remembered
	// on world reload
	@Override
	public void func_145839_a(NBTTagCompound tag)
	{
		// The blacklist and its timer are not saved, so they reset to empty and 0 on reload.
		super.func_145839_a(tag);
		this.delay = tag.func_74762_e("delay");
		this.direction = tag.func_74762_e("direction");
		this.xOffset = tag.func_74769_h("xoffset");
		this.zOffset = tag.func_74769_h("zoffset");
	}
	@Override
	public void func_145841_b(NBTTagCompound tag)
	{
		super.func_145841_b(tag);
		tag.func_74768_a("delay", delay);
		tag.func_74768_a("direction", direction);
		tag.func_74780_a("xoffset", xOffset);
		tag.func_74780_a("zoffset", zOffset);
	}
	
	
	

	
}
