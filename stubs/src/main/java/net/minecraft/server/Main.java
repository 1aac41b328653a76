// Stand-in for the dedicated server's main: loads the mod class, starts the world and runs "<player> <command>" lines from standard input.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
        MinecraftServer server = new MinecraftServer(Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.trim().split(" ", 2);
            if (parts.length < 2) {
                continue;
            }
            try {
                // Each line runs as the named player, where the real server runs standard input as
                // console commands.
                server.getCommands().execute(parts[1], server.join(parts[0]).createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                System.out.println(parts[0] + ": " + e.getMessage());
            }
        }
        server.saveAll();
    }
}
