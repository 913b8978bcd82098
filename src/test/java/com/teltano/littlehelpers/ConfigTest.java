/*
 * Loads the mod with one key of littlehelpers.cfg set through load(key, value), then checks the
 * effect on the recipes or on a machine. Tests with several values call load again for each one
 * before placing the machine and stocking the chest. The factor test reads the wait a machine
 * saves to NBT through the waitAfterOneItem helper.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teltano.littlehelpers.blocks.ModBlocks;
import com.teltano.littlehelpers.items.ModItems;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityChest;

import org.junit.Test;

/** Each key of littlehelpers.cfg, set in the file before the mod loads. */
public class ConfigTest extends MachineTestBase {
    @Test
    public void harderRecipesUseTheOscillatorInPlaceOfTheRedstoneBlock() throws Exception {
        load("Enable Harder Recipes?", "true");
        // With harder recipes on there are 17 recipes, and indices 3 to 16, fourteen of them, each
        // take the oscillator and never the block it stands in for.
        assertEquals(17, GameRegistry.recipes.size());
        for (GameRegistry.Recipe recipe : GameRegistry.recipes.subList(3, 17)) {
            assertTrue(recipe.params.contains(ModItems.redstoneOscillator));
            assertFalse(recipe.params.contains(Blocks.field_150451_bX));
        }
    }

    @Test
    public void noShearsClearsLeavesWithAnAxeOnly() throws Exception {
        load("Use Axe instead of Shears for breaking leaves?", "true");
        world.func_147449_b(0, 64, 0, ModBlocks.treeCutter);
        place(0, 64, -5, Blocks.field_150362_t, 0);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.shears));

        // With this option on, shears alone leave the leaf standing for 20 ticks.
        tick(20);
        assertSame(Blocks.field_150362_t, world.func_147439_a(0, 64, -5));

        chest.func_70299_a(1, new ItemStack(Items.field_151053_p));
        tick(1);
        // An axe in slot 1 clears the leaf in one tick and takes the wear, while the shears stay
        // at 0.
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, -5));
        assertEquals(1, chest.func_70301_a(1).func_77960_j());
        assertEquals(0, chest.func_70301_a(0).func_77960_j());
    }

    @Test
    public void increasedRadiusHarvestsTwoBlocksAway() throws Exception {
        for (String increased : new String[] {"false", "true"}) {
            load("Increase Crop Farmer Radius?", increased);
            place(2, 64, 2, Blocks.field_150464_aj, 7);
            world.func_147449_b(0, 64, 0, ModBlocks.cropFarmer);
            TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.iron_hoe));

            tick(1);
            // The crop at 2,64,2 is two blocks away: it is harvested, giving one item, only when
            // the radius is increased.
            assertEquals(Boolean.parseBoolean(increased), world.func_147439_a(2, 64, 2) == Blocks.field_150350_a);
            assertEquals(Boolean.parseBoolean(increased) ? 1 : 0, count(chest, Items.field_151015_O));
        }
    }

    @Test
    public void breederPopulationCapStopsBreedingAndZeroMeansTwenty() throws Exception {
        // Two cows are already in the area. A cap of 2 stops them from breeding and a cap of 3
        // lets them breed. A cap of 0 also lets them breed, as the test name says zero means
        // twenty.
        String[][] cases = {{"2", "false"}, {"0", "true"}, {"3", "true"}};
        for (String[] cap : cases) {
            load("Breeder Population Cap", cap[0]);
            world.func_147449_b(0, 64, 0, ModBlocks.breeder);
            chest(1, 64, 0, new ItemStack(Items.field_151015_O, 4));
            EntityCow cow1 = spawn(new EntityCow(world), 0.5, 64, -3.5);
            EntityCow cow2 = spawn(new EntityCow(world), 1.5, 64, -3.5);

            tick(1);
            assertEquals("cap " + cap[0], Boolean.parseBoolean(cap[1]), cow1.func_70880_s() && cow2.func_70880_s());
        }
    }

    @Test
    public void processingFactorScalesTheExtractorAndMillWaits() throws Exception {
        // The extractor waits 60 and the mill 100 at factor 100, and both scale in step: 50 gives
        // 30 and 50, and 200 gives 120 and 200. The values 0 and 201 fall outside 1-200 and give
        // the waits for factor 100.
        String[][] cases = {{"100", "60", "100"}, {"50", "30", "50"}, {"150", "90", "150"}, {"200", "120", "200"}, {"0", "60", "100"}, {"201", "60", "100"}};
        for (String[] factor : cases) {
            load("Machine Processing Factor (Percentage 1-200)", factor[0]);
            assertEquals("factor " + factor[0], Float.parseFloat(factor[1]),
                    waitAfterOneItem(ModBlocks.metalExtractor, new ItemStack(ModItems.magnet), new ItemStack(Blocks.field_150354_m)), 0.001F);
            assertEquals("factor " + factor[0], Float.parseFloat(factor[2]),
                    waitAfterOneItem(ModBlocks.crushingMill, new ItemStack(Blocks.field_150348_b)), 0.001F);
        }
    }

    /** The machine's wait, as it saves it, after it took its first item from the chest. */
    private float waitAfterOneItem(Block machine, ItemStack... stock) {
        world.func_147449_b(0, 64, 0, machine);
        chest(1, 64, 0, stock);
        tick(1);
        NBTTagCompound tag = new NBTTagCompound();
        // Writes the tile entity at the machine's spot to NBT and reads the float saved under
        // delay.
        world.func_147438_o(0, 64, 0).func_145841_b(tag);
        return tag.func_74760_g("delay");
    }
}
