// Stand-in for the game (Minecraft 1.7.10): where blocks and items register their textures.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public interface IIconRegister {
    IIcon func_94245_a(String name);
}
