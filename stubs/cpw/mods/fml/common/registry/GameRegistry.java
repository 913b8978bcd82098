// Stand-in for Forge (FML): records what it is given, for the host to read.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    public static final Map<String, Item> items = new LinkedHashMap<String, Item>();
    public static final Map<String, Block> blocks = new LinkedHashMap<String, Block>();
    public static final Map<String, Class<? extends TileEntity>> tileEntities = new LinkedHashMap<String, Class<? extends TileEntity>>();
    public static final List<Recipe> recipes = new ArrayList<Recipe>();

    /** Host: a shaped recipe as the mod gave it. */
    public static class Recipe {
        public final ItemStack output;
        public final List<Object> params;

        Recipe(ItemStack output, Object[] params) {
            this.output = output;
            this.params = Arrays.asList(params);
        }
    }

    /** Host: forgets everything registered, for a new load. */
    public static void clear() {
        items.clear();
        blocks.clear();
        tileEntities.clear();
        recipes.clear();
    }

    public static void registerItem(Item item, String name) {
        items.put(name, item);
    }

    public static Block registerBlock(Block block, String name) {
        blocks.put(name, block);
        block.item = new ItemBlock(block);
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        tileEntities.put(id, tileEntityClass);
    }

    public static void addRecipe(ItemStack output, Object... params) {
        // The recipe is only recorded here; Forge would also pass it to the game's crafting
        // manager, which this stub never does.
        recipes.add(new Recipe(output, params));
    }
}
