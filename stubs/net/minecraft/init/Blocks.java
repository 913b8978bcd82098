// Stand-in for the game (Minecraft 1.7.10): the vanilla blocks the mod names, each with its item.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockCrops;
import net.minecraft.block.BlockLog;
import net.minecraft.block.BlockNetherWart;
import net.minecraft.block.BlockSapling;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;

public class Blocks {
    /**
     * Each block is built here with its name and an ItemBlock, mostly of Material.solid. The game
     * instead takes them from its block registry, with their own materials such as rock or wood.
     */
    public static final Block field_150350_a = block(Material.air, "air");
    public static final Block field_150348_b = block(Material.solid, "stone");
    public static final Block field_150347_e = block(Material.solid, "cobblestone");
    public static final Block field_150349_c = block(Material.solid, "grass");
    public static final Block field_150346_d = block(Material.solid, "dirt");
    public static final Block field_150458_ak = block(Material.solid, "farmland");
    public static final Block field_150345_g = withKinds(add(new BlockSapling(), "sapling"));
    public static final Block field_150364_r = withKinds(add(new BlockLog(), "log"));
    public static final Block field_150363_s = withKinds(add(new BlockLog(), "log2"));
    public static final Block field_150362_t = withKinds(block(Material.solid, "leaves"));
    public static final Block field_150361_u = withKinds(block(Material.solid, "leaves2"));
    public static final Block field_150395_bd = block(Material.solid, "vine");
    public static final Block field_150354_m = block(Material.solid, "sand");
    public static final Block field_150425_aM = block(Material.solid, "soulSand");
    public static final Block field_150351_n = block(Material.solid, "gravel");
    public static final Block field_150322_A = block(Material.solid, "sandStone");
    public static final Block field_150341_Y = block(Material.solid, "stoneMoss");
    public static final Block field_150424_aL = block(Material.solid, "hellrock");
    public static final Block field_150417_aV = withKinds(block(Material.solid, "stonebricksmooth"));
    public static final Block field_150366_p = block(Material.solid, "oreIron");
    public static final Block field_150352_o = block(Material.solid, "oreGold");
    public static final Block field_150451_bX = block(Material.field_151573_f, "blockRedstone");
    public static final Block field_150331_J = block(Material.solid, "pistonBase");
    public static final Block field_150464_aj = add(new BlockCrops(), "crops");
    public static final Block field_150459_bM = add(new BlockCrops(), "carrots");
    public static final Block field_150469_bN = add(new BlockCrops(), "potatoes");
    public static final Block field_150388_bm = add(new BlockNetherWart(), "netherStalk");
    public static final Block field_150440_ba = block(Material.solid, "melon");
    public static final Block field_150423_aK = block(Material.solid, "pumpkin");
    public static final Block field_150394_bc = block(Material.solid, "pumpkinStem");
    public static final Block field_150393_bb = block(Material.solid, "melonStem");
    public static final Block field_150392_bi = block(Material.solid, "waterlily");
    public static final Block field_150479_bC = block(Material.solid, "tripWireSource");
    public static final Block field_150325_L = withKinds(block(Material.solid, "cloth"));
    /** Host: vanilla blocks the mod never names. */
    public static final Block chest = add(new BlockChest(), "chest");
    public static final Block water = block(Material.field_151586_h, "water");

    private static Block add(Block block, String name) {
        block.func_149663_c(name);
        block.item = new ItemBlock(block);
        return block;
    }

    private static Block block(Material material, String name) {
        return add(new Block(material) {
        }, name);
    }

    private static Block withKinds(Block block) {
        block.item.setHasSubtypes();
        return block;
    }
}
