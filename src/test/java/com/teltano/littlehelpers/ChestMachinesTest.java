/*
 * Tests the chest-fed machines: Crop Farmer, Big Crop Farmer, Fisher, Sapling Planter, Tree
 * Cutter, Metal Extractor, Crushing Mill and Breaker. The mod is loaded afresh before every test.
 * A test places blocks around the machine, stocks its chest and runs some ticks, then checks the
 * blocks in the world, the counts in the chest and the wear on tools. Where one test needs two or
 * more machines, they stand 40 blocks apart in x so their areas and chests stay separate. Two more
 * tests check that the machines do nothing without tools and drop their output when the chests are
 * full.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltano.littlehelpers.blocks.ModBlocks;
import com.teltano.littlehelpers.items.ModItems;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemPickaxe;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;

import org.junit.Before;
import org.junit.Test;

/** Each machine at 0,64,0 with a chest at 1,64,0. */
public class ChestMachinesTest extends MachineTestBase {
    @Before
    public void loadMod() throws Exception {
        load();
    }

    @Test
    public void cropFarmerHarvestsTillsAndReplants() {
        // Three ground spots beside the machine: tilled ground with a full-grown crop at metadata
        // 7, a spot the hoe must till, and a spot for the second seed kind.
        place(-1, 63, 1, Blocks.field_150458_ak, 0);
        place(-1, 64, 1, Blocks.field_150464_aj, 7);
        place(0, 63, 1, Blocks.field_150349_c, 0);
        place(1, 63, 1, Blocks.field_150425_aM, 0);
        world.func_147449_b(0, 64, 0, ModBlocks.cropFarmer);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.iron_hoe), new ItemStack(Items.field_151014_N, 5),
                new ItemStack(Items.field_151075_bm, 2));

        // The first tick harvests the ripe crop, leaving air, one harvested item and at least the
        // five seeds it started with.
        tick(1);
        assertSame(Blocks.field_150350_a, world.func_147439_a(-1, 64, 1));
        assertEquals(1, count(chest, Items.field_151015_O));
        int seeds = count(chest, Items.field_151014_N);
        assertTrue(seeds >= 5);

        // By 200 more ticks the second seed kind is planted once (2 to 1), the harvested spot and
        // the newly tilled 0,63,1 both carry a crop again for two seeds, and the hoe shows damage
        // 5.
        tick(200);
        assertSame(Blocks.field_150388_bm, world.func_147439_a(1, 64, 1));
        assertEquals(1, count(chest, Items.field_151075_bm));
        assertSame(Blocks.field_150464_aj, world.func_147439_a(-1, 64, 1));
        assertSame(Blocks.field_150458_ak, world.func_147439_a(0, 63, 1));
        assertSame(Blocks.field_150464_aj, world.func_147439_a(0, 64, 1));
        assertEquals(seeds - 2, count(chest, Items.field_151014_N));
        assertEquals(5, find(chest, Items.iron_hoe).func_77960_j());
    }

    @Test
    public void cropFarmerPushesGrowingCropsOnWithFishButNotPufferfish() {
        place(-1, 64, 1, Blocks.field_150459_bM, 2);
        world.func_147449_b(0, 64, 0, ModBlocks.cropFarmer);
        // Only a damage-3 stack is in the chest at first, and 500 ticks leave the crop at metadata
        // 2, so that kind is never used on it.
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151115_aP, 3, 3));

        tick(500);
        assertEquals(2, world.func_72805_g(-1, 64, 1));

        // A damage-1 stack in slot 1 pushes the crop past 2 and loses one item, while the damage-3
        // stack stays at 3.
        chest.func_70299_a(1, new ItemStack(Items.field_151115_aP, 3, 1));
        tick(500);
        assertTrue(world.func_72805_g(-1, 64, 1) > 2);
        assertEquals(2, count(chest, Items.field_151115_aP, 1));
        assertEquals(3, count(chest, Items.field_151115_aP, 3));
    }

    @Test
    public void cropFarmerFillsASlotToExactly64WithoutAnEmptyStack() {
        place(-1, 64, 1, Blocks.field_150464_aj, 7);
        world.func_147449_b(0, 64, 0, ModBlocks.cropFarmer);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.iron_hoe), new ItemStack(Items.field_151015_O, 63));
        // Replacing the world's random makes the harvest fixed: nextInt(bound) gives bound - 1,
        // the top of every range.
        world.field_73012_v = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1; // every seed roll fails
            }
        };

        tick(1);
        assertNull(find(chest, Items.field_151014_N));
        // The 63 items already there plus the one harvested fill slot 1 to exactly 64, and no
        // later slot holds this item, so no extra stack was started.
        assertEquals(64, chest.func_70301_a(1).field_77994_a);
        for (int slot = 2; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            assertTrue(stack == null || stack.func_77973_b() != Items.field_151015_O);
        }
    }

    @Test
    public void bigCropFarmerHarvestsMelonsAndPlantsSeeds() {
        // The block two away diagonally is within this machine's reach, and -1,63,1 is tilled
        // ground for planting.
        place(2, 64, 2, Blocks.field_150440_ba, 0);
        place(-1, 63, 1, Blocks.field_150458_ak, 0);
        world.func_147449_b(0, 64, 0, ModBlocks.bigCropFarmer);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.iron_hoe), new ItemStack(Items.field_151081_bc, 3));

        // After 50 ticks the block at 2,64,2 is gone and yields 3 to 7 items, one of the three
        // seeds is planted on the tilled ground, and the hoe shows damage 2.
        tick(50);
        assertSame(Blocks.field_150350_a, world.func_147439_a(2, 64, 2));
        int slices = count(chest, Items.field_151127_ba);
        assertTrue(slices >= 3 && slices <= 7);
        assertSame(Blocks.field_150394_bc, world.func_147439_a(-1, 64, 1));
        assertEquals(2, count(chest, Items.field_151081_bc));
        assertEquals(2, find(chest, Items.iron_hoe).func_77960_j());
    }

    @Test
    public void fisherCountsItsPoolAndCatchesWithARod() {
        // A 3 by 3 pool two blocks deep under the machine.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                place(x, 63, z, Blocks.water, 0);
                place(x, 62, z, Blocks.water, 0);
            }
        }
        world.func_147449_b(0, 64, 0, ModBlocks.fisher);
        // The metadata the block's own placement hook returns for this spot is written back, so
        // the machine starts as a placed one would.
        int meta = ModBlocks.fisher.func_149660_a(world, 0, 64, 0, 1, 0.5F, 1F, 0.5F, 0);
        world.func_72921_c(0, 64, 0, meta, 3);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151112_aM));

        // After 25 ticks the metadata reads 9, the count of the pool, and slot 1 is still empty.
        tick(25);
        assertEquals(9, world.func_72805_g(0, 64, 0));
        assertNull(chest.func_70301_a(1));

        // By 625 ticks a catch lies in slot 1, the rod shows one use of wear, and the splash sound
        // was played.
        tick(600);
        assertNotNull(chest.func_70301_a(1));
        assertEquals(1, chest.func_70301_a(0).func_77960_j());
        assertTrue(world.getSounds().contains("random.splash"));
    }

    @Test
    public void saplingPlanterPlantsOneAtATimeInFrontAndTurns() {
        // A dirt row at z = -3 in front of the north-facing machine, and a grass row at x = 2 to 4
        // for after it turns east.
        for (int x = -1; x <= 1; x++) {
            place(x, 63, -3, Blocks.field_150346_d, 0);
            place(x + 3, 63, 0, Blocks.field_150349_c, 0);
        }
        world.func_147449_b(0, 64, 0, ModBlocks.sapPlanter);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Blocks.field_150345_g, 2, 2));

        // One tick plants a single sapling at the first spot, -1,64,-3, with its damage 2 as
        // metadata, and the stack drops from 2 to 1.
        tick(1);
        assertSame(Blocks.field_150345_g, world.func_147439_a(-1, 64, -3));
        assertEquals(2, world.func_72805_g(-1, 64, -3));
        assertEquals(1, chest.func_70301_a(0).field_77994_a);

        // A click sets metadata 1. Over 70 ticks the last sapling goes to 2,64,0 in the new row,
        // and 0,64,-3 in the old row stays empty.
        click(ModBlocks.sapPlanter, 0, 64, 0);
        assertEquals(1, world.func_72805_g(0, 64, 0));
        tick(70);
        assertSame(Blocks.field_150345_g, world.func_147439_a(2, 64, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, -3));
        assertNull(chest.func_70301_a(0));
    }

    @Test
    public void saplingPlanterLeavesASaplingOfAnotherModAlone() {
        for (int x = -1; x <= 1; x++) {
            place(x, 63, -3, Blocks.field_150346_d, 0);
        }
        world.func_147449_b(0, 64, 0, ModBlocks.sapPlanter);
        // An item only named sapling_rubber, and not the planter's own sapling block, sits first
        // in slot 0.
        Item rubberSapling = new Item().func_77655_b("sapling_rubber");
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(rubberSapling, 3), new ItemStack(Blocks.field_150345_g, 1, 2));

        // The planter passes over slot 0 and plants from slot 1: metadata 2 at -1,64,-3, slot 0
        // still holds 3 and slot 1 is empty.
        tick(1);
        assertEquals(2, world.func_72805_g(-1, 64, -3));
        assertSame(rubberSapling, chest.func_70301_a(0).func_77973_b());
        assertEquals(3, chest.func_70301_a(0).field_77994_a);
        assertNull(chest.func_70301_a(1));
    }

    @Test
    public void treeCutterClearsLeavesBeforeCuttingLogsAndTurns() {
        world.func_147449_b(0, 64, 0, ModBlocks.treeCutter);
        // A click before the tree is built sets metadata 1, pointing the cutter at the trunk at x
        // = 5.
        click(ModBlocks.treeCutter, 0, 64, 0);
        assertEquals(1, world.func_72805_g(0, 64, 0));
        for (int y = 64; y <= 66; y++) {
            place(5, y, 0, Blocks.field_150364_r, 2);
        }
        place(5, 67, 0, Blocks.field_150362_t, 2);
        place(4, 66, 0, Blocks.field_150362_t, 2);
        place(6, 66, 0, Blocks.field_150362_t, 2);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.shears), new ItemStack(Items.field_151036_c));

        // In 18 ticks the three leaves are gone and the shears in slot 0 show damage 3, but all
        // three logs still stand, so leaves come first.
        tick(18);
        assertSame(Blocks.field_150350_a, world.func_147439_a(5, 67, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(4, 66, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(6, 66, 0));
        for (int y = 64; y <= 66; y++) {
            assertSame(Blocks.field_150364_r, world.func_147439_a(5, y, 0));
        }
        assertEquals(3, chest.func_70301_a(0).func_77960_j());

        // 100 more ticks fell the trunk: three logs with damage 2 reach the chest and the axe in
        // slot 1 shows damage 3.
        tick(100);
        assertSame(Blocks.field_150350_a, world.func_147439_a(5, 64, 0));
        assertEquals(3, count(chest, item(Blocks.field_150364_r), 2));
        assertEquals(3, chest.func_70301_a(1).func_77960_j());
    }

    @Test
    public void metalExtractorSiftsSandWithTheMagnet() {
        world.func_147449_b(0, 64, 0, ModBlocks.metalExtractor);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(ModItems.magnet), new ItemStack(Blocks.field_150354_m, 20));

        // One tick uses one sand and one use of the magnet.
        tick(1);
        assertEquals(19, count(chest, item(Blocks.field_150354_m)));
        assertEquals(1, chest.func_70301_a(0).func_77960_j());

        // After 1100 more ticks at least 16 sand are used and the magnet's damage equals that
        // number. The yield is random, so only at least one metal item among three kinds is
        // required.
        tick(1100);
        int used = 20 - count(chest, item(Blocks.field_150354_m));
        assertTrue(used >= 16);
        assertEquals(used, chest.func_70301_a(0).func_77960_j());
        int metal = count(chest, item(Blocks.field_150366_p)) + count(chest, Items.field_151074_bl) + count(chest, item(Blocks.field_150352_o));
        assertTrue(metal >= 1);
    }

    @Test
    public void crushingMillTurnsWhatTheChestHoldsIntoItsProduct() {
        world.func_147449_b(0, 64, 0, ModBlocks.crushingMill);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Blocks.field_150348_b), new ItemStack(Blocks.field_150424_aL));

        // The first tick grinds the one stone into one of the next product, leaving no stone.
        tick(1);
        assertEquals(1, count(chest, item(Blocks.field_150347_e)));
        assertEquals(0, count(chest, item(Blocks.field_150348_b)));

        // Within 400 ticks each input passes through several steps and ends as a single item, with
        // none of the in-between items or the starting block left.
        tick(400);
        assertEquals(1, count(chest, item(Blocks.field_150354_m)));
        assertEquals(1, count(chest, item(Blocks.field_150425_aM)));
        assertEquals(0, count(chest, item(Blocks.field_150347_e)) + count(chest, item(Blocks.field_150351_n)) + count(chest, item(Blocks.field_150424_aL)));
    }

    @Test
    public void breakerBreaksStoneWearsOutItsPickaxeAndKeepsStoneWithSilkTouch() {
        place(-1, 64, 1, Blocks.field_150348_b, 0);
        place(-1, 64, -1, Blocks.field_150348_b, 0);
        world.func_147449_b(0, 64, 0, ModBlocks.breaker);
        // The pick starts at damage 58 and is gone after one block, so only the stone at -1,64,1
        // breaks and the other still stands.
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151039_o, 1, 58));

        tick(50);
        assertSame(Blocks.field_150350_a, world.func_147439_a(-1, 64, 1));
        assertSame(Blocks.field_150348_b, world.func_147439_a(-1, 64, -1));
        assertEquals(1, count(chest, item(Blocks.field_150347_e)));
        assertNull(find(chest, Items.field_151039_o));

        ItemStack silk = new ItemStack(Items.field_151035_b);
        silk.addEnchantment(33, 1);
        // A pick enchanted with 33, added to slot 1, breaks the second stone. It comes back as the
        // stone block itself, not the crushed product, and the pick wears by 1.
        chest.func_70299_a(1, silk);
        tick(50);
        assertSame(Blocks.field_150350_a, world.func_147439_a(-1, 64, -1));
        assertEquals(1, count(chest, item(Blocks.field_150348_b)));
        assertEquals(1, silk.func_77960_j());
    }

    @Test
    public void crushingMillAndMetalExtractorKeepSandstoneAndRedSandApart() {
        world.func_147449_b(0, 64, 0, ModBlocks.crushingMill);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Blocks.field_150322_A, 2, 1), new ItemStack(Blocks.field_150354_m, 5, 1));
        world.func_147449_b(40, 64, 0, ModBlocks.metalExtractor);
        TileEntityChest sifted = chest(41, 64, 0, new ItemStack(ModItems.magnet), new ItemStack(Blocks.field_150354_m, 3, 1));

        tick(1);
        // Only damage-1 inputs go in: one of the two damage-1 blocks becomes one damage-0 item,
        // and all five damage-1 items in the mill's chest are left as they are. The extractor
        // still sifts one of its own three damage-1 items.
        assertEquals(1, count(chest, item(Blocks.field_150322_A), 1));
        assertEquals(5, count(chest, item(Blocks.field_150354_m), 1));
        assertEquals(1, count(chest, item(Blocks.field_150354_m), 0));
        assertEquals(2, count(sifted, item(Blocks.field_150354_m), 1));
    }

    @Test
    public void breakerWearsThePickItMinesWith() {
        place(-1, 64, 1, Blocks.field_150347_e, 0);
        world.func_147449_b(0, 64, 0, ModBlocks.breaker);
        ItemStack silk = new ItemStack(Items.field_151035_b);
        silk.addEnchantment(33, 1);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151035_b), silk);

        // The enchanted pick in slot 1 shows damage 1 and the plain pick in slot 0 shows 0, so the
        // wear lands on the pick that did the mining.
        tick(1);
        assertEquals(1, count(chest, item(Blocks.field_150347_e)));
        assertEquals(0, chest.func_70301_a(0).func_77960_j());
        assertEquals(1, silk.func_77960_j());
    }

    @Test
    public void aPickOrAxeOfAnotherModWorksFromTheFirstTick() {
        world.func_147449_b(0, 64, 0, ModBlocks.breaker);
        place(-1, 64, 1, Blocks.field_150348_b, 0);
        // Tools made directly from ItemPickaxe and ItemAxe, known to no registry of this mod, are
        // used on the very first tick.
        TileEntityChest picks = chest(1, 64, 0, new ItemStack(new ItemPickaxe(100)));
        world.func_147449_b(40, 64, 0, ModBlocks.treeCutter);
        place(40, 64, -5, Blocks.field_150364_r, 0);
        TileEntityChest axes = chest(41, 64, 0, new ItemStack(new ItemAxe(100)));

        tick(1);
        assertEquals(1, count(picks, item(Blocks.field_150347_e)));
        assertEquals(1, count(axes, item(Blocks.field_150364_r)));
    }

    @Test
    public void withoutToolsTheMachinesDoNothing() {
        Block[] machines = {ModBlocks.cropFarmer, ModBlocks.bigCropFarmer, ModBlocks.treeCutter, ModBlocks.metalExtractor, ModBlocks.breaker};
        for (int i = 0; i < machines.length; i++) {
            // Five machines 40 blocks apart, each with only sand in its chest and with the crop,
            // block, trunk, leaves and stone the tests above have them work on placed nearby.
            int x = 40 * i;
            world.func_147449_b(x, 64, 0, machines[i]);
            chest(x + 1, 64, 0, new ItemStack(Blocks.field_150354_m, 5));
            place(x - 1, 64, 1, Blocks.field_150464_aj, 7);
            place(x - 2, 64, 2, Blocks.field_150440_ba, 0);
            place(x, 64, -5, Blocks.field_150364_r, 0);
            place(x, 65, -5, Blocks.field_150362_t, 0);
            place(x - 1, 64, -1, Blocks.field_150348_b, 0);
        }
        tick(200);
        for (int i = 0; i < machines.length; i++) {
            int x = 40 * i;
            TileEntityChest chest = (TileEntityChest) world.func_147438_o(x + 1, 64, 0);
            assertEquals(5, count(chest, item(Blocks.field_150354_m)));
            assertSame(Blocks.field_150464_aj, world.func_147439_a(x - 1, 64, 1));
            assertSame(Blocks.field_150440_ba, world.func_147439_a(x - 2, 64, 2));
            assertSame(Blocks.field_150364_r, world.func_147439_a(x, 64, -5));
            assertSame(Blocks.field_150362_t, world.func_147439_a(x, 65, -5));
            assertSame(Blocks.field_150348_b, world.func_147439_a(x - 1, 64, -1));
        }
        // The world also holds no entities, so nothing was dropped either.
        assertTrue(world.getEntities().isEmpty());
    }

    @Test
    public void withTheChestsFullTheProductIsDropped() {
        world.func_147449_b(0, 64, 0, ModBlocks.crushingMill);
        // Slot 0 holds the input or tool, and fill() packs every other slot with full stacks,
        // leaving no room for output.
        fill(chest(1, 64, 0, new ItemStack(Blocks.field_150348_b, 64)));
        world.func_147449_b(40, 64, 0, ModBlocks.breaker);
        place(39, 64, 1, Blocks.field_150348_b, 0);
        fill(chest(41, 64, 0, new ItemStack(Items.field_151035_b)));

        tick(1);
        // One tick later both the mill's and the breaker's product lie in the world, one from
        // each.
        assertEquals(2, dropped(item(Blocks.field_150347_e)));
    }

    private static void fill(TileEntityChest chest) {
        // The loop starts at 1, so slot 0 keeps the input or tool the machine must still find.
        for (int slot = 1; slot < chest.func_70302_i_(); slot++) {
            chest.func_70299_a(slot, new ItemStack(Blocks.field_150346_d, 64));
        }
    }
}
