/*
 * Checks that four turning machines keep a facing set by right-clicks, and that the crushing mill
 * keeps its float delay, when their tile entities are saved to NBT and loaded back. saveAndReload
 * also checks that the loaded copy has the same class and saves the same tags.
 */
package com.teltano.littlehelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.teltano.littlehelpers.blocks.ModBlocks;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.junit.Test;

public class SavingTest extends MachineTestBase {
    @Test
    public void machinesKeepTheirFacingAndTheirWaitThroughSaveAndLoad() throws Exception {
        load();
        Block[] turning = {ModBlocks.breeder, ModBlocks.farmHand, ModBlocks.sapPlanter, ModBlocks.treeCutter};
        for (int i = 0; i < turning.length; i++) {
            world.func_147449_b(10 * i, 64, 0, turning[i]);
            click(turning[i], 10 * i, 64, 0);
            click(turning[i], 10 * i, 64, 0);
            NBTTagCompound saved = saveAndReload(world.func_147438_o(10 * i, 64, 0));
            assertEquals(2, saved.func_74762_e("direction"));
        }

        world.func_147449_b(0, 64, 40, ModBlocks.crushingMill);
        chest(1, 64, 40, new ItemStack(Blocks.field_150348_b));
        tick(11);
        assertEquals(90F, saveAndReload(world.func_147438_o(0, 64, 40)).func_74760_g("delay"), 0.001F);
    }

    /** Saves the tile entity, loads it back as a world load does, and returns what the loaded one saves. */
    private static NBTTagCompound saveAndReload(TileEntity tileEntity) throws Exception {
        NBTTagCompound saved = new NBTTagCompound();
        tileEntity.func_145841_b(saved);
        // The class is chosen from the saved tags alone, so the assertSame catches an id that does
        // not map back to the same class.
        TileEntity loaded = TileEntity.createAndLoad(saved);
        assertSame(tileEntity.getClass(), loaded.getClass());
        NBTTagCompound savedAgain = new NBTTagCompound();
        loaded.func_145841_b(savedAgain);
        // Comparing the whole compounds as text catches any tag lost or changed in the round trip,
        // not only direction and delay.
        assertEquals(saved.toString(), savedAgain.toString());
        return savedAgain;
    }
}
