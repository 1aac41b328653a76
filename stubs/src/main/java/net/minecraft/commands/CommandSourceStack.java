// Stand-in for the game's command source: who runs a command, where and facing which way; messages go to its player, or the console.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer entity;
    private final ServerLevel level;
    private final Vec3 position;
    private final float yRot;
    private final float xRot;

    public CommandSourceStack(ServerPlayer entity, ServerLevel level, Vec3 position, float yRot, float xRot) {
        this.entity = entity;
        this.level = level;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public ServerPlayer m_81373_() {
        return entity;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void m_81352_(Component message) {
        if (entity != null) {
            entity.sendSystemMessage(message);
        } else {
            System.out.println(message);
        }
    }

    /**
     * allowLogging is ignored here, so the message only reaches this source; the game also relays
     * it to operators when the flag is set.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        m_81352_(message.get());
    }
}
