/*
 * Exercises the tpw command end to end. Each test builds a fresh MinecraftServer over a temporary
 * world directory and joins players. It then runs "tpw ..." through the server's command
 * dispatcher as a chosen source and checks the executor's level, exact position and first message.
 * Cases cover a target player in another level, absolute and relative coordinates within the
 * current level, an unknown target and a source with no player.
 */
package com.valvitec.tpw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TpwModTest {
    @TempDir
    Path world;
    private MinecraftServer server;
    private ServerPlayer player1;

    @BeforeAll
    static void loadMod() {
        new TpwMod();
    }

    /**
     * A new server per test over the TempDir keeps players, levels and messages from carrying over
     * between tests.
     */
    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        player1 = server.join("Player1");
    }

    /**
     * Any CommandSyntaxException from parsing or running the command reaches the caller, which is
     * what the failure tests assert on.
     */
    private void tpw(ServerPlayer player, String args) throws CommandSyntaxException {
        server.getCommands().execute("tpw " + args, player.createCommandSourceStack());
    }

    /**
     * Compares with exact double equality, so expected coordinates must match what the command
     * computes to the bit.
     */
    private static void assertAt(ServerPlayer player, double x, double y, double z) {
        Vec3 pos = player.m_20182_();
        assertEquals(x, pos.f_82479_);
        assertEquals(y, pos.f_82480_);
        assertEquals(z, pos.f_82481_);
    }

    @Test
    void teleportsToPlayerInAnotherLevel() throws CommandSyntaxException {
        ServerLevel nether = new ServerLevel(server, world.resolve("DIM-1"));
        ServerPlayer player2 = server.join("Player2");
        player2.m_8999_(nether, 5, 70, 6, 0, 0);

        // The coordinates given to m_8999_ above are the ones Player1 is expected to end at, in
        // the same level object.
        tpw(player1, "Player2");

        assertSame(nether, player1.m_284548_());
        assertAt(player1, 5, 70, 6);
        assertEquals("commands.teleport.success.entity[Player1, Player2]", player1.messages.get(0).toString());
    }

    @Test
    void teleportsToCoordinatesWithinItsLevel() throws CommandSyntaxException {
        ServerLevel nether = new ServerLevel(server, world.resolve("DIM-1"));
        player1.m_8999_(nether, 0, 64, 0, 0, 0);

        tpw(player1, "100.5 70 -20");
        // Relative offsets apply to the spot the first call left: (100.5 + 1, 70, -20 + 5) gives
        // (101.5, 70, -15).
        tpw(player1, "~1 ~ ~5");

        assertSame(nether, player1.m_284548_());
        assertAt(player1, 101.5, 70, -15);
        // Index 0 holds the first teleport's message, with each coordinate printed to two
        // decimals.
        assertEquals("commands.teleport.success.location[Player1, 100.50, 70.00, -20.00]", player1.messages.get(0).toString());
    }

    @Test
    void unknownPlayerFailsAndLeavesExecutorInPlace() {
        assertThrows(CommandSyntaxException.class, () -> tpw(player1, "Nobody"));
        // (0, 64, 0) is where these tests expect a freshly joined player to stand, so an unchanged
        // position shows the failed command moved nobody.
        assertAt(player1, 0, 64, 0);
        assertTrue(player1.messages.isEmpty());
    }

    @Test
    void consoleCannotRunTpw() {
        // The server's own source stack has no player behind it, and the command must reject it.
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommands().execute("tpw 1 2 3", server.createCommandSourceStack()));
    }
}
