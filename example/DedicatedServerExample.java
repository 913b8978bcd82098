// The start example: does the host's part of a dedicated server with the stand-in (stubs/), no more.
// Loads the mod, puts a Crushing Mill beside a chest of cobblestone, ticks the world and shows the chest.

import com.teltano.littlehelpers.LittleHelpersMod;
import com.teltano.littlehelpers.blocks.ModBlocks;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

public class DedicatedServerExample {
    public static void main(String[] args) throws Exception {
        // The config folder is the first argument, or target/config when none is given.
        File configDir = new File(args.length > 0 ? args[0] : "target/config");
        Loader.load(configDir, Side.SERVER, LittleHelpersMod.class);

        World world = new World();
        world.func_147449_b(0, 64, 0, ModBlocks.crushingMill);
        world.func_147449_b(1, 64, 0, Blocks.chest);
        TileEntityChest chest = (TileEntityChest) world.func_147438_o(1, 64, 0);
        chest.func_70299_a(0, new ItemStack(Blocks.field_150347_e, 3));

        System.out.println("Chest before: " + contents(chest));
        // 400 ticks is the same wait the mill test allows for its second products.
        for (int tick = 0; tick < 400; tick++) {
            world.tick();
        }
        System.out.println("Chest after 400 ticks: " + contents(chest));
    }

    private static String contents(TileEntityChest chest) {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            if (stack != null) {
                text.append(stack.field_77994_a).append(" ").append(stack.func_77977_a()).append("  ");
            }
        }
        // Each entry ends in two spaces, and trim drops the last pair. A chest with no stacks
        // prints "(empty)" instead of an empty string.
        return text.length() == 0 ? "(empty)" : text.toString().trim();
    }
}
