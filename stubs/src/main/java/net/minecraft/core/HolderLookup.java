// Stand-in for the game's registry lookup, handed to saved data as it is written and read.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
