// Stand-in for the game (Minecraft 1.7.10): a stack of items with damage and an NBT tag.
package net.minecraft.item;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public final class ItemStack {
    public int field_77994_a;
    private final Item item;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.item = item;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int size) {
        this(block, size, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(block.item, size, damage);
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77960_j() {
        return damage;
    }

    public void func_77964_b(int damage) {
        this.damage = damage;
    }

    public int func_77958_k() {
        return item.func_77612_l();
    }

    public int func_77976_d() {
        return item.field_77777_bU;
    }

    /** Adds wear to a damageable item; true once the damage has passed the item's maximum. */
    public boolean func_96631_a(int amount, Random rand) {
        if (func_77958_k() <= 0) {
            return false;
        }
        damage += amount;
        return damage > func_77958_k();
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public boolean func_77948_v() {
        return func_77986_q() != null;
    }

    public NBTTagList func_77986_q() {
        return tag == null ? null : tag.getList("ench");
    }

    public String func_77977_a() {
        return item.func_77658_a() + (item.hasSubtypes ? "." + damage : "");
    }

    /**
     * Gives the untranslated key, while the game translates it and shows a custom name from the
     * stack's tag if one is set.
     */
    public String func_82833_r() {
        return func_77977_a() + ".name";
    }

    /** Host: adds an enchantment (id, level) to the stack's "ench" list. */
    public void addEnchantment(int id, int level) {
        if (tag == null) {
            tag = new NBTTagCompound();
        }
        if (tag.getList("ench") == null) {
            tag.setList("ench", new NBTTagList());
        }
        NBTTagCompound enchantment = new NBTTagCompound();
        enchantment.setShort("id", (short) id);
        enchantment.setShort("lvl", (short) level);
        tag.getList("ench").add(enchantment);
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + func_77977_a() + "@" + damage;
    }
}
