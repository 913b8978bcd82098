/*
 * Loads the mod with no settings on the server side and checks the config it writes by default,
 * the names and order of its items, blocks and tile entities, and what its later recipes contain.
 * The second test scans each registered tile entity class for client-only methods. Both tests go
 * through MachineTestBase.load, whose Loader call clears GameRegistry first, so the exact lists
 * below describe a fresh load of this one mod.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltano.littlehelpers.items.ModItems;
import com.teltano.littlehelpers.tileentities.TEBigCropFarmer;
import com.teltano.littlehelpers.tileentities.TEBreaker;
import com.teltano.littlehelpers.tileentities.TEBreeder;
import com.teltano.littlehelpers.tileentities.TECropFarmer;
import com.teltano.littlehelpers.tileentities.TECrushingMill;
import com.teltano.littlehelpers.tileentities.TEFarmHand;
import com.teltano.littlehelpers.tileentities.TEFisher;
import com.teltano.littlehelpers.tileentities.TEMetalExtractor;
import com.teltano.littlehelpers.tileentities.TESapPlanter;
import com.teltano.littlehelpers.tileentities.TETreeCutter;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Properties;

import net.minecraft.init.Blocks;

import org.junit.Test;

public class LoadTest extends MachineTestBase {
    @Test
    public void loadingWritesTheConfigAndRegistersBlocksItemsTileEntitiesAndRecipes() throws Exception {
        // No settings are passed, so nothing is written to configDir beforehand. The file read
        // next must therefore be the one the mod wrote during pre-init, named from its mod id plus
        // .cfg.
        File configDir = load();

        Properties config = new Properties();
        try (Reader reader = new FileReader(new File(configDir, "littlehelpers.cfg"))) {
            config.load(reader);
        }
        // Read as Java properties, each key has the form category.name. A size of five means the
        // mod wrote these five defaults and nothing else.
        assertEquals(5, config.size());
        assertEquals("false", config.getProperty("general.Enable Harder Recipes?"));
        assertEquals("false", config.getProperty("general.Use Axe instead of Shears for breaking leaves?"));
        assertEquals("false", config.getProperty("general.Increase Crop Farmer Radius?"));
        assertEquals("20", config.getProperty("general.Breeder Population Cap"));
        assertEquals("100", config.getProperty("general.Machine Processing Factor (Percentage 1-200)"));

        // The registries are LinkedHashMaps, so keySet and values come out in registration order,
        // and these lists check the order as well as the names.
        assertEquals(Arrays.asList("item.redstoneOscillator", "item.magnet", "item.enchantedShears"),
                Arrays.asList(GameRegistry.items.keySet().toArray()));
        assertEquals(Arrays.asList("tile.cropFarmer", "tile.bigCropFarmer", "tile.fisher", "tile.sapPlanter", "tile.treeCutter",
                "tile.breeder", "tile.metalExtractor", "tile.crushingMill", "tile.breaker", "tile.farmHand"),
                Arrays.asList(GameRegistry.blocks.keySet().toArray()));
        assertEquals(Arrays.asList("cropfarmerTE", "bigcropfarmerTE", "fisherTE", "sapplanterTE", "treecutterTE",
                "breederTE", "metalextractorTE", "crushingmillTE", "breakerTE", "farmhandTE"),
                Arrays.asList(GameRegistry.tileEntities.keySet().toArray()));
        // The values line up index for index with the ids above, so each id is checked against its
        // own class.
        assertEquals(Arrays.asList(TECropFarmer.class, TEBigCropFarmer.class, TEFisher.class, TESapPlanter.class, TETreeCutter.class,
                TEBreeder.class, TEMetalExtractor.class, TECrushingMill.class, TEBreaker.class, TEFarmHand.class),
                Arrays.asList(GameRegistry.tileEntities.values().toArray()));

        assertEquals(17, GameRegistry.recipes.size());
        // subList(3, 17) takes recipes 3 to 16, the fourteen after the first three, which are left
        // unchecked. In this default load, each of the fourteen must take the block named
        // blockRedstone and none may take the oscillator item.
        for (GameRegistry.Recipe recipe : GameRegistry.recipes.subList(3, 17)) {
            assertTrue(recipe.params.contains(Blocks.field_150451_bX));
            assertFalse(recipe.params.contains(ModItems.redstoneOscillator));
        }
    }

    /** A dedicated server strips what is marked client-only, and every machine ticks there. */
    @Test
    public void noMachineOnADedicatedServerCallsAClientOnlyMethod() throws Exception {
        load();
        // Only methods declared on each class are checked, not inherited ones. SideOnly here is
        // kept at run time and nothing is stripped, so reflection still sees a client-only
        // annotation.
        for (Class<?> machine : GameRegistry.tileEntities.values()) {
            for (Method method : machine.getDeclaredMethods()) {
                SideOnly sideOnly = method.getAnnotation(SideOnly.class);
                assertTrue(machine.getSimpleName() + "." + method.getName(), sideOnly == null || sideOnly.value() != Side.CLIENT);
            }
        }
    }
}
