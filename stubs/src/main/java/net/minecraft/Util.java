// Stand-in for the game's utilities: the clock.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getMillis() {
        return System.currentTimeMillis();
    }
}
