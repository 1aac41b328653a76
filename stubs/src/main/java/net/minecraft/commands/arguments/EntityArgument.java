// Stand-in for the game's entity argument, reading one online player's name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {
    private EntityArgument() {
    }

    public static ArgumentType<String> m_91466_() {
        return input -> {
            // Only plain word-character names parse here; the game also takes selectors such as @p
            // and UUIDs.
            if (!input.matches("\\w+")) {
                throw new CommandSyntaxException("Invalid name or UUID");
            }
            return input;
        };
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81372_().getServer().getPlayer(context.getArgument(name));
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }
}
