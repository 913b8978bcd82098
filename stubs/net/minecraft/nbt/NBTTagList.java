// Stand-in for the game (Minecraft 1.7.10): a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList {
    private final List<NBTTagCompound> tags = new ArrayList<NBTTagCompound>();

    public int func_74745_c() {
        return tags.size();
    }

    /**
     * Out of range throws here, where the game returns an empty compound.
     */
    public NBTTagCompound func_150305_b(int index) {
        return tags.get(index);
    }

    /** Host: appends a tag. */
    public void add(NBTTagCompound tag) {
        tags.add(tag);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            text.append(i).append(':').append(tags.get(i)).append(',');
        }
        return text.append(']').toString();
    }
}
