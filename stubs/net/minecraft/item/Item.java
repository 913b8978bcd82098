// Stand-in for the game (Minecraft 1.7.10): a plain item, no rendering.
package net.minecraft.item;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;

public class Item {
    protected int field_77777_bU = 64;
    protected String field_111218_cA;
    private int maxDamage;
    boolean hasSubtypes;
    private String name;
    private CreativeTabs tab;

    public Item() {
    }

    public Item func_77655_b(String name) {
        this.name = name;
        return this;
    }

    public Item func_111206_d(String texture) {
        this.field_111218_cA = texture;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public Item func_77656_e(int maxDamage) {
        this.maxDamage = maxDamage;
        return this;
    }

    public String func_77658_a() {
        return "item." + name;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    /** Forge's name: the stack's damage. */
    public int getDamage(ItemStack stack) {
        return stack.func_77960_j();
    }

    public int func_77619_b() {
        return 0;
    }

    /**
     * Always common here; the game gives rare to an enchanted stack.
     */
    public EnumRarity func_77613_e(ItemStack stack) {
        return EnumRarity.common;
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
    }

    public boolean func_77662_d() {
        return false;
    }

    /** Host: sets the largest stack. */
    public Item setMaxStackSize(int size) {
        this.field_77777_bU = size;
        return this;
    }

    /** Host: marks the item as one whose damage value picks a kind (logs, saplings, wool). */
    public Item setHasSubtypes() {
        this.hasSubtypes = true;
        return this;
    }
}
