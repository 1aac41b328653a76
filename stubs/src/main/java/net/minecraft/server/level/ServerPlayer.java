// Stand-in for the game's online player: a name, a level, a position and facing, and the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    public final List<Component> messages = new ArrayList<>();
    private final String name;
    private ServerLevel level;
    private Vec3 position;
    private float yRot;
    private float xRot;

    public ServerPlayer(String name, ServerLevel level, Vec3 position) {
        this.name = name;
        this.level = level;
        this.position = position;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    /**
     * Messages are kept in the public messages list and printed here; the game sends them to the
     * player's client.
     */
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println(name + ": " + message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, level, position, yRot, xRot);
    }
}
