package com.teltano.littlehelpers.tileentities;

import com.teltano.littlehelpers.helpers.NoiseHelper;

import net.minecraft.block.BlockChest;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;

public class TESapPlanter extends TileEntity{
	/**
	 * Countdown in update calls. While above zero, each call of func_145845_h only lowers it by
	 * one. startDelay() sets it to 60, so a failed check or a planting waits 60 calls.
	 */
	private int delay;
	/**
	 * Selects the side the planting area lies on. changeDirection() cycles it 0, 1, 2, 3, 0. Any
	 * value other than 1, 2 or 3 is handled like 0 by the offset code.
	 */
	private int direction;
	
	public void func_145845_h()
	{
		if(this.delay <= 0)
		{
			// The && short-circuits, so needPlanting() only runs after a sapling was found. Either
			// check that fails calls startDelay() itself before returning.
			if(hasSaplings() != null && needPlanting())
				doPlanting();
		}
		else
			this.delay--;
	}
	
	private void startDelay()
	{
		this.delay = 60;
	}

	public int getDirection()
	{
		return direction;
	}

	public void changeDirection()
	{
		if(this.direction == 3)
			this.direction = 0;
		else
			this.direction++;
	}
	
	
	/**
	 * Scans the 3x3 square around this block at the same height, this block included. It goes row
	 * i = 1, 0, -1 and column j = -1 to 1, then each chest slot in order. It returns a new
	 * one-item stack with the matching damage value, not the chest's own stack.
	 */
	private ItemStack hasSaplings()
	{
		for(int i=1;i>-2;i--)
		{
			for(int j=-1;j<2;j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					// The cast relies on a BlockChest position holding a TileEntityChest.
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);  
					int invSize = te.func_70302_i_();
					
					for(int k=0;k<invSize;k++)
					{
						// A slot counts only if its name contains "sapling" and its item equals
						// the item of a fresh Blocks.field_150345_g stack.
						if(te.func_70301_a(k) != null && (te.func_70301_a(k).func_77977_a().contains("sapling")) && te.func_70301_a(k).func_77973_b() == new ItemStack(Blocks.field_150345_g).func_77973_b())
						{
							// Only the game's own saplings with damage values 0 to 5 return a stack.
							// Any other stack is skipped and the scan moves on.
							if(te.func_70301_a(k).func_77960_j() == 0)
								return new ItemStack(Blocks.field_150345_g,1,0);
							if(te.func_70301_a(k).func_77960_j() == 1)
								return new ItemStack(Blocks.field_150345_g,1,1);
							if(te.func_70301_a(k).func_77960_j() == 2)
								return new ItemStack(Blocks.field_150345_g,1,2);
							if(te.func_70301_a(k).func_77960_j() == 3)
								return new ItemStack(Blocks.field_150345_g,1,3);
							if(te.func_70301_a(k).func_77960_j() == 4)
								return new ItemStack(Blocks.field_150345_g,1,4);
							if(te.func_70301_a(k).func_77960_j() == 5)
								return new ItemStack(Blocks.field_150345_g,1,5);
						}
					}
				}
			}
		}
		// Reached only when no chest slot matched. The delay is reset so the scan is not repeated
		// on the next call.
		startDelay();
		return null;
	}
	
	private boolean needPlanting()
	{
		// centre of the 3x3 planting area, three blocks away in the facing direction
		int offsetX = 0;
		int offsetZ = 0;
		// Example: at x = 10, z = 20 with direction 2, the centre is (10, 23), so the area covers
		// x 9 to 11 and z 22 to 24.
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 3;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 3;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 3;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 3;
		}
		
		for(int i=1;i>-2;i--)
		{
			for(int j=-1;j<2;j++)
			{
				if(	this.field_145850_b.func_147439_a(offsetX + j, this.field_145848_d, offsetZ + i) == Blocks.field_150350_a && 
						Blocks.field_150345_g.func_149718_j(this.field_145850_b, offsetX + j, this.field_145848_d, offsetZ + i) )
				{
					// Returns at the first usable spot and leaves delay untouched, so doPlanting()
					// can still act in the same call.
					return true;					
				}
			}
		}
		startDelay();
		return false;
	}
	
	private void doPlanting()
	{
		// Repeats needPlanting()'s offsets, which must stay identical or the two methods would
		// check different areas.
		int offsetX = 0;
		int offsetZ = 0;
		if(direction == 1)
		{
			offsetX = this.field_145851_c + 3;
			offsetZ = this.field_145849_e;
		}
		else if(direction == 2)
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e + 3;
		}
		else if(direction == 3)
		{
			offsetX = this.field_145851_c - 3;
			offsetZ = this.field_145849_e;
		}
		else
		{
			offsetX = this.field_145851_c;
			offsetZ = this.field_145849_e - 3;
		}
		
		for(int i=1;i>-2;i--)
		{
			for(int j=-1;j<2;j++)
			{
				// The delay test limits planting to one sapling per call. After the first spot,
				// startDelay() makes delay 60 and every later spot in the loop fails.
				if(	this.delay <= 0 && this.field_145850_b.func_147439_a(offsetX + j, this.field_145848_d, offsetZ + i) == Blocks.field_150350_a && 
						Blocks.field_150345_g.func_149718_j(this.field_145850_b, offsetX + j, this.field_145848_d, offsetZ + i) )
				{
					// This rescans the chests to find the first sapling stack with a damage
					// value from 0 to 5. needPlanting() is only reached after this
					// scan succeeded.
					ItemStack stack = hasSaplings();  
					// The found stack's damage value becomes the planted block's metadata.
					this.field_145850_b.func_147465_d(offsetX + j, this.field_145848_d, offsetZ + i, Blocks.field_150345_g,stack.func_77960_j(),3);
					// Uses the same scan order as hasSaplings(), so the sapling is normally taken
					// from the slot that set the type.
					takeSapling(stack.func_77960_j());
					NoiseHelper.makeNoise("grass", this.field_145850_b, offsetX + j, this.field_145848_d, offsetZ + i, 0.5f);
					startDelay();
				}
			}
		}
	}
	
	/**
	 * Returns true after removing one sapling of sapType from the first matching slot, or false if
	 * none matched. doPlanting() ignores the result.
	 */
	private boolean takeSapling(int sapType)
	{
		for(int i=1;i>-2;i--)
		{
			for(int j=-1;j<2;j++)
			{
				if(this.field_145850_b.func_147439_a(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i) instanceof BlockChest)
				{
					TileEntityChest te = (TileEntityChest) this.field_145850_b.func_147438_o(this.field_145851_c + j, this.field_145848_d, this.field_145849_e + i);  
					int invSize = te.func_70302_i_();
					
					for(int k=0;k<invSize;k++)
					{
						if(te.func_70301_a(k) != null && (te.func_70301_a(k).func_77977_a().contains("sapling")) && te.func_70301_a(k).func_77973_b() == new ItemStack(Blocks.field_150345_g).func_77973_b())
						{
							ItemStack stack = te.func_70301_a(k);
							int size = stack.field_77994_a;
							if(stack.func_77960_j() == sapType)
							{
								// The count drops by one. The last item empties the slot;
								// otherwise the slot gets a new stack one smaller, for example 5
								// becomes 4.
								if(--size <= 0)
								{
									te.func_70299_a(k, null);
									return true;
								}
								te.func_70299_a(k, new ItemStack(Blocks.field_150345_g,size,sapType));
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	
	@Override
	public void func_145839_a(NBTTagCompound tag)
	{
		super.func_145839_a(tag);
		// Read under the same keys func_145841_b writes. The direction value is loaded without a
		// range check.
		this.delay = tag.func_74762_e("delay");
		this.direction = tag.func_74762_e("direction");
	}

	@Override
	public void func_145841_b(NBTTagCompound tag)
	{
		super.func_145841_b(tag);
		tag.func_74768_a("delay", this.delay);
		tag.func_74768_a("direction", this.direction);
	}
}
