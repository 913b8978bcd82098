// Stand-in for the game (Minecraft 1.7.10): finds each texture on the class path; no drawing.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.IIcon;

public class TextureMap implements IIconRegister {
    private final String kind;

    /** Host: kind is "blocks" or "items". */
    public TextureMap(String kind) {
        this.kind = kind;
    }

    /** name is "domain:texture", found at assets/domain/textures/kind/texture.png. */
    @Override
    public IIcon func_94245_a(final String name) {
        String[] parts = name.split(":", 2);
        String path = "assets/" + parts[0] + "/textures/" + kind + "/" + parts[1] + ".png";
        // Throws; the game only logs it and uses a placeholder.
        if (TextureMap.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + path);
        }
        return new IIcon() {
            @Override
            public String getIconName() {
                return name;
            }
        };
    }
}
