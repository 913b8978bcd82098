// Stand-in for the game (Minecraft 1.7.10): item rarity.
package net.minecraft.item;

public enum EnumRarity {
    /**
     * Only two of the game's four rarities; uncommon and epic are absent.
     */
    common, rare
}
