// Stand-in for the game (Minecraft 1.7.10): a plain block, no rendering or physics.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class Block {
    private static int nextId;

    protected float field_149782_v;
    protected float field_149781_w;
    protected int field_149784_t;
    protected String field_149768_d;
    private final Material material;
    private final int id = nextId++;
    private String name;
    private CreativeTabs tab;
    private IIcon icon;
    /** Host: the block's item, made when the block is registered. */
    public Item item;

    protected Block(Material material) {
        this.material = material;
    }

    public static int func_149682_b(Block block) {
        // Ids here count up from 0 in creation order from a static counter, unlike the game, whose
        // ids come from its block registry.
        return block.id;
    }

    public Block func_149663_c(String name) {
        this.name = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + name;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public Material func_149688_o() {
        return material;
    }

    /** Whether the block can stay at this position. */
    public boolean func_149718_j(World world, int x, int y, int z) {
        return true;
    }

    public void func_149651_a(IIconRegister register) {
        icon = register.func_94245_a(field_149768_d);
    }

    public IIcon func_149691_a(int side, int meta) {
        return icon;
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public int func_149738_a(World world) {
        return 10;
    }

    public void func_149674_a(World world, int x, int y, int z, Random rand) {
    }

    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int meta) {
        return meta;
    }
}
