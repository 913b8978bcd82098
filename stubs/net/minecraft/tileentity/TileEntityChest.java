// Stand-in for the game (Minecraft 1.7.10): a chest of 27 slots, 64 to a slot.
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class TileEntityChest extends TileEntity implements IInventory {
    private final ItemStack[] slots = new ItemStack[27];

    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slots[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /** Takes count items out of the slot, emptying it at 0, and returns what was taken. */
    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack stack = slots[slot];
        if (stack == null) {
            return null;
        }
        if (stack.field_77994_a <= count) {
            slots[slot] = null;
            return stack;
        }
        stack.field_77994_a -= count;
        // The part taken loses the stack's tag, which the game's split keeps.
        return new ItemStack(stack.func_77973_b(), count, stack.func_77960_j());
    }
}
