// Stand-in for the game (Minecraft 1.7.10): enchanting draws one enchantment, no tables.
package net.minecraft.enchantment;

import java.util.Random;

import net.minecraft.item.ItemStack;

public class EnchantmentHelper {
    /** The game's enchantment ids: armour, weapon, tool, bow and fishing ones. */
    private static final int[] IDS = {0, 1, 2, 3, 4, 5, 6, 7, 16, 17, 18, 19, 20, 21, 32, 33, 34, 35, 48, 49, 50, 51, 61, 62};

    /** Adds one enchantment drawn with rand, its level growing with the given level (1 to 3). */
    public static ItemStack func_77504_a(Random rand, ItemStack stack, int level) {
        // Always one, any kind, unlike the game.
        stack.addEnchantment(IDS[rand.nextInt(IDS.length)], 1 + rand.nextInt(1 + Math.min(level, 30) / 15));
        return stack;
    }
}
