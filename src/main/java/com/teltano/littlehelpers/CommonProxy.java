/*
 * Declares an empty public class with no fields or methods, which ClientProxy extends.
 */
package com.teltano.littlehelpers;

public class CommonProxy {
	
}
