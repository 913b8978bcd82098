// Stand-in for the game (Minecraft 1.7.10): block materials, compared by identity.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151573_f = new Material();
    public static final Material field_151586_h = new Material();
    /** Host: air and every other material that the mod never names. */
    public static final Material air = new Material();
    public static final Material solid = new Material();
}
