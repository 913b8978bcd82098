/*
 * Constants naming the mod, its identifier and version, and its two proxy classes.
 */
package com.teltano.littlehelpers.libs;

public class ModInfo {

	public static final String NAME = "LittleHelpers";
	public static final String VERSION = "0.9.3b - 1.7.2";
	public static final String MODID = "littlehelpers";
	/**
	 * Fully qualified class names held as strings, so renaming a proxy class means editing these
	 * too.
	 */
	public static final String CLIENT = "com.teltano.littlehelpers.ClientProxy";
	public static final String SERVER = "com.teltano.littlehelpers.CommonProxy";
	
}
