/*
 * Checks what a player sees of the mod, after load() runs before each test. Every registered block
 * must register its icons, and the four turning machines show a top icon per facing and a plain
 * side icon. The creative tab's icon is the Breeder's item, and every registered name has an en_US
 * translation. The magnet and enchanted shears show their uses in a tooltip and turn rare once
 * enchanted.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.teltano.littlehelpers.blocks.ModBlocks;
import com.teltano.littlehelpers.items.ModItems;

import cpw.mods.fml.common.registry.GameRegistry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Before;
import org.junit.Test;

public class AppearanceTest extends MachineTestBase {
    @Before
    public void loadMod() throws Exception {
        load();
    }

    @Test
    public void everyBlockFindsItsTexturesAndTheTopShowsTheFacing() {
        TextureMap blocks = new TextureMap("blocks");
        for (Block block : GameRegistry.blocks.values()) {
            // Every registered block, not just the machines, must register its icons against the
            // blocks map without failing.
            block.func_149651_a(blocks);
        }
        TextureMap items = new TextureMap("items");
        for (String name : Arrays.asList("redstoneOscillator", "magnet", "enchantedShears")) {
            items.func_94245_a("littlehelpers:" + name);
        }

        Block[] turning = {ModBlocks.breeder, ModBlocks.farmHand, ModBlocks.sapPlanter, ModBlocks.treeCutter};
        for (Block block : turning) {
            // A name tile.X becomes littlehelpers:X, the prefix the icons are looked up under.
            String name = "littlehelpers:" + block.func_149739_a().substring("tile.".length());
            world.func_147449_b(0, 64, 0, block);
            // Four clicks step the metadata 1, 2, 3, then 4 % 4 = 0 back to the start. Side 1
            // shows the name plus metadata, e.g. name3, while side 2 keeps the bare name.
            for (int turn = 1; turn <= 4; turn++) {
                click(block, 0, 64, 0);
                int meta = world.func_72805_g(0, 64, 0);
                assertEquals(turn % 4, meta);
                assertEquals(name + meta, block.func_149691_a(1, meta).getIconName());
                assertEquals(name, block.func_149691_a(2, meta).getIconName());
            }
        }
    }

    @Test
    public void theCreativeTabShowsTheBreederAndEveryNameIsTranslated() throws Exception {
        assertSame(ModBlocks.breeder.item, LittleHelpersMod.tabLittleHelpers.func_78016_d());

        Properties lang = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/assets/littlehelpers/lang/en_US.lang")) {
            lang.load(in);
        }
        // Block and item registry keys both need a key.name line; each key is the assert message,
        // so a failure names the missing one.
        List<String> keys = new ArrayList<String>(GameRegistry.blocks.keySet());
        keys.addAll(GameRegistry.items.keySet());
        for (String key : keys) {
            assertNotNull(key, lang.getProperty(key + ".name"));
        }
        assertNotNull(lang.getProperty("itemGroup.LittleHelpers"));
    }

    @Test
    public void magnetAndShearsShowTheirUsesAndAreRareWhenEnchanted() {
        Object[][] cases = {{ModItems.magnet, "Uses: 300"}, {ModItems.enchantedShears, "Uses: 480"}};
        for (Object[] c : cases) {
            Item item = (Item) c[0];
            // Both stacks carry damage 20, and the tooltip must be exactly one line with the
            // expected uses.
            ItemStack stack = new ItemStack(item, 1, 20);
            List<String> tooltip = new ArrayList<String>();
            item.func_77624_a(stack, null, tooltip, false);
            assertEquals(Arrays.asList(c[1]), tooltip);
            assertSame(EnumRarity.common, item.func_77613_e(stack));
            // Adding enchantment 34 at level 1 lifts the rarity from common to rare.
            stack.addEnchantment(34, 1);
            assertSame(EnumRarity.rare, item.func_77613_e(stack));
        }
    }
}
