/*
 * Declares a subclass of CommonProxy that adds no members of its own, so it behaves exactly like
 * its parent.
 */
package com.teltano.littlehelpers;

public class ClientProxy extends CommonProxy {

}
