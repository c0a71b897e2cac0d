/*
 * Checks the technique items end to end. /Shibuya puts a named item in Steve's inventory, the test
 * fires right-click events through the plug-in manager, and the server is ticked so the scheduled
 * beam runs. Results are read from the explosions, with power and location, and the particles the
 * test world records, and from entity velocities.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** /Shibuya hands out the technique items, and right-clicking one casts its beam. */
class GojoItemsTest extends PluginTest {

    /**
     * Takes the last entry of the contents. This relies on the test inventory listing only held
     * stacks in the order they were added; an empty inventory gives length 0, as the second test
     * checks.
     */
    private ItemStack give(String technique) {
        player.performCommand("Shibuya " + technique);
        ItemStack[] items = player.getInventory().getContents();
        return items[items.length - 1];
    }

    private void click(Action action, ItemStack item) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, item));
    }

    @Test
    void shibuyaRedGivesTheReversalRedItem() {
        // Upper-case "RED" exercises the lower-casing in LineCommand.
        ItemStack red = give("RED");
        assertEquals(Material.matchMaterial(ShibujaInfo.CursedTechniqueReversalRedMaterial()), red.getType());
        assertEquals(ShibujaInfo.CursedTechniqueReversalRedName(), red.getItemMeta().getDisplayName());
    }

    @Test
    void shibuyaCompletesTheTechniquesAndExplainsItself() {
        TabCompleter completer = server.getCommand("Shibuya").getTabCompleter();
        assertEquals(List.of("blue"), completer.onTabComplete(player, null, "Shibuya", new String[] {"B"}));
        assertEquals(List.of("red", "blue", "purple"), completer.onTabComplete(player, null, "Shibuya", new String[] {""}));
        // A second argument gets no completions, even an empty one.
        assertEquals(List.of(), completer.onTabComplete(player, null, "Shibuya", new String[] {"red", ""}));
        player.performCommand("Shibuya green");
        assertEquals(ShibujaInfo.PREFIX() + ShibujaInfo.ShibuyaInfo(), lastMessage(player));
        assertEquals(0, player.getInventory().getContents().length);
        // The refusal is expected to be the first message this test's console receives.
        server.dispatchCommand(server.getConsoleSender(), "Shibuya red");
        assertEquals("This command can only be run by a player.", server.getConsoleMessages().get(0));
    }

    @Test
    void rightClickingTheRedItemCastsItsBeamOncePerCooldown() {
        // A stone block ten blocks ahead of Steve, who faces +z. The red beam is expected to
        // explode there after two ticks.
        new Location(world, 0, 65, 10).getBlock().setType(Material.STONE);
        ItemStack red = give("red");
        click(Action.RIGHT_CLICK_AIR, red);
        tick(2);
        assertEquals(1, world.getExplosions().size(), "the beam stops at the block");
        assertEquals(10f, world.getExplosions().get(0).power());
        assertEquals(10, (int) world.getExplosions().get(0).location().getZ(), "no block is stepped over");

        // The second click falls within the cooldown. Either 10 or 9 seconds is accepted because
        // cast truncates times to whole seconds. The explosion count staying at 1 shows no beam
        // ran.
        click(Action.RIGHT_CLICK_BLOCK, red);
        assertTrue(List.of(ShibujaInfo.PREFIX() + ShibujaInfo.CursedTechniqueReversalRedCooldown(10),
                ShibujaInfo.PREFIX() + ShibujaInfo.CursedTechniqueReversalRedCooldown(9)).contains(lastMessage(player)));
        tick(2);
        assertEquals(1, world.getExplosions().size());
    }

    @Test
    void eachTechniqueHasItsOwnBeamAndOtherItemsCastNothing() {
        // A null item and an unnamed cookie must both be ignored; after a tick no particles exist.
        click(Action.RIGHT_CLICK_AIR, null);
        click(Action.RIGHT_CLICK_AIR, new ItemStack(Material.COOKIE));
        tick(1);
        assertTrue(world.getParticles().isEmpty());

        // An entity 8.45 blocks in front of Steve. After one tick, the blue beam's explosion is
        // expected to have power 2 and to leave the target moving at speed 40.
        LivingEntity target = spawn(0.5, 65.5, 8.95);
        click(Action.RIGHT_CLICK_AIR, give("blue"));
        tick(1);
        assertEquals(2f, world.getExplosions().get(0).power());
        assertEquals(40, target.getVelocity().length(), 1e-9);
        click(Action.RIGHT_CLICK_AIR, give("purple"));
        tick(2);
        assertEquals(25f, world.getExplosions().get(1).power());
        // Purple's power-25 explosion is expected to leave the caster's velocity at zero.
        assertEquals(0, player.getVelocity().length(), "the caster is not hit");
    }
}
