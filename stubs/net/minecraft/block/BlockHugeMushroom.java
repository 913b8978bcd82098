// Stand-in for the game (Minecraft 1.7.10): a block kind that the mod tells apart with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockHugeMushroom extends Block {
    public BlockHugeMushroom() {
        super(Material.solid);
    }
}
