// Stand-in for the game's NBT compound: named values; a missing or other-typed one reads as empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    private <T> T get(String key, Class<T> type, T fallback) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putUUID(String key, UUID value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void put(String key, Tag value) {
        values.put(key, value);
    }

    /**
     * The type argument is ignored here, unlike the game, which checks the list's element type.
     */
    public ListTag getList(String key, int type) {
        return get(key, ListTag.class, new ListTag());
    }

    public String getString(String key) {
        return get(key, String.class, "");
    }

    public UUID getUUID(String key) {
        return get(key, UUID.class, null);
    }

    public boolean hasUUID(String key) {
        return values.get(key) instanceof UUID;
    }

    /**
     * Only the exact stored type reads here; the game converts between number types.
     */
    public double getDouble(String key) {
        return get(key, Double.class, 0.0);
    }

    public float getFloat(String key) {
        return get(key, Float.class, 0.0F);
    }

    public long getLong(String key) {
        return get(key, Long.class, 0L);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
