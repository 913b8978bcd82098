/*
 * Plays a block-centred sound in a world, chosen by a short type name, at the given loudness and a
 * fixed pitch of 0.9.
 */
package com.teltano.littlehelpers.client;

import net.minecraft.world.World;

public class NoiseHelper {

	public static void makeNoise(String type, World worldObj, int x, int y, int z, float loudness) {
		// The type is checked against five names in turn; one that matches none plays nothing.
		// Adding 0.5 to each coordinate puts the sound at the block's centre.
		if (type == "grass")worldObj.func_72908_a(x + 0.5,
		y + 0.5, z + 0.5, "dig.grass", loudness, 0.9F);
		if (type == "gravel")worldObj.func_72908_a(x + 0.5,
		y + 0.5, z + 0.5, "step.gravel", loudness, 0.9F);
		if (type == "sand")worldObj.func_72908_a(x + 0.5,
		y + 0.5, z + 0.5, "step.sand", loudness, 0.9F);
		if (type == "wood")worldObj.func_72908_a(x + 0.5,
		y + 0.5, z + 0.5, "dig.wood", loudness, 0.9F);
		if (type == "splash")worldObj.func_72908_a(x + 0.5,
		y + 0.5, z + 0.5, "random.splash", loudness, 0.9F);
	}

}
