/*
 * Registers a "tpw" command that moves the player running it either to another player or to a
 * typed position. Brigadier sends each form to its own handler. Each handler reads the sender as a
 * ServerPlayer, passes the destination and two values read from that player to the same teleport
 * call, sends a success message and returns 1, or reports an error and returns 0.
 */
package com.valvitec.tpw;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class TPWCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate hides the command from any source whose entity is not a
        // ServerPlayer; the two then branches are siblings, so "tpw <player>" and "tpw <pos>" are
        // parsed as alternatives.
        dispatcher.register(
                Commands.m_82127_("tpw")
                        .requires(source -> source.m_81373_() instanceof ServerPlayer)
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> teleportToPlayer(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"))))
                        .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                .executes(ctx -> teleportToPos(ctx.getSource(), Vec3Argument.m_120844_(ctx, "pos"))))
        );
    }

    private static int teleportToPlayer(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer self = (ServerPlayer) source.m_81373_();
        // Returning 0 tells Brigadier the command did nothing, after the error message is sent.
        if (self == null) {
            source.m_81352_(Component.m_237115_("commands.generic.player.notFound"));
            return 0;
        }

        // The level comes from the target, not the source, so this form can move the player into
        // another dimension.
        ServerLevel targetLevel = target.m_284548_();
        Vec3 pos = target.m_20182_();
        self.m_8999_(targetLevel, pos.f_82479_, pos.f_82480_, pos.f_82481_, self.m_146908_(), self.m_146909_());

        // 成功提示
        source.m_288197_(() -> Component.m_237110_("commands.teleport.success.entity", 
                self.m_5446_(), target.m_5446_()), true);
        return 1;
    }

    private static int teleportToPos(CommandSourceStack source, Vec3 pos) throws CommandSyntaxException {
        ServerPlayer self = (ServerPlayer) source.m_81373_();
        if (self == null) {
            source.m_81352_(Component.m_237115_("commands.generic.player.notFound"));
            return 0;
        }

        ServerLevel level = source.m_81372_();
        // 保持当前维度，只改变坐标
        self.m_8999_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, self.m_146908_(), self.m_146909_());

        // Locale.ROOT keeps a dot as the decimal separator under any default locale, and "%.2f"
        // rounds, so 12.3456 is shown as "12.35".
        source.m_288197_(() -> Component.m_237110_("commands.teleport.success.location", 
                self.m_5446_(), String.format(Locale.ROOT, "%.2f", pos.f_82479_), 
                String.format(Locale.ROOT, "%.2f", pos.f_82480_), 
                String.format(Locale.ROOT, "%.2f", pos.f_82481_)), true);
        return 1;
    }
}
