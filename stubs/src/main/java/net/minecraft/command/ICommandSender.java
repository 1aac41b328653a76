// Stand-in for the 1.12 game's command sender: a name and a position.
package net.minecraft.command;

import net.minecraft.util.math.Vec3d;

public interface ICommandSender {
    String func_70005_c_();

    Vec3d func_174791_d();
}
