/*
 * Checks WarpService's static rules against a WarpManager filled directly: name validation,
 * keyword matching, owner-only editing, per-player and global warp limits and case-insensitive
 * lookup. The warps and player ids come from WarpManagerTest.
 */
package com.valvitec.tpw;

import static com.valvitec.tpw.WarpManagerTest.ALICE;
import static com.valvitec.tpw.WarpManagerTest.BOB;
import static com.valvitec.tpw.WarpManagerTest.warp;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WarpServiceTest {
    @Test
    void namesCountCodePointsAndAllowOnlyLettersDigitsAndSpaceUnderscoreDashDot() {
        assertFalse(WarpService.isValidName(""));
        assertTrue(WarpService.isValidName("a".repeat(32)));
        assertFalse(WarpService.isValidName("a".repeat(33)));
        assertTrue(WarpService.isValidName("\uD801\uDC00".repeat(32)));
        assertTrue(WarpService.isValidName("My home_2-b.c"));
        assertFalse(WarpService.isValidName("home!"));
    }

    @Test
    void keywordsIgnoreCase() {
        assertTrue(WarpService.isWarpKeyword("SET"));
        // Matching is on the whole word; a longer word that starts with a keyword does not count.
        assertFalse(WarpService.isWarpKeyword("settings"));
    }

    @Test
    void onlyTheOwnerEditsAnExistingWarp() {
        // A null existing warp means the name is free, so anyone may create it.
        assertTrue(WarpService.canEdit(null, ALICE));
        assertTrue(WarpService.canEdit(warp(ALICE), ALICE));
        assertFalse(WarpService.canEdit(warp(BOB), ALICE));
    }

    @Test
    void limitsCountNewNamesOnly() {
        WarpManager manager = new WarpManager();
        for (int i = 0; i < TpwLimits.MAX_WARPS_PER_PLAYER; i++) {
            manager.putWarp("a" + i, warp(ALICE));
        }
        // At the cap Alice may not add a new name, but replacing one of her own warps, passed as
        // the existing warp, is allowed; Bob's count is separate.
        assertTrue(WarpService.exceedsPlayerLimit(manager, null, ALICE));
        assertFalse(WarpService.exceedsPlayerLimit(manager, warp(ALICE), ALICE));
        assertFalse(WarpService.exceedsPlayerLimit(manager, null, BOB));
        assertFalse(WarpService.exceedsGlobalLimit(manager, null));

        // The loop starts at the current size, so the total lands exactly on GLOBAL_WARP_LIMIT.
        for (int i = manager.warps().size(); i < TpwLimits.GLOBAL_WARP_LIMIT; i++) {
            manager.putWarp("b" + i, warp(BOB));
        }
        assertTrue(WarpService.exceedsGlobalLimit(manager, null));
        // Passing an existing warp marks an overwrite, which leaves the total unchanged and so
        // passes.
        assertFalse(WarpService.exceedsGlobalLimit(manager, warp(BOB)));
    }

    @Test
    void findEntryIgnoresCase() {
        WarpManager manager = new WarpManager();
        manager.putWarp("Home", warp(ALICE));
        // The entry keeps the stored spelling; a miss gives null.
        assertEquals("Home", WarpService.findEntry(manager, "HOME").getKey());
        assertNull(WarpService.findEntry(manager, "away"));
    }
}
