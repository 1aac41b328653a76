package com.valvitec.tpw;

import java.util.Map;
import java.util.UUID;

/**
 * Stateless business logic for warp operations. Data-access lives in
 * {@link WarpManager}.
 */
public final class WarpService {
    /**
     * Reserved subcommand words; matched case-insensitively, so "SET" is reserved too.
     */
    private static final String[] WARP_KEYWORDS = {"set", "del", "list", "info"};

    private WarpService() {
    }

    public static boolean isWarpKeyword(String name) {
        for (String keyword : WARP_KEYWORDS) {
            if (name.equalsIgnoreCase(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Length counts code points, so a supplementary character counts as one toward the 32 limit.
     */
    public static boolean isValidName(String value) {
        if (value.isEmpty()) {
            return false;
        }
        if (value.codePointCount(0, value.length()) > TpwLimits.MAX_WARP_NAME_LENGTH) {
            return false;
        }
        return value.codePoints().allMatch(WarpService::isAllowedNameCodePoint);
    }

    private static boolean isAllowedNameCodePoint(int cp) {
        return cp == ' '
                || cp == '_'
                || cp == '-'
                || cp == '.'
                || Character.isLetter(cp)
                || Character.isDigit(cp);
    }

    /** True if {@code selfId} may edit (overwrite or remove) an entry currently owned per {@code existing}. */
    public static boolean canEdit(WarpManager.Warp existing, UUID selfId) {
        // A null existing entry means the name is free, so anyone may create it.
        return existing == null || existing.owner().equals(selfId);
    }

    /** True if creating a *new* entry would exceed {@link TpwLimits#GLOBAL_WARP_LIMIT}. */
    public static boolean exceedsGlobalLimit(WarpManager manager, WarpManager.Warp existing) {
        // Overwriting an existing name never counts against the limit; only new names do.
        return existing == null && manager.warps().size() >= TpwLimits.GLOBAL_WARP_LIMIT;
    }

    /** True if creating a *new* entry would exceed the per-player limit for {@code selfId}. */
    public static boolean exceedsPlayerLimit(WarpManager manager, WarpManager.Warp existing, UUID selfId) {
        return existing == null && manager.countWarpsOwnedBy(selfId) >= TpwLimits.MAX_WARPS_PER_PLAYER;
    }

    /**
     * Case-insensitive entry lookup.
     * Returns null if no entry matches.
     */
    public static Map.Entry<String, WarpManager.Warp> findEntry(WarpManager manager, String name) {
        // Linear scan; since map keys are already case-insensitive, at most one entry can match.
        return manager.warps().entrySet().stream()
                .filter(e -> e.getKey().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
    }
}
