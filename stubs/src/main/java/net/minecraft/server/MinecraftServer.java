// Stand-in for the game's server: a world folder with its overworld, the online players and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private static final Vec3 SPAWN = new Vec3(0, 64, 0);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, worldFolder.resolve("data"));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public ServerPlayer getPlayer(String name) {
        return players.get(name);
    }

    public ServerPlayer join(String name) {
        return players.computeIfAbsent(name, key -> new ServerPlayer(key, overworld, SPAWN));
    }

    public CommandSourceStack createCommandSourceStack() {
        // The console source sits at a fixed (0, 64, 0) here, where the game places it at the
        // overworld's shared spawn.
        return new CommandSourceStack(null, overworld, SPAWN, 0, 0);
    }

    public void saveAll() throws IOException {
        overworld.getDataStorage().save();
    }

    public PlayerList func_184103_al() {
        return playerList;
    }
}
