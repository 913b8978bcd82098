// Stand-in for the game (Minecraft 1.7.10): the vanilla items the mod names.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemShears;

public class Items {
    /**
     * Items made by item() are plain Items, so instanceof checks for the game's subclasses such as
     * ItemFood, ItemBow, ItemArmor, ItemPotion or ItemDye fail here, where in the game they
     * succeed.
     */
    public static final Item field_151115_aP = item("fish").setHasSubtypes();
    public static final Item field_151112_aM = item("fishingRod").func_77656_e(64).setMaxStackSize(1);
    public static final Item field_151031_f = item("bow").func_77656_e(384).setMaxStackSize(1);
    public static final Item field_151122_aG = item("book");
    public static final Item field_151057_cb = item("nameTag");
    public static final Item field_151141_av = item("saddle").setMaxStackSize(1);
    public static final Item field_151054_z = item("bowl");
    public static final Item field_151116_aA = item("leather");
    public static final Item field_151021_T = item("bootsCloth").func_77656_e(65).setMaxStackSize(1);
    public static final Item field_151078_bh = item("rottenFlesh");
    public static final Item field_151055_y = item("stick");
    public static final Item field_151007_F = item("string");
    public static final Item field_151068_bn = item("potion").setMaxStackSize(1).setHasSubtypes();
    public static final Item field_151103_aS = item("bone");
    public static final Item field_151100_aR = item("dyePowder").setHasSubtypes();
    public static final Item field_151039_o = new ItemPickaxe(59).func_77655_b("pickaxeWood");
    public static final Item field_151050_s = new ItemPickaxe(131).func_77655_b("pickaxeStone");
    public static final Item field_151035_b = new ItemPickaxe(250).func_77655_b("pickaxeIron");
    public static final Item field_151005_D = new ItemPickaxe(32).func_77655_b("pickaxeGold");
    public static final Item field_151046_w = new ItemPickaxe(1561).func_77655_b("pickaxeDiamond");
    public static final Item field_151053_p = new ItemAxe(59).func_77655_b("hatchetWood");
    public static final Item field_151049_t = new ItemAxe(131).func_77655_b("hatchetStone");
    public static final Item field_151036_c = new ItemAxe(250).func_77655_b("hatchetIron");
    public static final Item field_151006_E = new ItemAxe(32).func_77655_b("hatchetGold");
    public static final Item field_151056_x = new ItemAxe(1561).func_77655_b("hatchetDiamond");
    public static final Item field_151034_e = item("apple");
    public static final Item field_151015_O = item("wheat");
    public static final Item field_151014_N = new ItemSeeds().func_77655_b("seeds");
    public static final Item field_151081_bc = new ItemSeeds().func_77655_b("seeds_pumpkin");
    public static final Item field_151080_bb = new ItemSeeds().func_77655_b("seeds_melon");
    public static final Item field_151075_bm = new ItemSeeds().func_77655_b("netherStalkSeeds");
    public static final Item field_151172_bF = item("carrots");
    public static final Item field_151174_bG = item("potato");
    public static final Item field_151170_bI = item("potatoPoisonous");
    public static final Item field_151127_ba = item("melon");
    public static final Item field_151074_bl = item("goldNugget");
    public static final Item field_151042_j = item("ingotIron");
    public static final Item field_151043_k = item("ingotGold");
    public static final Item field_151045_i = item("diamond");
    public static final Item field_151137_ax = item("redstone");
    public static final Item field_151133_ar = item("bucket").setMaxStackSize(16);
    public static final Item field_151117_aB = item("milk").setMaxStackSize(1);
    public static final Item field_151009_A = item("mushroomStew").setMaxStackSize(1);
    public static final Item field_151110_aK = item("egg").setMaxStackSize(16);
    public static final Item field_151008_G = item("feather");
    public static final Item field_151082_bd = item("beefRaw");
    public static final Item field_151076_bf = item("chickenRaw");
    public static final Item field_151147_al = item("porkchopRaw");
    /** Host: vanilla items the mod never names. */
    public static final Item iron_hoe = new ItemHoe(250).func_77655_b("hoeIron");
    public static final Item shears = new ItemShears().func_77655_b("shears");

    /**
     * Nothing is registered here; in the game these fields look the items up by name in the item
     * registry.
     */
    private static Item item(String name) {
        return new Item().func_77655_b(name);
    }
}
