// Stand-in for the game (Minecraft 1.7.10): seeds, told apart with instanceof.
package net.minecraft.item;

/**
 * Holds no crop or soil block, unlike the game's seeds.
 */
public class ItemSeeds extends Item {
}
