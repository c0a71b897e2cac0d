/*
 * Tests /DivineDogs. It covers the summoned wolf's stats and red name, how it follows the owner on
 * a 40-tick check, its removal after 900 ticks, the cooldown between summons, and how a player's
 * hit sets the target of that player's own dog only.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;

class MegumiMainTest extends PluginTest {

    private List<Wolf> wolves() {
        // Wolves come back in the order the world lists them. The indices in the hit test rely on
        // that order.
        return world.getEntities().stream().filter(e -> e instanceof Wolf).map(e -> (Wolf) e).collect(Collectors.toList());
    }

    @Test
    void divineDogsSummonsADogThatFollowsAndLeavesAfter900Ticks() {
        player.performCommand("DivineDogs");
        Wolf dog = wolves().get(0);
        assertEquals(140.0, dog.getMaxHealth());
        assertEquals(140.0, dog.getHealth());
        assertEquals(0.5, dog.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue());
        assertEquals(20.0, dog.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue());
        assertEquals(ChatColor.RED + "Divine Dog", dog.getCustomName());
        assertTrue(dog.isCustomNameVisible());

        Location far = new Location(world, 30.5, 64, 0.5);
        // The owner jumps 30 blocks away. A check falls on the next tick and teleports the dog to
        // him.
        player.teleport(far);
        tick(1);
        assertEquals(far, dog.getLocation());
        Location farther = new Location(world, 30.5, 64, 30.5);
        player.teleport(farther);
        // 39 ticks later the dog is still at the old spot, and on the 40th it is at the owner's
        // new place.
        tick(39);
        assertEquals(far, dog.getLocation(), "checked only every 40 ticks");
        tick(1);
        assertEquals(farther, dog.getLocation());
        // A 5-block move stays within the 10-block range, so the next check leaves the dog where
        // it is.
        player.teleport(new Location(world, 30.5, 64, 25.5));
        tick(40);
        assertEquals(farther, dog.getLocation(), "within 10 blocks it stays");
        // Ticks so far are 1 + 39 + 1 + 40 + 818 = 899, so the dog is still there. The 900th tick
        // removes it.
        tick(818);
        assertTrue(dog.isValid());
        tick(1);
        assertFalse(dog.isValid());
    }

    @Test
    void aSecondSummonWaitsForTheCooldown() {
        player.performCommand("DivineDogs");
        player.performCommand("DivineDogs");
        // Either 60 or 59 is accepted because the seconds left are counted in whole seconds.
        assertTrue(List.of(ShibujaInfo.PREFIX() + ShibujaInfo.DivineDogsCooldown(60),
                ShibujaInfo.PREFIX() + ShibujaInfo.DivineDogsCooldown(59)).contains(lastMessage(player)));
        assertEquals(1, wolves().size());

        // Setting the cooldown to 0 in the loaded config lets the very next summon through,
        // showing that the value is read at each use.
        plugin.getConfig().set("DivineDogsTime", 0);
        player.performCommand("DivineDogs");
        assertEquals(2, wolves().size());
    }

    @Test
    void aHitByThePlayerSendsHisOwnDivineDogAfterTheTarget() {
        // A gold-named wolf carries the dog's name but is not expected to respond to the hit.
        Wolf gold = world.spawn(player.getLocation(), Wolf.class);
        gold.setCustomName(ChatColor.GOLD + "Divine Dog");
        server.join("Alex").performCommand("DivineDogs");
        player.performCommand("DivineDogs");
        Wolf alexDog = wolves().get(1);
        // Index 0 is the gold wolf, 1 is Alex's dog and 2 is Steve's.
        Wolf dog = wolves().get(2);
        LivingEntity zombie = spawn(3, 64, 3);
        LivingEntity other = spawn(4, 64, 4);

        // Damage dealt by a non-player entity must set no target.
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(other, zombie));
        assertNull(dog.getTarget(), "only a player's hit counts");
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, zombie));
        assertSame(zombie, dog.getTarget());
        assertNull(gold.getTarget());
        assertNull(alexDog.getTarget(), "another player's dog is left alone");
    }
}
