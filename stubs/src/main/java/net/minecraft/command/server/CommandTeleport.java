// Stand-in for the 1.12 game's teleport command: moves the entity named first to a player, or to x y z.
package net.minecraft.command.server;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;

public abstract class CommandTeleport {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract int func_82362_a();

    public abstract boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    /**
     * Unlike the game's command, the argument count goes unchecked and ~ is unread, so short or
     * non-numeric args throw unchecked exceptions, not CommandException.
     */
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        Entity entity = findPlayer(server, args[0]);
        entity.setPosition(args.length == 2 ? findPlayer(server, args[1]).func_174791_d()
                : new Vec3d(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3])));
    }

    private static Entity findPlayer(MinecraftServer server, String name) throws CommandException {
        Entity player = server.func_184103_al().func_152612_a(name);
        if (player == null) {
            throw new CommandException("commands.generic.player.notFound");
        }
        return player;
    }
}
