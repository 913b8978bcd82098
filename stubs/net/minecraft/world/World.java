// Stand-in for the game (Minecraft 1.7.10): a server world that holds blocks, tile entities and
// entities, and ticks them. No terrain, lighting, physics or networking.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

public class World {
    public Random field_73012_v = new Random();
    public boolean field_72995_K = false;

    private final Map<Long, Block> blocks = new HashMap<Long, Block>();
    private final Map<Long, Integer> metas = new HashMap<Long, Integer>();
    private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
    private final List<Entity> entities = new ArrayList<Entity>();
    private final List<String> sounds = new ArrayList<String>();
    private final List<ScheduledUpdate> scheduled = new ArrayList<ScheduledUpdate>();
    private long time;

    private static class ScheduledUpdate {
        final int x, y, z;
        final Block block;
        final long due;

        ScheduledUpdate(int x, int y, int z, Block block, long due) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.due = due;
        }
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (y & 0xFFF) << 26) | (z & 0x3FFFFFF);
    }

    public Block func_147439_a(int x, int y, int z) {
        Block block = blocks.get(key(x, y, z));
        return block == null ? Blocks.field_150350_a : block;
    }

    public int func_72805_g(int x, int y, int z) {
        Integer meta = metas.get(key(x, y, z));
        return meta == null ? 0 : meta;
    }

    /** Sets block and metadata; the tile entity there goes, and a container block brings a new one. */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        // flags are ignored, so neighbours get no updates, and y has no limit, where the game
        // rejects y outside 0 to 255.
        long key = key(x, y, z);
        tileEntities.remove(key);
        if (block == Blocks.field_150350_a) {
            blocks.remove(key);
            metas.remove(key);
            return true;
        }
        blocks.put(key, block);
        metas.put(key, meta);
        if (block instanceof BlockContainer) {
            TileEntity tileEntity = ((BlockContainer) block).func_149915_a(this, meta);
            tileEntity.field_145850_b = this;
            tileEntity.field_145851_c = x;
            tileEntity.field_145848_d = y;
            tileEntity.field_145849_e = z;
            tileEntities.put(key, tileEntity);
        }
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147449_b(x, y, z, Blocks.field_150350_a);
    }

    /** Changes the metadata only; the tile entity stays. */
    public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
        long key = key(x, y, z);
        if (!blocks.containsKey(key)) {
            return false;
        }
        metas.put(key, meta);
        return true;
    }

    public TileEntity func_147438_o(int x, int y, int z) {
        return tileEntities.get(key(x, y, z));
    }

    /** Schedules the block's update delay ticks from now. */
    public void func_147464_a(int x, int y, int z, Block block, int delay) {
        // Repeats are kept and fire twice; the game drops a second pending update for the same
        // place and block.
        scheduled.add(new ScheduledUpdate(x, y, z, block, time + delay));
    }

    /** Live entities of the class (or a subclass) whose position lies in the box. */
    public List func_72872_a(Class entityClass, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<Entity>();
        for (Entity entity : entities) {
            // Tests only the position point, where the game tests the entity's bounding box
            // against the box.
            if (!entity.isDead() && entityClass.isInstance(entity) && box.contains(entity.posX, entity.posY, entity.posZ)) {
                found.add(entity);
            }
        }
        return found;
    }

    public boolean func_72838_d(Entity entity) {
        return entities.add(entity);
    }

    /** The nearest player within maxDistance (any distance when negative), or null. */
    public EntityPlayer func_72890_a(Entity from, double maxDistance) {
        EntityPlayer nearest = null;
        double best = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (Entity entity : entities) {
            if (entity instanceof EntityPlayer && !entity.isDead()) {
                double dx = entity.posX - from.posX;
                double dy = entity.posY - from.posY;
                double dz = entity.posZ - from.posZ;
                double distance = dx * dx + dy * dy + dz * dz;
                if (distance <= best) {
                    best = distance;
                    nearest = (EntityPlayer) entity;
                }
            }
        }
        return nearest;
    }

    public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
        sounds.add(sound);
    }

    /** Break particles and other client effects: nothing to show here. */
    public void func_72926_e(int type, int x, int y, int z, int data) {
    }

    /**
     * Host: one server tick. Fires due block updates, updates every tile entity, ages items
     * (they die at 6000) and drops dead entities.
     */
    public void tick() {
        time++;
        List<ScheduledUpdate> due = new ArrayList<ScheduledUpdate>();
        for (ScheduledUpdate update : scheduled) {
            if (update.due <= time) {
                due.add(update);
            }
        }
        scheduled.removeAll(due);
        for (ScheduledUpdate update : due) {
            if (func_147439_a(update.x, update.y, update.z) == update.block) {
                update.block.func_149674_a(this, update.x, update.y, update.z, field_73012_v);
            }
        }
        for (TileEntity tileEntity : new ArrayList<TileEntity>(tileEntities.values())) {
            if (tileEntities.containsValue(tileEntity)) {
                tileEntity.func_145845_h();
            }
        }
        for (Entity entity : entities) {
            // Only items age; no entity's own update runs, unlike the game.
            if (entity instanceof EntityItem && ++((EntityItem) entity).field_70292_b >= 6000) {
                entity.func_70106_y();
            }
        }
        for (Iterator<Entity> it = entities.iterator(); it.hasNext();) {
            if (it.next().isDead()) {
                it.remove();
            }
        }
    }

    /** Host: the entities in the world. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** Host: the names of the sounds played so far. */
    public List<String> getSounds() {
        return sounds;
    }
}
