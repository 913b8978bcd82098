// Stand-in for Forge (FML): not the real loader, only what the mod and the host use.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER
}
