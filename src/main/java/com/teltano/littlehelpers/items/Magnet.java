/*
 * Plain item with the same constructor settings and overrides as EnchantedShears, differing only
 * in the 320 passed to func_77656_e and its texture string; nothing shown here uses it on the
 * world.
 */
package com.teltano.littlehelpers.items;

import com.teltano.littlehelpers.LittleHelpersMod;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class Magnet extends Item {
    
    public Magnet() {
        super();
        this.field_77777_bU = 1;
        this.func_77656_e(320);
        this.func_77637_a(LittleHelpersMod.tabLittleHelpers);
        // The prefix before the colon equals Reference.MOD_ID.
        this.field_111218_cA = "littlehelpers:magnet";
    }
    
    @Override
    public int func_77619_b() {
        return 1;
    }
    
    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        return stack.func_77948_v() ? EnumRarity.rare : EnumRarity.common;
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        // Same count as in EnchantedShears: func_77612_l() minus the stack's damage, shown only on
        // the client.
        tooltip.add("Uses: " + (this.func_77612_l() - this.getDamage(stack)));
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_77662_d() {
        return true;
    }
}
