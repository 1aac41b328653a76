/*
 * Checks the tpw command by calling func_184881_a on a new CommandTpw against a new server in a
 * temporary world folder, with Alice in its player list at (10, 64, 20) facing south. Successful
 * runs are checked by her resulting position; bad input must throw a CommandException with an
 * expected message prefix and leave her where she was.
 */
package com.valvitec.tpw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTpwTest {
    @TempDir
    Path world;
    private MinecraftServer server;
    private Entity alice;

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        // Yaw 0 faces south, +Z.
        alice = join(new Entity("Alice", new Vec3d(10, 64, 20), 0, 0));
    }

    private Entity join(Entity player) {
        // Only the 1.12 player list is filled, not the map that MinecraftServer.join uses.
        server.func_184103_al().put(player.func_70005_c_(), player);
        return player;
    }

    private void tpw(ICommandSender sender, String... args) throws CommandException {
        new CommandTpw().func_184881_a(server, sender, args);
    }

    private static void assertAt(Entity entity, double x, double y, double z) {
        Vec3d pos = entity.func_174791_d();
        assertEquals(x, pos.field_72450_a, 1e-3);
        assertEquals(y, pos.field_72448_b, 1e-3);
        assertEquals(z, pos.field_72449_c, 1e-3);
    }

    private void assertFails(String message, ICommandSender sender, String... args) {
        // Only the message prefix is compared.
        assertTrue(assertThrows(CommandException.class, () -> tpw(sender, args)).getMessage().startsWith(message));
    }

    @Test
    void teleportsToPlayer() throws CommandException {
        join(new Entity("Bob", new Vec3d(-5, 80, 7), 0, 0));
        tpw(alice, "Bob");
        assertAt(alice, -5, 80, 7);
    }

    @Test
    void teleportsToAbsoluteAndRelativeCoordinates() throws CommandException {
        tpw(alice, "1.5", "70", "-3");
        assertAt(alice, 1.5, 70, -3);
        // Relative to the previous result: 1.5 + 2 = 3.5, 70 + 0 = 70, -3 - 1 = -4.
        tpw(alice, "~2", "~", "~-1");
        assertAt(alice, 3.5, 70, -4);
    }

    @Test
    void localCoordinatesAreLeftUpForward() throws CommandException {
        // Facing south, left is east (+X).
        tpw(alice, "^1", "^", "^2");
        // From (10, 64, 20), one block left is +1 on X, two forward is +2 on Z, and the bare ^ up
        // adds 0.
        assertAt(alice, 11, 64, 22);
    }

    @Test
    void rejectsBadArguments() {
        // A sender that is not an Entity, at the origin.
        ICommandSender console = new ICommandSender() {
            @Override
            public String func_70005_c_() {
                return "Server";
            }

            @Override
            public Vec3d func_174791_d() {
                return new Vec3d(0, 0, 0);
            }
        };
        assertFails("Usage: ", alice);
        // A single name that matches no player is reported as too few coordinates.
        assertFails("Coordinates teleport requires 3 args", alice, "Nobody");
        assertFails("Usage: ", alice, "1", "2");
        assertFails("Expected ^ local coordinate", alice, "^1", "2", "^");
        assertFails("Local (^) coordinates require an entity executor", console, "^", "^", "^1");
        assertFails("Failed to parse coordinate", alice, "1", "x", "3");
        // None of the rejected calls may have moved Alice.
        assertAt(alice, 10, 64, 20);
    }
}
