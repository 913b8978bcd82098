// Stand-in for the game (Minecraft 1.7.10): a tool kind that the mod tells apart with instanceof.
package net.minecraft.item;

/**
 * Takes a use count in place of the game's tool material, so it has no dig speed or attack damage.
 */
public class ItemAxe extends Item {
    /** Host: a tool with this many uses, one to a stack. */
    public ItemAxe(int maxDamage) {
        this.field_77777_bU = 1;
        this.func_77656_e(maxDamage);
    }
}
