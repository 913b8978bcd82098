// Stand-in for the game (Minecraft 1.7.10): named values, printed in the game's text form.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    /**
     * Keeps insertion order, so toString prints keys in the order they were set, where the game's
     * HashMap can print them in another order.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public int func_74762_e(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public float func_74760_g(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public double func_74769_h(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public void func_74780_a(String key, double value) {
        values.put(key, value);
    }

    /** Host: plain setters and getters for the kinds the mod never names. */
    public void setShort(String key, short value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setList(String key, NBTTagList value) {
        values.put(key, value);
    }

    /**
     * Null when missing, where the game's getTagList gives an empty list.
     */
    public NBTTagList getList(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagList ? (NBTTagList) value : null;
    }

    /** The game's text form, such as {id:33s,lvl:1s,}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            String suffix = value instanceof Short ? "s" : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
            String shown = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
            text.append(entry.getKey()).append(':').append(shown).append(suffix).append(',');
        }
        return text.append('}').toString();
    }
}
