/*
 * Creative tab for the mod whose icon item comes from the breeder block: ModBlocks.breeder is
 * wrapped in an ItemStack and its item is read back.
 */
package com.teltano.littlehelpers;

import com.teltano.littlehelpers.blocks.ModBlocks;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class LittleHelpersTabs extends CreativeTabs{
	public LittleHelpersTabs(String tabLabel){
		super(tabLabel);
	}
	
    public Item func_78016_d() {
        // ModBlocks.breeder is read each time this is called, so it must be loaded first.
        return(new ItemStack(ModBlocks.breeder).func_77973_b());
    }
}
