/*
 * Reads the mod's settings from the suggested configuration file into public static fields, writes
 * the file back, then logs each value. Until init runs during pre-initialization, the fields keep
 * Java defaults of false and 0.
 */
package com.teltano.littlehelpers.config;

import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.Logger;

public class Config {
	public static final Logger logger = FMLLog.getLogger();
	
	public static boolean harderRecipes;
	public static boolean noShears;
	public static boolean cropRadiusIncrease;
	public static int breederPopCap;
	public static int processingFactor;
	public static boolean chickenShed;
	
	public static void init(FMLPreInitializationEvent event) {
		// chickenShed depends only on whether the ChickenShed mod is loaded. It is never read from
		// or written to the file, and it stays false otherwise.
		if (Loader.isModLoaded("ChickenShed")) {
			chickenShed = true;
		}
		Configuration config = new Configuration(event.getSuggestedConfigurationFile());
		config.load();		
		
		config.addCustomCategoryComment("general", "Processing Factor pertains to Metal Extractor and Crushing Mill. Lower percentage = faster speeds.");
		// The key strings, question marks included, are the entry names in the file. Changing one
		// leaves saved values unmatched, and the default is used instead.
		harderRecipes = config.get("general", "Enable Harder Recipes?", false).getBoolean(false);
		noShears = config.get("general", "Use Axe instead of Shears for breaking leaves?", false).getBoolean(false);
		cropRadiusIncrease = config.get("general", "Increase Crop Farmer Radius?", false).getBoolean(false);
		breederPopCap = config.get("general", "Breeder Population Cap", 20).getInt();
		processingFactor = config.get("general", "Machine Processing Factor (Percentage 1-200)", 100).getInt();
		
		config.save();
		logger.info("LITTLEHELPERS CONFIG: Hard Recipe option set to " + harderRecipes);
		logger.info("LITTLEHELPERS CONFIG: No Shears option set to " + noShears);
		logger.info("LITTLEHELPERS CONFIG: Crop Farmer Increased Radius option set to " + cropRadiusIncrease);
		logger.info("LITTLEHELPERS CONFIG: Breeder Population Capacity set to " + breederPopCap);
		logger.info("LITTLEHELPERS CONFIG: Machine Processing Factor set to " + processingFactor + "%");
	}
}
