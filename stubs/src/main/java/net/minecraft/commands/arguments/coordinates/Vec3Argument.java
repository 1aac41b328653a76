// Stand-in for the game's position argument: three coordinates, each a number, ~ relative, or all ^ local (left, up, forward).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public final class Vec3Argument {
    private Vec3Argument() {
    }

    public static ArgumentType<Function<CommandSourceStack, Vec3>> m_120841_() {
        return input -> {
            String[] parts = input.split(" ");
            if (parts.length != 3) {
                throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
            }
            boolean local = parts[0].startsWith("^");
            boolean[] relative = new boolean[3];
            double[] values = new double[3];
            for (int i = 0; i < 3; i++) {
                if (parts[i].startsWith("^") != local) {
                    throw new CommandSyntaxException("Cannot mix world & local coordinates");
                }
                relative[i] = local || parts[i].startsWith("~");
                String number = relative[i] ? parts[i].substring(1) : parts[i];
                try {
                    // Absolute whole numbers for x and z are kept as written here, while the
                    // game's position argument moves them 0.5 to the block centre.
                    values[i] = number.isEmpty() ? 0 : Double.parseDouble(number);
                } catch (NumberFormatException e) {
                    throw new CommandSyntaxException("Expected double");
                }
            }
            return source -> local ? resolveLocal(source, values) : new Vec3(
                    (relative[0] ? source.getPosition().f_82479_ : 0) + values[0],
                    (relative[1] ? source.getPosition().f_82480_ : 0) + values[1],
                    (relative[2] ? source.getPosition().f_82481_ : 0) + values[2]);
        };
    }

    private static Vec3 resolveLocal(CommandSourceStack source, double[] values) {
        double yaw = Math.toRadians(source.getYRot());
        double pitch = Math.toRadians(source.getXRot());
        double[] left = {Math.cos(yaw), 0, Math.sin(yaw)};
        double[] up = {-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch)};
        double[] forward = {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
        double[] offset = new double[3];
        for (int i = 0; i < 3; i++) {
            offset[i] = left[i] * values[0] + up[i] * values[1] + forward[i] * values[2];
        }
        Vec3 base = source.getPosition();
        return new Vec3(base.f_82479_ + offset[0], base.f_82480_ + offset[1], base.f_82481_ + offset[2]);
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) {
        Function<CommandSourceStack, Vec3> coordinates = context.getArgument(name);
        return coordinates.apply(context.getSource());
    }
}
