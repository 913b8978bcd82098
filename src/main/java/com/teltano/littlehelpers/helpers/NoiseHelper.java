package com.teltano.littlehelpers.helpers;

import net.minecraft.world.World;

public class NoiseHelper {
	
	/**
	 * Play sound with block coordinates and name of sound
	 * @param   type block sound type
	 * @param   worldObj world
	 * @param   x coordinate
	 * @param   y coordinate
	 * @param   z coordinate
	 * @param   loudness of sound
	 */
	public static void makeNoise(String type, World worldObj, int x, int y, int z, float loudness) {
		
		// The checks are independent. A type that matches none of them plays nothing. The +0.5
		// centres the sound in the block, and pitch is fixed at 0.9 for every type.
		if (type == "grass") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "dig.grass", loudness, 0.9F);
		}
		if (type == "gravel") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "step.gravel", loudness, 0.9F);
		}
		if (type == "sand") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "step.sand", loudness, 0.9F);
		}
		if (type == "wood") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "dig.wood", loudness, 0.9F);
		}
		if (type == "stone") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "dig.stone", loudness, 0.9F);
		}
		if (type == "splash") {
			worldObj.func_72908_a(x + 0.5, y + 0.5, z + 0.5, "random.splash", loudness, 0.9F);
		}
	}
}
