// Stand-in for the game (Minecraft 1.7.10): a texture icon, known by its name.
package net.minecraft.util;

public interface IIcon {
    /** Host: the name it was registered under, such as littlehelpers:breeder0. */
    String getIconName();
}
