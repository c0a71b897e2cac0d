/*
 * Tests /firesphere and /icesphere. Starting one sends a message, saves SPF: true and runs a
 * per-tick effect around the caster with red or white dust. Stopping saves false, and a second
 * stop reports that the sphere is not active. The caster's death or quit ends the spheres; another
 * player's death or quit does not.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class SphereTest extends PluginTest {

    private Color lastDust() {
        // Returns the colour of the most recent particle, which must carry dust data.
        return ((Particle.DustOptions) world.getParticles().get(world.getParticles().size() - 1).data()).getColor();
    }

    @Test
    void aFireSphereBurnsWhatIsInsidePullsInItsEdgeAndPushesOutTheRest() {
        // Entities 5 blocks and 9.5 blocks out along x, and one at (8, 8) from the caster, about
        // 11.3 blocks away on the diagonal.
        LivingEntity inside = spawn(5.5, 64, 0.5);
        LivingEntity edge = spawn(10.0, 64, 0.5);
        LivingEntity corner = spawn(8.5, 64, 8.5);
        player.performCommand("firesphere start");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereStart(), lastMessage(player));
        assertTrue(data(player).getBoolean("SPF"));
        tick(1);
        assertEquals(20, inside.getFireTicks());
        assertEquals(0, player.getFireTicks(), "the caster does not burn");
        assertEquals(0, corner.getFireTicks());
        assertEquals(Color.RED, lastDust());
        // The edge entity is pulled 0.3 back toward the caster. The diagonal one is pushed outward
        // on both axes and does not burn.
        assertEquals(-0.3, edge.getVelocity().getX(), 1e-9);
        assertTrue(corner.getVelocity().getX() > 0 && corner.getVelocity().getZ() > 0);

        player.performCommand("firesphere stop");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereStop(), lastMessage(player));
        assertFalse(data(player).getBoolean("SPF"));
        // The fire is cleared so that any burn after the stop would show.
        inside.setFireTicks(0);
        tick(1);
        assertEquals(0, inside.getFireTicks());
        player.performCommand("firesphere stop");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereNotActive(), lastMessage(player));
    }

    @Test
    void aSphereExplainsItselfShowsTheUsageToTheConsoleAndEndsOnDeathOrQuit() {
        player.performCommand("firesphere");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereInfo(), lastMessage(player));
        server.dispatchCommand(server.getConsoleSender(), "firesphere start");
        // The console is expected to get the usage text rather than the player-only message.
        assertEquals("/firesphere <start|stop>", server.getConsoleMessages().get(0));

        Player alex = server.join("Alex");
        player.performCommand("icesphere start");
        player.performCommand("firesphere start");
        server.getPluginManager().callEvent(new PlayerDeathEvent(alex));
        server.quit(alex);
        // Alex's death and quit must not end Steve's spheres, and no data file is written for
        // Alex.
        assertFalse(dataFile(alex).exists(), "another player's death or quit leaves the caster's spheres");
        server.getPluginManager().callEvent(new PlayerDeathEvent(player));
        player.performCommand("icesphere stop");
        // Steve's own death ended the ice sphere, so stopping it reports that it is not active.
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereNotActive(), lastMessage(player));
        player.performCommand("firesphere start");
        server.quit(player);
        // Quitting saves SPF as false. The later stop confirms the fire sphere has ended.
        assertFalse(data(player).getBoolean("SPF"));
        player.performCommand("firesphere stop");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereNotActive(), lastMessage(player));
    }

    @Test
    void anIceSphereSlowsWhatIsInside() {
        LivingEntity inside = spawn(5.5, 64, 0.5);
        player.performCommand("icesphere start");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereStart(), lastMessage(player));
        tick(1);
        PotionEffect slow = inside.getPotionEffect(PotionEffectType.SLOW);
        assertEquals(3, slow.getAmplifier());
        // The entity inside gets slowness at amplifier 3 lasting only 2 ticks, while the caster
        // gets none.
        assertEquals(2, slow.getDuration());
        assertEquals(null, player.getPotionEffect(PotionEffectType.SLOW));
        assertEquals(Color.WHITE, lastDust());
        player.performCommand("icesphere stop");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereStop(), lastMessage(player));
        // The ice sphere uses the same SPF flag as the fire sphere.
        assertFalse(data(player).getBoolean("SPF"));
    }
}
