/*
 * Builds the three items, registers each with GameRegistry under the name read back through
 * func_77658_a, and adds one shaped recipe per item. The fields stay null until load runs, and
 * each call creates new instances.
 */
package com.teltano.littlehelpers.items;

import com.teltano.littlehelpers.LittleHelpersMod;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ModItems {
    public static Item redstoneOscillator;
    public static Item magnet;
    public static Item enchantedShears;
    
    public static void load() {
        // The plain Item gets its name, texture string and tab through chained calls, which work
        // only because each call returns the item.
        redstoneOscillator = new Item().func_77655_b("redstoneOscillator").func_111206_d("littlehelpers:redstoneOscillator").func_77637_a(LittleHelpersMod.tabLittleHelpers);
        magnet = new Magnet().func_77655_b("magnet");
        enchantedShears = new EnchantedShears().func_77655_b("enchantedShears");
        
        GameRegistry.registerItem(redstoneOscillator, redstoneOscillator.func_77658_a());
        GameRegistry.registerItem(magnet, magnet.func_77658_a());
        GameRegistry.registerItem(enchantedShears, enchantedShears.func_77658_a());
        
        // Each pattern string is a grid row, and each character maps to the item that follows it;
        // here eight r surround one D in a 3x3 grid.
        GameRegistry.addRecipe(new ItemStack(redstoneOscillator), new Object[]{"rrr", "rDr", "rrr", 'r',  Items.field_151137_ax, 'D', Items.field_151045_i});
        GameRegistry.addRecipe(new ItemStack(magnet), new Object[]{" I ", "I I", 'I', Items.field_151042_j});
        GameRegistry.addRecipe(new ItemStack(enchantedShears), new Object[]{"IG", "GI", 'I', Items.field_151042_j, 'G', Items.field_151043_k});
    }
}
