/*
 * Mod entry point for Forge: it holds the shared mod instance, the proxy picked for client or
 * server, and the mod's creative tab. At pre-initialisation it sets up Config and then loads
 * ModItems and ModBlocks. The init handler does nothing.
 */
package com.teltano.littlehelpers;

import com.teltano.littlehelpers.blocks.ModBlocks;
import com.teltano.littlehelpers.config.Config;
import com.teltano.littlehelpers.items.ModItems;
import com.teltano.littlehelpers.reference.Reference;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.creativetab.CreativeTabs;

@Mod(modid = Reference.MOD_ID, name = Reference.MOD_NAME, version = Reference.MOD_VERSION)
public class LittleHelpersMod {
    @Mod.Instance("littlehelpers")
    public static LittleHelpersMod instance = new LittleHelpersMod();

    @SidedProxy(clientSide = Reference.CLIENT, serverSide = Reference.SERVER)
    public static CommonProxy proxy;

    /**
     * Built when the class loads, before preInit runs, so the tab already exists when the block
     * constructors called from ModBlocks.load add themselves to it.
     */
    public static CreativeTabs tabLittleHelpers = new LittleHelpersTabs("LittleHelpers");
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e){
        // Config is set up before ModItems and ModBlocks load, and items load before blocks; keep
        // this order if either loader relies on the one before it.
        Config.init(e);
        ModItems.load();
        ModBlocks.load();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e){

    }
}
