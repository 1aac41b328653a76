// Stand-in for the 1.12 game's player list: online players by name.
package net.minecraft.server.management;

import java.util.HashMap;

import net.minecraft.entity.Entity;

public class PlayerList extends HashMap<String, Entity> {
    public Entity func_152612_a(String name) {
        return get(name);
    }
}
