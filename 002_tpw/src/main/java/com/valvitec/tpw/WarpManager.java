/*
 * Keeps named warps and each player's last pre-teleport position for one server, and writes them
 * to and from compound tags. get hands the game's storage a loader and a constructor under
 * DATA_NAME. Commands read through getWarp, warps and getBackPoint, and change data through
 * putWarp, removeWarp, setBackPoint and clearBackPoint, each of which calls the inherited m_77762_
 * after a change. m_7176_ writes both maps as lists, and load rebuilds them from the same keys,
 * using parseDimension to turn stored strings back into dimension keys.
 */
package com.valvitec.tpw;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent, server-wide storage for warps and the per-player "back" location.
 * <p>
 * Data is kept in a Minecraft {@link SavedData} instance, so it survives server restarts and is
 * bound to the save file (each world has its own warps).
 */
public final class WarpManager extends SavedData {

    private static final String DATA_NAME = "tpw_data";

    /** A named world position (including owner, dimension and facing). */
    public record Warp(UUID owner, ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {}

    /** Where a player was before the most recent teleport. */
    public record BackPoint(ResourceKey<Level> dimension, double x, double y, double z, float yRot, float xRot) {}

    /**
     * Names compare case-insensitively, so "Spawn" and "spawn" are one warp; a later put replaces
     * the value but keeps the spelling of the key first stored, and iteration (and so save order)
     * is alphabetical ignoring case.
     */
    private final Map<String, Warp> warps = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /**
     * One back point per player UUID; setting a new one overwrites the old.
     */
    private final Map<UUID, BackPoint> backPoints = new HashMap<>();

    /** Obtain (creating if necessary) the warp manager for the given server. */
    public static WarpManager get(MinecraftServer server) {
        // load is used when data named DATA_NAME already exists, and the no-argument constructor
        // otherwise, so a fresh world starts with both maps empty.
        return server.m_129783_().m_8895_().m_164861_(
                WarpManager::load,
                WarpManager::new,
                DATA_NAME);
    }

    public Map<String, Warp> warps() {
        // A read-only view, not a copy: later puts and removes show through it, but callers cannot
        // change the map.
        return Collections.unmodifiableMap(warps);
    }

    public Optional<Warp> getWarp(String name) {
        return Optional.ofNullable(warps.get(name));
    }

    public void putWarp(String name, Warp warp) {
        warps.put(name, warp);
        m_77762_();
    }

    public boolean removeWarp(String name) {
        // remove returns null for an absent name, so m_77762_ runs only when a warp really went
        // away.
        boolean removed = warps.remove(name) != null;
        if (removed) m_77762_();
        return removed;
    }

    public Optional<BackPoint> getBackPoint(UUID player) {
        return Optional.ofNullable(backPoints.get(player));
    }

    public void setBackPoint(UUID player, BackPoint point) {
        backPoints.put(player, point);
        m_77762_();
    }

    public void clearBackPoint(UUID player) {
        // As in removeWarp, clearing a player with no back point does not call m_77762_.
        if (backPoints.remove(player) != null) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Warps
        ListTag warpList = new ListTag();
        // Each warp becomes its own compound holding Name, Owner and the location keys written by
        // putLocation; load reads back exactly these keys.
        warps.forEach((name, warp) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", name);
            entry.m_128362_("Owner", warp.owner());
            putLocation(entry, warp.dimension(), warp.x(), warp.y(), warp.z(), warp.yRot(), warp.xRot());
            warpList.add(entry);
        });
        tag.m_128365_("Warps", warpList);

        // Back points
        ListTag backList = new ListTag();
        backPoints.forEach((player, point) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Player", player);
            putLocation(entry, point.dimension(), point.x(), point.y(), point.z(), point.yRot(), point.xRot());
            backList.add(entry);
        });
        tag.m_128365_("BackPoints", backList);

        return tag;
    }

    private static void putLocation(CompoundTag entry, ResourceKey<Level> dimension,
                                    double x, double y, double z, float yRot, float xRot) {
        // The dimension is kept as its location string, which parseDimension turns back into a key
        // on load.
        entry.m_128359_("Dimension", dimension.m_135782_().toString());
        entry.m_128347_("X", x);
        entry.m_128347_("Y", y);
        entry.m_128347_("Z", z);
        entry.m_128350_("YRot", yRot);
        entry.m_128350_("XRot", xRot);
    }

    private static WarpManager load(CompoundTag tag) {
        WarpManager manager = new WarpManager();

        // 10 is the NBT compound tag type
        ListTag warpList = tag.m_128437_("Warps", 10);
        for (int i = 0; i < warpList.size(); i++) {
            CompoundTag entry = warpList.m_128728_(i);
            String name = entry.m_128461_("Name");
            ResourceKey<Level> dim = parseDimension(entry.m_128461_("Dimension"));
            // An entry with an empty name, an unparsable dimension or no Owner is logged and
            // skipped rather than failing the whole load; coordinates and angles are not checked.
            if (name.isEmpty() || dim == null || !entry.m_128403_("Owner")) {
                TpwMod.LOGGER.warn("Skipping invalid warp entry #{} in {}", i, DATA_NAME);
                continue;
            }
            Warp warp = new Warp(
                    entry.m_128342_("Owner"), dim,
                    entry.m_128459_("X"), entry.m_128459_("Y"), entry.m_128459_("Z"),
                    entry.m_128457_("YRot"), entry.m_128457_("XRot"));
            // If two stored entries differ only in case, the later one replaces the earlier one's
            // warp.
            manager.warps.put(name, warp);
        }

        ListTag backList = tag.m_128437_("BackPoints", 10);
        for (int i = 0; i < backList.size(); i++) {
            CompoundTag entry = backList.m_128728_(i);
            ResourceKey<Level> dim = parseDimension(entry.m_128461_("Dimension"));
            // Back points need only a valid dimension and a Player UUID; bad entries are skipped
            // with a warning.
            if (dim == null || !entry.m_128403_("Player")) {
                TpwMod.LOGGER.warn("Skipping invalid back-point entry #{} in {}", i, DATA_NAME);
                continue;
            }
            BackPoint point = new BackPoint(dim,
                    entry.m_128459_("X"), entry.m_128459_("Y"), entry.m_128459_("Z"),
                    entry.m_128457_("YRot"), entry.m_128457_("XRot"));
            manager.backPoints.put(entry.m_128342_("Player"), point);
        }

        return manager;
    }

    /**
     * Returns null for an empty or malformed id, which both loops in load treat as a reason to
     * skip the entry; an empty string returns at once without being parsed or logged.
     */
    private static ResourceKey<Level> parseDimension(String raw) {
        if (raw.isEmpty()) {
            return null;
        }
        try {
            return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(raw));
        } catch (ResourceLocationException e) {
            TpwMod.LOGGER.warn("Invalid dimension id in {}: {}", DATA_NAME, raw);
            return null;
        }
    }
}
