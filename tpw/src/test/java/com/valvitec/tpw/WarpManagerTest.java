/*
 * Tests WarpManager, the store of named warps and per-player back points. Warps are keyed by name
 * without regard to case, keep the spelling first stored and are exposed through a read-only live
 * view. Back points expire once their CreatedAt age reaches TpwLimits.BACK_POINT_TTL_SECONDS,
 * whether they are read, saved or loaded. Loading goes either through a second server on the same
 * directory after saveAll, or straight through FACTORY's deserializer. That deserializer is also
 * fed hand-built NBT to show which malformed entries are dropped.
 */
package com.valvitec.tpw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WarpManagerTest {
    static final UUID ALICE = UUID.randomUUID();
    static final UUID BOB = UUID.randomUUID();
    static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("the_nether"));
    /**
     * Back point lifetime in milliseconds, on the same Util.getMillis clock used for CreatedAt.
     */
    private static final long TTL_MS = TpwLimits.BACK_POINT_TTL_SECONDS * 1000L;

    @TempDir
    Path world;

    static WarpManager.Warp warp(UUID owner) {
        return new WarpManager.Warp(owner, NETHER, 1.5, 64, -2.5, 90F, 10F);
    }

    /**
     * Builds a back point whose creation time lies ageMs in the past, so each test picks how close
     * to expiry it is.
     */
    private static WarpManager.BackPoint backPoint(long ageMs) {
        return new WarpManager.BackPoint(NETHER, 3, 70, 4, 0F, 0F, Util.getMillis() - ageMs);
    }

    @Test
    void getGivesTheOneInstanceOfTheOverworld() {
        MinecraftServer server = new MinecraftServer(world);
        // Two lookups on one server must yield the identical object, not merely equal ones.
        assertSame(WarpManager.get(server), WarpManager.get(server));
    }

    @Test
    void warpsIgnoreCaseAndKeepTheFirstSpelling() {
        WarpManager manager = new WarpManager();
        Map<String, WarpManager.Warp> view = manager.warps();
        manager.putWarp("Home", warp(ALICE));
        // Same name in other case: the value is replaced by Bob's warp, but the key keeps the
        // spelling "Home".
        manager.putWarp("HOME", warp(BOB));
        manager.putWarp("mine", warp(ALICE));

        assertEquals(List.of("Home", "mine"), List.copyOf(view.keySet()));
        assertEquals(Optional.of(warp(BOB)), manager.getWarp("home"));
        // Only "mine" still belongs to Alice, since "Home" was overwritten with Bob's warp.
        assertEquals(1, manager.countWarpsOwnedBy(ALICE));
        // The view rejects changes yet reflects later removals, as the last assertion shows.
        assertThrows(UnsupportedOperationException.class, () -> view.remove("Home"));
        assertTrue(manager.removeWarp("hOmE"));
        // The first removal took the only entry for that name, so a second one reports false.
        assertFalse(manager.removeWarp("home"));
        assertEquals(List.of("mine"), List.copyOf(view.keySet()));
    }

    @Test
    void savedWorldLoadsWarpsAndBackPointsBack() throws IOException {
        MinecraftServer server = new MinecraftServer(world);
        WarpManager manager = WarpManager.get(server);
        manager.putWarp("Home", warp(ALICE));
        WarpManager.BackPoint point = backPoint(0);
        manager.setBackPoint(BOB, point);
        server.saveAll();

        // A second server over the same directory must read back what saveAll wrote.
        WarpManager loaded = WarpManager.get(new MinecraftServer(world));
        assertEquals(manager.warps(), loaded.warps());
        assertEquals(Optional.of(point), loaded.getBackPoint(BOB));
    }

    @Test
    void loadSkipsBadEntries() {
        ListTag warps = new ListTag();
        // Of four warps only this one is valid: an empty name, a dimension that is not a resource
        // id and an id stored under Player instead of Owner are each skipped.
        warps.add(entry("Good", "Owner", ALICE, "minecraft:overworld"));
        warps.add(entry("", "Owner", ALICE, "minecraft:overworld"));
        warps.add(entry("BadDimension", "Owner", ALICE, "Not An Id!"));
        warps.add(entry("NoOwner", "Player", ALICE, "minecraft:overworld"));
        // A dimension given without a namespace still loads, as Alice's surviving back point
        // shows.
        CompoundTag alicePoint = entry("", "Player", ALICE, "the_nether");
        alicePoint.putLong("CreatedAt", Util.getMillis());
        CompoundTag noPlayer = entry("", "Owner", BOB, "the_nether");
        noPlayer.putLong("CreatedAt", Util.getMillis());
        ListTag backPoints = new ListTag();
        backPoints.add(alicePoint);
        backPoints.add(noPlayer);
        // Bob's two back points both fail: one keys his id under Owner, this one has no CreatedAt.
        backPoints.add(entry("", "Player", BOB, "the_nether"));
        CompoundTag tag = new CompoundTag();
        tag.put("Warps", warps);
        tag.put("BackPoints", backPoints);

        // Deserializes directly, passing null as the second argument, with no server involved.
        WarpManager loaded = WarpManager.FACTORY.deserializer().apply(tag, null);

        assertEquals(List.of("Good"), List.copyOf(loaded.warps().keySet()));
        assertTrue(loaded.getBackPoint(ALICE).isPresent());
        assertTrue(loaded.getBackPoint(BOB).isEmpty());
    }

    private static CompoundTag entry(String name, String idKey, UUID id, String dimension) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", name);
        tag.putUUID(idKey, id);
        tag.putString("Dimension", dimension);
        return tag;
    }

    @Test
    void expiredBackPointIsGoneOnReadInSaveAndAtLoad() {
        WarpManager manager = new WarpManager();
        // Alice's point is exactly TTL old and already counts as expired; Bob's is 10 s younger
        // and survives, so save writes one entry.
        manager.setBackPoint(ALICE, backPoint(TTL_MS));
        manager.setBackPoint(BOB, backPoint(TTL_MS - 10_000));
        CompoundTag saved = manager.save(new CompoundTag(), null);
        assertEquals(1, saved.getList("BackPoints", Tag.TAG_COMPOUND).size());

        // Clearing the flag first shows that the read which drops Alice's expired point marks the
        // manager dirty.
        manager.setDirty(false);
        assertTrue(manager.getBackPoint(ALICE).isEmpty());
        assertTrue(manager.isDirty());
        assertTrue(manager.getBackPoint(BOB).isPresent());

        // Ageing Bob's saved CreatedAt to the full TTL makes the loader drop it.
        saved.getList("BackPoints", Tag.TAG_COMPOUND).getCompound(0).putLong("CreatedAt", Util.getMillis() - TTL_MS);
        assertTrue(WarpManager.FACTORY.deserializer().apply(saved, null).getBackPoint(BOB).isEmpty());
    }

    @Test
    void clearBackPointSaysWhetherItRemovedOne() {
        WarpManager manager = new WarpManager();
        manager.setBackPoint(ALICE, backPoint(0));
        assertTrue(manager.clearBackPoint(ALICE));
        // Nothing is left after the first clear, so the second returns false.
        assertFalse(manager.clearBackPoint(ALICE));
        assertTrue(manager.getBackPoint(ALICE).isEmpty());
    }
}
