/*
 * Test base for the machines. load or loadMods writes an optional config, runs Loader on the
 * server side and puts a fresh World, with its Random seeded by 1, in the world field. The other
 * helpers place blocks, fill chests, tick, and count items in that world. Each helper reads world,
 * so a test must call load first; the TemporaryFolder rule gives every test its own config
 * directory.
 */
package com.teltano.littlehelpers;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Properties;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Loads the mod through the stand-in Loader and builds worlds the way the game would. */
public abstract class MachineTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Null until load runs. Each load replaces it, so anything placed before a reload is not in
     * the new world.
     */
    protected World world;

    /** Loads the mod with these "general" settings (key, value, ...) in its config file, into a new world. */
    protected File load(String... settings) throws Exception {
        return loadMods(settings, LittleHelpersMod.class);
    }

    /**
     * Settings are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on the
     * last key. With no settings, no file is written before loading.
     */
    protected File loadMods(String[] settings, Class<?>... mods) throws Exception {
        File configDir = folder.newFolder();
        if (settings.length > 0) {
            Properties config = new Properties();
            for (int i = 0; i < settings.length; i += 2) {
                // For example, load("Breeder Population Cap", "5") stores general.Breeder
                // Population Cap=5, the same key form LoadTest reads back.
                config.setProperty("general." + settings[i], settings[i + 1]);
            }
            try (Writer writer = new FileWriter(new File(configDir, "littlehelpers.cfg"))) {
                config.store(writer, null);
            }
        }
        // The file must exist before this call because pre-init runs inside it. Loader also clears
        // the registries and loaded mod ids, so each call starts fresh.
        Loader.load(configDir, Side.SERVER, mods);
        world = new World();
        // A fixed seed makes every draw through this Random repeat from run to run.
        world.field_73012_v = new Random(1);
        return configDir;
    }

    protected void place(int x, int y, int z, Block block, int meta) {
        world.func_147465_d(x, y, z, block, meta, 3);
    }

    /** A chest placed at x, y, z holding the stacks from slot 0 on. */
    protected TileEntityChest chest(int x, int y, int z, ItemStack... stacks) {
        world.func_147449_b(x, y, z, Blocks.chest);
        // The cast relies on the world having made a TileEntityChest for Blocks.chest, which
        // BlockChest's func_149915_a returns.
        TileEntityChest chest = (TileEntityChest) world.func_147438_o(x, y, z);
        for (int slot = 0; slot < stacks.length; slot++) {
            chest.func_70299_a(slot, stacks[slot]);
        }
        return chest;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.tick();
        }
    }

    protected static int count(TileEntityChest chest, Item item) {
        return count(chest, item, -1);
    }

    /** Items of this kind in the chest; damage -1 counts every damage value. */
    protected static int count(TileEntityChest chest, Item item, int damage) {
        int total = 0;
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            // A negative damage matches every damage value. Sizes add up across slots, so stacks
            // of 16 and 5 give 21.
            if (stack != null && stack.func_77973_b() == item && (damage < 0 || stack.func_77960_j() == damage)) {
                total += stack.field_77994_a;
            }
        }
        return total;
    }

    /**
     * Returns the first matching stack in slot order, whatever its damage, or null when none
     * matches.
     */
    protected static ItemStack find(TileEntityChest chest, Item item) {
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            if (stack != null && stack.func_77973_b() == item) {
                return stack;
            }
        }
        return null;
    }

    protected static Item item(Block block) {
        return new ItemStack(block).func_77973_b();
    }

    /** Items of this kind lying in the world. */
    protected int dropped(Item item) {
        int total = 0;
        for (Entity entity : world.getEntities()) {
            // Sums the stack sizes of EntityItems whose item matches, whatever their damage; other
            // entities are skipped.
            if (entity instanceof EntityItem && ((EntityItem) entity).func_92059_d().func_77973_b() == item) {
                total += ((EntityItem) entity).func_92059_d().field_77994_a;
            }
        }
        return total;
    }

    protected <T extends Entity> T spawn(T entity, double x, double y, double z) {
        entity.setPosition(x, y, z);
        world.func_72838_d(entity);
        return entity;
    }

    /** A right-click on the block, as a player gives it. */
    protected void click(Block block, int x, int y, int z) {
        // The player is null, side is 1 and the hit is at the block's centre, so block code that
        // reads the player gets null.
        block.func_149727_a(world, x, y, z, null, 1, 0.5F, 0.5F, 0.5F);
    }
}
