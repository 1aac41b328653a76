// Stand-in for the 1.12 game's entity: a named command sender with a position and a facing.
package net.minecraft.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.math.Vec3d;

public class Entity implements ICommandSender {
    private final String name;
    public float field_70177_z;
    private final float pitch;
    private Vec3d position;

    public Entity(String name, Vec3d position, float yaw, float pitch) {
        this.name = name;
        this.position = position;
        this.field_70177_z = yaw;
        this.pitch = pitch;
    }

    @Override
    public String func_70005_c_() {
        return name;
    }

    @Override
    public Vec3d func_174791_d() {
        return position;
    }

    public void setPosition(Vec3d position) {
        this.position = position;
    }

    /**
     * partialTicks is ignored here; the game blends the previous rotation in unless it is 1.
     */
    public Vec3d func_70676_i(float partialTicks) {
        double yawRad = Math.toRadians(field_70177_z);
        double pitchRad = Math.toRadians(pitch);
        return new Vec3d(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }
}
