// Stand-in for the game (Minecraft 1.7.10): an inventory of slots.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int slot);

    void func_70299_a(int slot, ItemStack stack);

    int func_70297_j_();

    ItemStack func_70298_a(int slot, int count);
}
