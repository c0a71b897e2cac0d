/*
 * Tests /Infinity. Turning it on sends a message, saves gojosphere: true in the player's data
 * file, and starts a per-tick effect that pushes back and may hurt entities near the caster.
 * Turning it off saves false and stops the effect. The rejoin tests go through OnJoin, which
 * rereads the saved flag and runs the command again.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class GojoMainTest extends PluginTest {

    @Test
    void infinityOnPushesAwayAndHurtsWhatComesCloseUntilOff() {
        // Entities 2 blocks away along x, 0.5 blocks along z, and 4 blocks along x. The test
        // expects the first two pushed 0.3 outward, only the closest to lose 1 health, and the
        // farthest left alone.
        LivingEntity near = spawn(2.5, 64, 0.5);
        LivingEntity close = spawn(0.5, 64, 1.0);
        LivingEntity outside = spawn(4.5, 64, 0.5);
        player.performCommand("Infinity on");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.Infinityon(), lastMessage(player));
        assertTrue(data(player).getBoolean("gojosphere"));
        tick(1);
        assertEquals(0.3, near.getVelocity().getX(), 1e-9);
        assertEquals(20, near.getHealth());
        assertEquals(0.3, close.getVelocity().getZ(), 1e-9);
        assertEquals(19, close.getHealth());
        assertEquals(Particle.SMOKE_NORMAL, world.getParticles().get(0).particle());
        assertEquals(0, outside.getVelocity().length());

        // A leading slash, a lower-case name and an upper-case argument are all expected to reach
        // "Infinity off".
        player.performCommand("/infinity OFF");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.Infinityoff(), lastMessage(player));
        assertFalse(data(player).getBoolean("gojosphere"));
        // The velocity is cleared so that any push after the effect is turned off would show.
        near.setVelocity(new Vector(0, 0, 0));
        tick(1);
        assertEquals(0, near.getVelocity().length());
    }

    @Test
    void infinityExplainsItselfAndAnswersOnlyPlayers() {
        player.performCommand("Infinity");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.InfinityInfo(), lastMessage(player));
        // An unknown argument gets the same info as no argument.
        player.performCommand("Infinity sideways");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.InfinityInfo(), lastMessage(player));
        server.dispatchCommand(server.getConsoleSender(), "Infinity on");
        assertEquals("This command can only be run by a player.", server.getConsoleMessages().get(0));
    }

    @Test
    void infinityComesBackOnAfterARejoin() {
        player.performCommand("Infinity on");
        server.quit(player);
        // The player rejoins as a new Player object under the same name. Receiving the "on"
        // message shows OnJoin ran the command from the saved flag.
        Player back = server.join("Steve");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.Infinityon(), lastMessage(back));
        LivingEntity near = spawn(2.5, 64, 0.5);
        tick(1);
        assertEquals(0.3, near.getVelocity().getX(), 1e-9);
    }

    @Test
    void quittingStopsInfinityAndOnlyTheSavedStateBringsItBack() throws Exception {
        player.performCommand("Infinity on");
        server.quit(player);
        var saved = data(player);
        // The file is changed after the quit, so only the saved value decides. With false, nothing
        // is sent and nothing is pushed.
        saved.set("gojosphere", false);
        saved.save(dataFile(player));
        Player back = server.join("Steve");
        LivingEntity near = spawn(2.5, 64, 0.5);
        tick(1);
        assertEquals(0, near.getVelocity().length());
        assertTrue(back.getMessages().isEmpty());
        // Alex has no data file, so getBoolean reads false and OnJoin sends nothing.
        assertTrue(server.join("Alex").getMessages().isEmpty(), "no data file, nothing sent");
    }
}
