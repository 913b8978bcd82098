/*
 * Creates, names and registers the ten machine blocks and their tile entity classes, then adds one
 * of two sets of shaped crafting recipes for them. load is the only entry point. It fills the
 * public static fields in a fixed order: build the blocks, register them, register the tile
 * entities, then add recipes that read those same fields. Config.harderRecipes picks the recipe
 * set. The two sets share every pattern and differ only in the ingredient bound to 'R'.
 */
package com.teltano.littlehelpers.blocks;

import com.teltano.littlehelpers.config.Config;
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

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class ModBlocks {
	
	/**
	 * Each field holds the single instance built in load and stays null until load runs, so recipe
	 * code and any other reader must run after it.
	 */
	public static Block cropFarmer;
	public static Block bigCropFarmer;
	public static Block fisher;
	public static Block sapPlanter;
	public static Block treeCutter;
	public static Block breeder;
	public static Block metalExtractor;
	public static Block crushingMill;
	public static Block breaker;
	public static Block farmHand;
	
	public static void load(){
		// All ten blocks are built and named before any registration, because registerBlock below
		// reads each field and that block's func_149739_a value.
		cropFarmer = new BlockCropFarmer().func_149663_c("cropFarmer");
		bigCropFarmer = new BlockBigCropFarmer().func_149663_c("bigCropFarmer");
		fisher = new BlockFisher().func_149663_c("fisher");
		sapPlanter = new SaplingPlanter().func_149663_c("sapPlanter");
		treeCutter = new TreeCutter().func_149663_c("treeCutter");
		breeder = new Breeder().func_149663_c("breeder");
		metalExtractor = new MetalExtractor().func_149663_c("metalExtractor");
		crushingMill = new CrushingMill().func_149663_c("crushingMill");
		breaker = new Breaker().func_149663_c("breaker");
		farmHand = new FarmHand().func_149663_c("farmHand");
		
		// Each block is registered under the string its own func_149739_a returns, so the registry
		// name follows from the instance rather than from a literal written here.
		GameRegistry.registerBlock(cropFarmer, cropFarmer.func_149739_a());
		GameRegistry.registerBlock(bigCropFarmer, bigCropFarmer.func_149739_a());
		GameRegistry.registerBlock(fisher, fisher.func_149739_a());
		GameRegistry.registerBlock(sapPlanter, sapPlanter.func_149739_a());
		GameRegistry.registerBlock(treeCutter, treeCutter.func_149739_a());
		GameRegistry.registerBlock(breeder, breeder.func_149739_a());
		GameRegistry.registerBlock(metalExtractor, metalExtractor.func_149739_a());
		GameRegistry.registerBlock(crushingMill, crushingMill.func_149739_a());
		GameRegistry.registerBlock(breaker, breaker.func_149739_a());
		GameRegistry.registerBlock(farmHand, farmHand.func_149739_a());
		
		// These id strings are what GameRegistry ties to each tile entity class, so renaming one
		// breaks the link for data stored under the old id.
		GameRegistry.registerTileEntity(TECropFarmer.class, "cropfarmerTE");
		GameRegistry.registerTileEntity(TEBigCropFarmer.class, "bigcropfarmerTE");
		GameRegistry.registerTileEntity(TEFisher.class, "fisherTE");
		GameRegistry.registerTileEntity(TESapPlanter.class, "sapplanterTE");
		GameRegistry.registerTileEntity(TETreeCutter.class, "treecutterTE");
		GameRegistry.registerTileEntity(TEBreeder.class, "breederTE");
		GameRegistry.registerTileEntity(TEMetalExtractor.class, "metalextractorTE");
		GameRegistry.registerTileEntity(TECrushingMill.class, "crushingmillTE");
		GameRegistry.registerTileEntity(TEBreaker.class, "breakerTE");
		GameRegistry.registerTileEntity(TEFarmHand.class, "farmhandTE");
		
		// Only one recipe set is ever added per call: the flag's value at the moment load runs
		// decides it, and a log line names the choice before the recipes are added.
		if (Config.harderRecipes){
			Config.logger.info("LittleHelpers: Registering Hard Recipes!");
			registerHardRecipes();
		}
		else {
			Config.logger.info("LittleHelpers: Registering Normal Recipes!");
			registerEasyRecipes();
		}
			
	}	
	/**
	 * Each recipe is a three-row pattern of three characters followed by character and ingredient
	 * pairs, with 'R' always bound to ModItems.redstoneOscillator. For example, cropFarmer's rows
	 * "WRW", "RCR", "PRP" hold 1 + 2 + 1 = 4 R slots, so it consumes four oscillators, and every
	 * recipe in this method has exactly four R slots.
	 */
	private static void registerHardRecipes(){
		GameRegistry.addRecipe(new ItemStack(cropFarmer), new Object[]{"WRW", "RCR", "PRP", 'R', ModItems.redstoneOscillator, 'W', Items.field_151014_N, 'C', Items.field_151172_bF, 'P', Items.field_151174_bG});
		// The space in the middle row "R R" leaves the centre slot empty, so this recipe needs
		// eight ingredients instead of nine.
		GameRegistry.addRecipe(new ItemStack(bigCropFarmer), new Object[]{"PRP", "R R", "MRM", 'R', ModItems.redstoneOscillator, 'M', Items.field_151081_bc, 'P', Items.field_151080_bb});
		// The fisher gets four recipes that differ only in the damage value (0 to 3) of the 'F'
		// stack, because that ingredient names one specific damage value and a single recipe would
		// match only that one.
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', ModItems.redstoneOscillator, 'F', new ItemStack(Items.field_151115_aP, 1, 0)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', ModItems.redstoneOscillator, 'F', new ItemStack(Items.field_151115_aP, 1, 1)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', ModItems.redstoneOscillator, 'F', new ItemStack(Items.field_151115_aP, 1, 2)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', ModItems.redstoneOscillator, 'F', new ItemStack(Items.field_151115_aP, 1, 3)});
		GameRegistry.addRecipe(new ItemStack(sapPlanter), new Object[]{"SRS", "RSR", "SRS", 'R', ModItems.redstoneOscillator, 'S', Blocks.field_150345_g});
		// The tree cutter gets two recipes that differ only in which block fills the four 'L'
		// corners, so either block crafts it.
		GameRegistry.addRecipe(new ItemStack(treeCutter), new Object[]{"LRL", "RSR", "LRL", 'R', ModItems.redstoneOscillator, 'L', Blocks.field_150364_r, 'S', Blocks.field_150345_g});
		GameRegistry.addRecipe(new ItemStack(treeCutter), new Object[]{"LRL", "RSR", "LRL", 'R', ModItems.redstoneOscillator, 'L', Blocks.field_150363_s, 'S', Blocks.field_150345_g});
		GameRegistry.addRecipe(new ItemStack(breeder), new Object[]{"BRB", "RCR", "PRP", 'R', ModItems.redstoneOscillator, 'B', Items.field_151082_bd, 'C', Items.field_151076_bf, 'P', Items.field_151147_al});
		GameRegistry.addRecipe(new ItemStack(metalExtractor), new Object[]{"IRI", "RGR", "GRG", 'R', ModItems.redstoneOscillator, 'I', Items.field_151042_j, 'G', Items.field_151043_k});
		GameRegistry.addRecipe(new ItemStack(crushingMill), new Object[]{"PRP", "RPR", "PRP", 'R', ModItems.redstoneOscillator, 'P', Blocks.field_150331_J});
		// The character and ingredient pairs may come in any order after the pattern, as here
		// where 'S' is listed before 'R'; only the pairing of each character with the value after
		// it matters.
		GameRegistry.addRecipe(new ItemStack(breaker), new Object[]{"SRS", "RCR", "SRS", 'S', Blocks.field_150348_b, 'R', ModItems.redstoneOscillator,  'C', Blocks.field_150347_e});	
		GameRegistry.addRecipe(new ItemStack(farmHand), new Object[]{"MRM", "RER", "SRS", 'S', Items.field_151009_A, 'R', ModItems.redstoneOscillator,  'M', Items.field_151117_aB, 'E', Items.field_151110_aK});
		
		// Logged only after every recipe above has been added, so its absence in the log means
		// registration stopped partway.
		Config.logger.info("LittleHelpers: Hard Recipes Registered!");
	}
	/**
	 * Uses the same output stacks and patterns as registerHardRecipes, with 'R' bound to
	 * Blocks.field_150451_bX instead of the oscillator. An edit to a pattern here should be
	 * mirrored there, or the two modes will diverge in more than that one ingredient.
	 */
	private static void registerEasyRecipes(){
		GameRegistry.addRecipe(new ItemStack(cropFarmer), new Object[]{"WRW", "RCR", "PRP", 'R', Blocks.field_150451_bX, 'W', Items.field_151014_N, 'C', Items.field_151172_bF, 'P', Items.field_151174_bG});
		GameRegistry.addRecipe(new ItemStack(bigCropFarmer), new Object[]{"PRP", "R R", "MRM", 'R', Blocks.field_150451_bX, 'M', Items.field_151081_bc, 'P', Items.field_151080_bb});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', Blocks.field_150451_bX, 'F', new ItemStack(Items.field_151115_aP, 1, 0)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', Blocks.field_150451_bX, 'F', new ItemStack(Items.field_151115_aP, 1, 1)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', Blocks.field_150451_bX, 'F', new ItemStack(Items.field_151115_aP, 1, 2)});
		GameRegistry.addRecipe(new ItemStack(fisher), new Object[]{"FRF", "RFR", "FRF", 'R', Blocks.field_150451_bX, 'F', new ItemStack(Items.field_151115_aP, 1, 3)});
		GameRegistry.addRecipe(new ItemStack(sapPlanter), new Object[]{"SRS", "RSR", "SRS", 'R', Blocks.field_150451_bX, 'S', Blocks.field_150345_g});
		GameRegistry.addRecipe(new ItemStack(treeCutter), new Object[]{"LRL", "RSR", "LRL", 'R', Blocks.field_150451_bX, 'L', Blocks.field_150364_r, 'S', Blocks.field_150345_g});
		GameRegistry.addRecipe(new ItemStack(treeCutter), new Object[]{"LRL", "RSR", "LRL", 'R', Blocks.field_150451_bX, 'L', Blocks.field_150363_s, 'S', Blocks.field_150345_g});
		GameRegistry.addRecipe(new ItemStack(breeder), new Object[]{"BRB", "RCR", "PRP", 'R', Blocks.field_150451_bX, 'B', Items.field_151082_bd, 'C', Items.field_151076_bf, 'P', Items.field_151147_al});
		GameRegistry.addRecipe(new ItemStack(metalExtractor), new Object[]{"IRI", "RGR", "GRG", 'R', Blocks.field_150451_bX, 'I', Items.field_151042_j, 'G', Items.field_151043_k});
		GameRegistry.addRecipe(new ItemStack(crushingMill), new Object[]{"PRP", "RPR", "PRP", 'R', Blocks.field_150451_bX, 'P', Blocks.field_150331_J});
		// With "SRS", "RCR", "SRS" the 'S' block fills the four corners, 'R' the four edges and
		// 'C' the single centre slot.
		GameRegistry.addRecipe(new ItemStack(breaker), new Object[]{"SRS", "RCR", "SRS", 'S', Blocks.field_150348_b, 'R', Blocks.field_150451_bX,  'C', Blocks.field_150347_e});	
		GameRegistry.addRecipe(new ItemStack(farmHand), new Object[]{"MRM", "RER", "SRS", 'S', Items.field_151009_A, 'R', Blocks.field_150451_bX,  'M', Items.field_151117_aB, 'E', Items.field_151110_aK});

		// Printed at the end of the method, after the last recipe is added, paired with the
		// opening message logged in load.
		Config.logger.info("LittleHelpers: Normal Recipes Registered!");
	}
	
}
