// Stand-in for the game's level (a dimension).
package net.minecraft.world.level;

public abstract class Level {
}
