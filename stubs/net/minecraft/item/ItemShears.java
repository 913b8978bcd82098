// Stand-in for the game (Minecraft 1.7.10): shears, 238 uses, one to a stack.
package net.minecraft.item;

public class ItemShears extends Item {
    public ItemShears() {
        this.field_77777_bU = 1;
        this.func_77656_e(238);
    }
}
