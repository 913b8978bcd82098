/*
 * Tests the Breeder and the Farm Hand on a world from MachineTestBase. Each test places a machine
 * with a chest beside it and spawns animals or dropped items in the box in front. It then runs
 * ticks and checks the animals and the chest. The breeder tests cover which food feeds which kind,
 * the hold placed on a kind with a lone animal, and pairing only idle adults. The Farm Hand tests
 * go through the shared farmHand helper for shearing, milking, bowls, feathers and eggs.
 * Config.chickenShed is set by loading a mod with id ChickenShed and is cleared after every test.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltano.littlehelpers.blocks.ModBlocks;
import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.items.ModItems;

import cpw.mods.fml.common.Mod;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityMooshroom;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Test;

/** The machine at 0,64,0 facing north, so its box lies around 0.5,64,-2.5; a chest at 1,64,0. */
public class AnimalMachinesTest extends MachineTestBase {
    @Mod(modid = "ChickenShed")
    public static class ChickenShedMod {
    }

    @After
    public void unloadChickenShed() {
        // Config.chickenShed is a static flag and outlives a test, so it is cleared here to keep
        // the ChickenShed test from changing what later tests see.
        Config.chickenShed = false;
    }

    @Test
    public void breederFeedsTwoAdultCowsWithWheat() throws Exception {
        load();
        world.func_147449_b(0, 64, 0, ModBlocks.breeder);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151015_O, 5));
        // Both cows stand in the box one block apart, so each has a partner on the first tick.
        EntityCow cow1 = spawn(new EntityCow(world), 0.5, 64, -3.5);
        EntityCow cow2 = spawn(new EntityCow(world), 1.5, 64, -3.5);

        tick(1);
        assertTrue(cow1.func_70880_s());
        assertTrue(cow2.func_70880_s());
        // Five items minus one per fed cow leaves 3.
        assertEquals(3, count(chest, Items.field_151015_O));
    }

    @Test
    public void breederFeedsEachKindItsOwnFood() throws Exception {
        load();
        assertBred(true, Items.field_151081_bc, EntityChicken.class, EntityChicken.class);
        assertBred(true, Items.field_151172_bF, EntityPig.class, EntityPig.class);
        assertBred(true, Items.field_151015_O, EntitySheep.class, EntitySheep.class);
        assertBred(true, Items.field_151015_O, EntityMooshroom.class, EntityMooshroom.class);
        // The last two cases fail: pigs are not fed this food, and a cow beside a mooshroom is not
        // paired even though each alone takes it.
        assertBred(false, Items.field_151015_O, EntityPig.class, EntityPig.class);
        assertBred(false, Items.field_151015_O, EntityCow.class, EntityMooshroom.class);
    }

    private void assertBred(boolean bred, Item food, Class<? extends EntityAnimal> kind1, Class<? extends EntityAnimal> kind2) throws Exception {
        // A new world on each call means no animal, block or machine state from an earlier case is
        // carried into the next.
        world = new World();
        world.func_147449_b(0, 64, 0, ModBlocks.breeder);
        chest(1, 64, 0, new ItemStack(food, 4));
        // Each kind is built reflectively through its World constructor, so any class passed in
        // must have one.
        EntityAnimal first = spawn(kind1.getConstructor(World.class).newInstance(world), 0.5, 64, -3.5);
        EntityAnimal second = spawn(kind2.getConstructor(World.class).newInstance(world), 1.5, 64, -3.5);
        tick(1);
        assertEquals(bred, first.func_70880_s() && second.func_70880_s());
    }

    @Test
    public void breederBlacklistsALoneKindUntilTheBlacklistClears() throws Exception {
        load();
        world.func_147449_b(0, 64, 0, ModBlocks.breeder);
        TileEntityChest chest = chest(1, 64, 0, new ItemStack(Items.field_151015_O, 5));
        EntityCow cow1 = spawn(new EntityCow(world), 0.5, 64, -3.5);
        // With one cow only, this tick finds no partner for its kind.
        tick(1);
        EntityCow cow2 = spawn(new EntityCow(world), 1.5, 64, -3.5);

        // The second cow arrives after that tick, yet 2000 ticks later neither is fed and all five
        // items remain, so the kind is still held back although a pair now exists.
        tick(2000);
        assertFalse(cow1.func_70880_s() || cow2.func_70880_s());
        assertEquals(5, count(chest, Items.field_151015_O));

        // After 3200 ticks in all, the hold has cleared and both cows are fed.
        tick(1200);
        assertTrue(cow1.func_70880_s() && cow2.func_70880_s());
    }

    @Test
    public void breederPairsOnlyAdultsOffTheirBreedingWait() throws Exception {
        load();
        world.func_147449_b(0, 64, 0, ModBlocks.breeder);
        chest(1, 64, 0, new ItemStack(Items.field_151015_O, 5));
        EntityCow adult = spawn(new EntityCow(world), 0.5, 64, -3.5);
        // A calf at negative growing age and a cow at positive age are both in the box, yet
        // neither counts as a partner, so the one cow at age 0 is not fed.
        spawn(new EntityCow(world), 1.5, 64, -3.5).setGrowingAge(-24000);
        spawn(new EntityCow(world), 2.5, 64, -3.5).setGrowingAge(6000);

        tick(1);
        assertFalse(adult.func_70880_s());
    }

    @Test
    public void farmHandShearsASheepWithEnchantedShears() throws Exception {
        load();
        EntitySheep sheep = new EntitySheep(world);
        // Fleece colour 14 is set so the wool count below can require the same value as damage.
        sheep.setFleeceColor(14);
        TileEntityChest chest = farmHand(sheep, new ItemStack(ModItems.enchantedShears));

        assertTrue(sheep.func_70892_o());
        // Shearing yields one to three wool, all carrying the sheep's colour as damage.
        int wool = count(chest, item(Blocks.field_150325_L), 14);
        assertTrue(wool >= 1 && wool <= 3);
        // One shearing shows as damage 1 on the enchanted shears.
        assertEquals(1, find(chest, ModItems.enchantedShears).func_77960_j());
        assertTrue(world.getSounds().contains("mob.sheep.shear"));
    }

    @Test
    public void farmHandMilksACowIntoTheBucket() throws Exception {
        load();
        TileEntityChest chest = farmHand(new EntityCow(world), new ItemStack(Items.field_151133_ar));
        // The one empty bucket is used up, count 0, and one filled item takes its place.
        assertEquals(1, count(chest, Items.field_151117_aB));
        assertEquals(0, count(chest, Items.field_151133_ar));
    }

    @Test
    public void farmHandPassesOverASheepAndAChickenItHasNoShearsFor() throws Exception {
        load();
        // A sheep and a chicken share the box, but the chest has only a bucket, so the Farm Hand
        // passes them and still milks the cow.
        spawn(new EntitySheep(world), 1.5, 64, -3.5);
        spawn(new EntityChicken(world), 1.5, 64, -2.5);
        TileEntityChest chest = farmHand(new EntityCow(world), new ItemStack(Items.field_151133_ar));
        assertEquals(1, count(chest, Items.field_151117_aB));
    }

    @Test
    public void farmHandFillsABowlFromAMooshroom() throws Exception {
        load();
        TileEntityChest chest = farmHand(new EntityMooshroom(world), new ItemStack(Items.field_151054_z, 2));
        // Of two bowls only one is filled in the tick, leaving one of each.
        assertEquals(1, count(chest, Items.field_151009_A));
        assertEquals(1, count(chest, Items.field_151054_z));
    }

    @Test
    public void farmHandShearsAFeatherFromAChicken() throws Exception {
        load();
        TileEntityChest chest = farmHand(new EntityChicken(world), new ItemStack(Items.shears));
        assertEquals(1, count(chest, Items.field_151008_G));
        assertEquals(1, find(chest, Items.shears).func_77960_j());
    }

    @Test
    public void farmHandGathersEggsFromTheGround() throws Exception {
        load();
        EntityItem eggs = spawn(new EntityItem(world, 0, 0, 0, new ItemStack(Items.field_151110_aK, 2)), 0.5, 64, -2.5);
        // With no animal and no tool the chest starts empty, so the eggs lying at the box centre
        // are the only source.
        TileEntityChest chest = farmHand(null, null);
        assertEquals(2, count(chest, Items.field_151110_aK));
        // The item entity must leave the world, not just be copied into the chest.
        assertFalse(world.getEntities().contains(eggs));
    }

    @Test
    public void farmHandStacksEggsNoHigherThanSixteen() throws Exception {
        load();
        spawn(new EntityItem(world, 0, 0, 0, new ItemStack(Items.field_151110_aK, 2)), 0.5, 64, -2.5);
        // Fifteen eggs in slot 0 plus two from the ground: slot 0 stops at 16 and the seventeenth
        // goes to another slot.
        TileEntityChest chest = farmHand(null, new ItemStack(Items.field_151110_aK, 15));
        assertEquals(16, chest.func_70301_a(0).field_77994_a);
        assertEquals(17, count(chest, Items.field_151110_aK));
    }

    @Test
    public void farmHandCollectsLooseFeathersWithChickenShedLoaded() throws Exception {
        loadMods(new String[0], ChickenShedMod.class, LittleHelpersMod.class);
        assertTrue(Config.chickenShed);
        // The feather lies loose in the box beside a chicken while the chest holds no tool, so it
        // reaches the chest by being gathered from the ground.
        EntityItem feather = spawn(new EntityItem(world, 0, 0, 0, new ItemStack(Items.field_151008_G)), 1.5, 64, -2.5);
        TileEntityChest chest = farmHand(new EntityChicken(world), null);

        assertEquals(1, count(chest, Items.field_151008_G));
        assertFalse(world.getEntities().contains(feather));
    }

    /** A Farm Hand with the tool in its chest and the animal in its box, after one tick. */
    private TileEntityChest farmHand(EntityAnimal animal, ItemStack tool) {
        world.func_147449_b(0, 64, 0, ModBlocks.farmHand);
        TileEntityChest chest = chest(1, 64, 0, tool);
        // A null animal leaves the box empty, as the egg test needs.
        if (animal != null) {
            spawn(animal, 0.5, 64, -3.5);
        }
        tick(1);
        return chest;
    }

    @Test
    public void aRightClickTurnsTheBreederAndTheFarmHand() throws Exception {
        load();
        world.func_147449_b(0, 64, 0, ModBlocks.breeder);
        // Chests sit south of each machine and the animals east of it, and the two machines are 40
        // blocks apart so their areas do not meet.
        chest(0, 64, 1, new ItemStack(Items.field_151015_O, 5));
        world.func_147449_b(40, 64, 0, ModBlocks.farmHand);
        chest(40, 64, 1, new ItemStack(Items.shears));
        EntityCow cow1 = spawn(new EntityCow(world), 3.5, 64, 0.5);
        EntityCow cow2 = spawn(new EntityCow(world), 3.5, 64, 1.5);
        EntitySheep sheep = spawn(new EntitySheep(world), 43.5, 64, 0.5);

        click(ModBlocks.breeder, 0, 64, 0);
        click(ModBlocks.farmHand, 40, 64, 0);
        // One click each sets metadata 1; after that tick the machines reach the animals to the
        // east, so the click moved where they work.
        assertEquals(1, world.func_72805_g(0, 64, 0));
        assertEquals(1, world.func_72805_g(40, 64, 0));
        tick(1);
        assertTrue(cow1.func_70880_s() && cow2.func_70880_s());
        assertTrue(sheep.func_70892_o());
    }
}
