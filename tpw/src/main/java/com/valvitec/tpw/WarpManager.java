/*
 * Persists named warps and per-player back points as saved data on the overworld's data storage
 * under the name tpw_data. Warps sit in a case-insensitive sorted map, so lookups ignore case.
 * Back points sit in a hash map keyed by player UUID and lapse after the back-point TTL. Each
 * method that changes either map calls setDirty so the game writes the data on its next save. save
 * and load convert both maps to and from NBT lists, leaving out expired back points and skipping
 * malformed entries.
 */
package com.valvitec.tpw;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.ResourceLocationException;
import net.minecraft.Util;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class WarpManager extends SavedData {
    public record Warp(
            UUID owner,
            ResourceKey<Level> dimension,
            double x,
            double y,
            double z,
            float yRot,
            float xRot
    ) {
    }

    public record BackPoint(
            ResourceKey<Level> dimension,
            double x,
            double y,
            double z,
            float yRot,
            float xRot,
            long createdAtMs
    ) {
        /**
         * Expiry is inclusive: with a 60000 ms TTL, a point created at 1000 counts as expired from
         * 61000 on.
         */
        public boolean isExpired(long nowMs, long ttlMs) {
            return nowMs - createdAtMs >= ttlMs;
        }
    }

    /**
     * Pairs the no-argument constructor, used when no data exists yet, with load, used to read
     * stored NBT.
     */
    public static final Factory<WarpManager> FACTORY =
            new Factory<>(WarpManager::new, WarpManager::load);
    private static final String DATA_NAME = "tpw_data";

    /**
     * 60 seconds becomes 60000 ms; the long literal keeps the multiplication in long arithmetic.
     */
    private static long backTtlMs() {
        return TpwLimits.BACK_POINT_TTL_SECONDS * 1000L;
    }

    /**
     * CASE_INSENSITIVE_ORDER makes "Home" and "home" one key; a put on an existing key keeps the
     * first stored spelling and replaces only the value.
     */
    private final Map<String, Warp> warps = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<UUID, BackPoint> backPoints = new HashMap<>();

    /**
     * Created on first use and reused; the view reflects later changes to warps but rejects
     * changes made through it.
     */
    private Map<String, Warp> warpsView;

    public static WarpManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public Map<String, Warp> warps() {
        if (warpsView == null) {
            warpsView = Collections.unmodifiableMap(warps);
        }
        return warpsView;
    }

    /** Number of warps owned by {@code owner}. O(n) over the warp table. */
    public long countWarpsOwnedBy(UUID owner) {
        long n = 0;
        for (Warp w : warps.values()) {
            if (w.owner().equals(owner)) {
                n++;
            }
        }
        return n;
    }

    public Optional<Warp> getWarp(String name) {
        // Matching ignores case through the map's comparator.
        return Optional.ofNullable(warps.get(name));
    }

    public void putWarp(String name, Warp warp) {
        warps.put(name, warp);
        setDirty();
    }

    public boolean removeWarp(String name) {
        // setDirty is skipped when nothing was removed, so a missing name does not mark the data
        // changed.
        boolean removed = warps.remove(name) != null;
        if (removed) {
            setDirty();
        }
        return removed;
    }

    public Optional<BackPoint> getBackPoint(UUID player) {
        BackPoint point = backPoints.get(player);
        if (point == null) {
            return Optional.empty();
        }
        // Expired points are removed only when read, and that removal counts as a change that
        // needs saving.
        if (point.isExpired(Util.getMillis(), backTtlMs())) {
            backPoints.remove(player);
            setDirty();
            return Optional.empty();
        }
        return Optional.of(point);
    }

    public void setBackPoint(UUID player, BackPoint point) {
        backPoints.put(player, point);
        setDirty();
    }

    public boolean clearBackPoint(UUID player) {
        if (backPoints.remove(player) != null) {
            setDirty();
            return true;
        }
        return false;
    }

    @Override
    public CompoundTag save(CompoundTag output, HolderLookup.Provider holderLookupProvider) {
        ListTag warpList = new ListTag();
        // Entries are written in the map's case-insensitive name order.
        warps.forEach((name, warp) -> {
            CompoundTag warpTag = new CompoundTag();
            warpTag.putString("Name", name);
            warpTag.putUUID("Owner", warp.owner());
            putLocation(warpTag, warp.dimension(), warp.x(), warp.y(), warp.z(), warp.yRot(), warp.xRot());
            warpList.add(warpTag);
        });
        output.put("Warps", warpList);

        ListTag backList = new ListTag();
        long now = Util.getMillis();
        backPoints.forEach((player, point) -> {
            // Expired points are left out of the file but stay in memory until read or reloaded.
            if (point.isExpired(now, backTtlMs())) {
                return;
            }
            CompoundTag backTag = new CompoundTag();
            backTag.putUUID("Player", player);
            putLocation(backTag, point.dimension(), point.x(), point.y(), point.z(), point.yRot(), point.xRot());
            backTag.putLong("CreatedAt", point.createdAtMs());
            backList.add(backTag);
        });
        output.put("BackPoints", backList);

        return output;
    }

    private static void putLocation(
            CompoundTag tag,
            ResourceKey<Level> dimension,
            double x,
            double y,
            double z,
            float yRot,
            float xRot
    ) {
        // Stored as the resource location string, which parseDimension turns back into a key on
        // load.
        tag.putString("Dimension", dimension.location().toString());
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
    }

    private static WarpManager load(CompoundTag input, HolderLookup.Provider holderLookupProvider) {
        WarpManager data = new WarpManager();

        // A missing list, or one of another element type, yields an empty list, so loading
        // continues with no warps.
        ListTag warpList = input.getList("Warps", Tag.TAG_COMPOUND);
        for (int i = 0; i < warpList.size(); i++) {
            CompoundTag warpTag = warpList.getCompound(i);
            String name = warpTag.getString("Name");
            ResourceKey<Level> dimension = parseDimension(warpTag.getString("Dimension"));
            // Entries lacking a name, a parseable dimension or an owner UUID are logged and
            // dropped; missing coordinates read as 0.
            if (name.isEmpty() || dimension == null || !warpTag.hasUUID("Owner")) {
                TpwMod.LOGGER.warn("Skipping invalid warp entry #{} in {}", i, DATA_NAME);
                continue;
            }
            // Two stored names that differ only in case share one key, so the later entry's values
            // replace the earlier one's.
            data.warps.put(name, new Warp(
                    warpTag.getUUID("Owner"),
                    dimension,
                    warpTag.getDouble("X"),
                    warpTag.getDouble("Y"),
                    warpTag.getDouble("Z"),
                    warpTag.getFloat("YRot"),
                    warpTag.getFloat("XRot")
            ));
        }

        ListTag backList = input.getList("BackPoints", Tag.TAG_COMPOUND);
        long loadNow = Util.getMillis();
        for (int i = 0; i < backList.size(); i++) {
            CompoundTag backTag = backList.getCompound(i);
            ResourceKey<Level> dimension = parseDimension(backTag.getString("Dimension"));
            if (dimension == null || !backTag.hasUUID("Player")) {
                TpwMod.LOGGER.warn("Skipping invalid back-point entry #{} in {}", i, DATA_NAME);
                continue;
            }
            // A back point without a timestamp is dropped without a log line, since its age cannot
            // be checked.
            if (!backTag.contains("CreatedAt")) {
                continue;
            }
            BackPoint point = new BackPoint(
                    dimension,
                    backTag.getDouble("X"),
                    backTag.getDouble("Y"),
                    backTag.getDouble("Z"),
                    backTag.getFloat("YRot"),
                    backTag.getFloat("XRot"),
                    backTag.getLong("CreatedAt")
            );
            // Age is checked again against the clock at load time, so a point is restored only if
            // it is still within the TTL.
            if (point.isExpired(loadNow, backTtlMs())) {
                continue;
            }
            data.backPoints.put(backTag.getUUID("Player"), point);
        }

        return data;
    }

    /**
     * Returns null for empty or malformed ids so that load treats the entry as invalid; a missing
     * tag reads as an empty string.
     */
    private static ResourceKey<Level> parseDimension(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(value));
        } catch (ResourceLocationException exception) {
            TpwMod.LOGGER.warn("Invalid dimension id in {}: {}", DATA_NAME, value);
            return null;
        }
    }
}
