// Stand-in for the game (Minecraft 1.7.10): a tile entity with its world and position.
package net.minecraft.tileentity;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity {
    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;

    public void func_145845_h() {
    }

    public void func_145841_b(NBTTagCompound tag) {
        // An unregistered class writes no id here; the game throws.
        for (Map.Entry<String, Class<? extends TileEntity>> entry : GameRegistry.tileEntities.entrySet()) {
            if (entry.getValue() == getClass()) {
                tag.setString("id", entry.getKey());
            }
        }
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    /** Host: a tile entity of the class registered under the tag's "id", read from the tag, as a world load does. */
    public static TileEntity createAndLoad(NBTTagCompound tag) throws ReflectiveOperationException {
        TileEntity tileEntity = GameRegistry.tileEntities.get(tag.getString("id")).newInstance();
        tileEntity.func_145839_a(tag);
        return tileEntity;
    }
}
