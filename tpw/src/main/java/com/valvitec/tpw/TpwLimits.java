package com.valvitec.tpw;

/**
 * Server-enforced resource limits.
 */
public final class TpwLimits {
    /** Maximum total warp entries on the server. Existing names can always overwrite. */
    public static final int GLOBAL_WARP_LIMIT = 1000;

    /** Maximum number of warps a single player can own. */
    public static final int MAX_WARPS_PER_PLAYER = 100;

    /** Teleport cooldown, in seconds. */
    public static final int TELEPORT_COOLDOWN_SECONDS = 1;

    /** Time-to-live for back points, in seconds. */
    public static final int BACK_POINT_TTL_SECONDS = 60;

    /** Maximum warp name length, in code points. */
    public static final int MAX_WARP_NAME_LENGTH = 32;

    /** Page size for warp lists. */
    public static final int WARP_LIST_PAGE_SIZE = 10;

    /** Maximum number of tab-completion suggestions. */
    public static final int TAB_SUGGEST_LIMIT = 20;

    /** Largest allowed absolute horizontal coordinate. */
    public static final double MAX_HORIZONTAL = 3.0e7;

    /** Search radius (in blocks) used when looking for a safe landing spot. */
    public static final int SAFE_SEARCH_RADIUS = 8;

    /**
     * Holds constants only; the private constructor keeps the class from being instantiated or
     * subclassed.
     */
    private TpwLimits() {
    }
}
