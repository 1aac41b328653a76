/*
 * Teleports the command sender either to a named online player or to three coordinates, each of
 * which may be absolute, relative with ~ or local with ^. The execute method checks the argument
 * count and rewrites the arguments into a list that starts with the sender's name, then hands that
 * list to the inherited teleport handler. Coordinates are first resolved to absolute numbers here
 * and formatted as plain decimal strings.
 */
package com.valvitec.tpw;

import java.util.Locale;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.server.CommandTeleport;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;

/**
 * /tpw - 基于 /tp 的扩展指令
 *
 * 用法:
 *   /tpw <player>               -> 传送当前执行者到 <player>
 *   /tpw <x> <y> <z>            -> 绝对坐标传送
 *   /tpw ~ ~ ~ / ^ ^ ^         -> 支持相对(~)与局部(^)坐标
 */
public class CommandTpw extends CommandTeleport {

    @Override
    public String func_71517_b() {
        return "tpw";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "tpw <player> | tpw <x> <y> <z>";
    }

    @Override
    public int func_82362_a() {
        // Level 0 is returned, and the check below returns true on every call, so this class adds
        // no permission gate of its own.
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            throw new CommandException("Usage: " + func_71518_a(sender));
        }

        if (args.length == 1) {
            // A single argument is accepted only when the server's player lookup finds a match, so
            // a lone number is rejected instead of being read as a coordinate.
            if (isPlayerArg(server, args[0])) {
                // /tpw <player>
                super.func_184881_a(server, sender, new String[] { sender.func_70005_c_(), args[0] });
            } else {
                throw new CommandException("Coordinates teleport requires 3 args: x y z");
            }
            return;
        }

        if (args.length == 3) {
            // /tpw x y z
            String[] xyz = resolveCoordinates(sender, args[0], args[1], args[2]);
            // The sender's name is put first, so the parent receives target, x, y, z; for a sender
            // at x = 10.5, the argument "~2" becomes "12.500".
            super.func_184881_a(server, sender, new String[] { sender.func_70005_c_(), xyz[0], xyz[1], xyz[2] });
            return;
        }

        // Two arguments, or four or more, end here with the usage text.
        throw new CommandException("Usage: " + func_71518_a(sender));
    }

    private boolean isPlayerArg(MinecraftServer server, String arg) {
        return server.func_184103_al().func_152612_a(arg) != null;
    }

    private String[] resolveCoordinates(ICommandSender sender, String ax, String ay, String az) throws CommandException {
        // 判断是否存在局部坐标
        boolean hasLocal = ax.startsWith("^") || ay.startsWith("^") || az.startsWith("^");
        if (hasLocal && !(sender instanceof Entity)) {
            throw new CommandException("Local (^) coordinates require an entity executor");
        }

        Vec3d base = sender.func_174791_d();
        if (hasLocal) {
            Entity ent = (Entity) sender;
            Vec3d forward = ent.func_70676_i(1.0F).func_72432_b(); // 前向
            Vec3d upWorld = new Vec3d(0, 1, 0);
            // 左向 = up x 水平前向 (取自 yaw, 正上/正下看时也不为零)
            double yaw = Math.toRadians(ent.field_70177_z);
            // At yaw 0 the horizontal direction is (0, 0, 1), so left comes out as (1, 0, 0).
            Vec3d left = upWorld.func_72431_c(new Vec3d(-Math.sin(yaw), 0, Math.cos(yaw))).func_72432_b();
            // 上向 = forward x left
            Vec3d up = forward.func_72431_c(left).func_72432_b();

            // Once any axis uses ^, all three must use it; a "~" or plain number on another axis
            // makes parseLocal throw.
            double lx = parseLocal(ax);
            double ly = parseLocal(ay);
            double lz = parseLocal(az);

            // The offset is lx·left + ly·up + lz·forward, so "^ ^ ^2" moves two units along the
            // look vector, pitch included.
            Vec3d offset = new Vec3d(0, 0, 0)
                    .func_72441_c(left.field_72450_a * lx, left.field_72448_b * lx, left.field_72449_c * lx)
                    .func_72441_c(up.field_72450_a * ly, up.field_72448_b * ly, up.field_72449_c * ly)
                    .func_72441_c(forward.field_72450_a * lz, forward.field_72448_b * lz, forward.field_72449_c * lz);

            Vec3d result = base.func_178787_e(offset);
            return new String[] { fmt(result.field_72450_a), fmt(result.field_72448_b), fmt(result.field_72449_c) };
        } else {
            double x = parseRelative(ax, base.field_72450_a);
            double y = parseRelative(ay, base.field_72448_b);
            double z = parseRelative(az, base.field_72449_c);
            return new String[] { fmt(x), fmt(y), fmt(z) };
        }
    }

    private double parseRelative(String arg, double base) throws CommandException {
        if (arg.startsWith("~")) {
            // A bare "~" adds 0, "~-3" on a base of 10 gives 7, and text without ~ is taken as
            // absolute.
            String rest = arg.length() == 1 ? "0" : arg.substring(1);
            return base + parseNumber(rest);
        }
        return parseNumber(arg);
    }

    private double parseLocal(String arg) throws CommandException {
        if (arg.startsWith("^")) {
            String rest = arg.length() == 1 ? "0" : arg.substring(1);
            return parseNumber(rest);
        }
        throw new CommandException("Expected ^ local coordinate: " + arg);
    }

    private double parseNumber(String s) throws CommandException {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Any unparsable text, including an empty remainder, becomes a command error that
            // names the text.
            throw new CommandException("Failed to parse coordinate: " + s);
        }
    }

    private String fmt(double d) {
        // Locale.ROOT keeps a dot decimal separator, and three decimals turn 12.3456 into
        // "12.346".
        return String.format(Locale.ROOT, "%.3f", d);
    }
}
