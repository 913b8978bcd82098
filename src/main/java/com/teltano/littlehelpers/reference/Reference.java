/*
 * Holds the mod's name, version and id strings, plus the fully qualified class names of the client
 * and server proxies.
 */
package com.teltano.littlehelpers.reference;

public class Reference {
	public static final String MOD_NAME = "LittleHelpers";
	public static final String MOD_VERSION = "1.5.1 - 1.7.10";
	public static final String MOD_ID = "littlehelpers";
	
	public static final String CLIENT = "com.teltano.littlehelpers.ClientProxy";
	public static final String SERVER = "com.teltano.littlehelpers.CommonProxy";
}
