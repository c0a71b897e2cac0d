/*
 * Tests eating fingers, the result of the recipe. Each one raises cookiesEaten in the player's
 * data file, reports the count and applies effects. A stored count of 10 refuses more, milk resets
 * the count to 0, and a plain cookie does nothing.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class PlayerConsumeTest extends PluginTest {

    private void eat(ItemStack item) {
        server.getPluginManager().callEvent(new PlayerItemConsumeEvent(player, item));
    }

    @Test
    void eatingFingersCountsThemAndGivesTheirEffects() {
        // The finger is taken from the registered recipe, so its type and name match what the
        // plug-in checks.
        ItemStack finger = server.getRecipes().get(0).getResult();
        eat(finger);
        assertEquals(ShibujaInfo.PREFIX() + "You have eaten 1 fingers!", lastMessage(player));
        assertEquals(1, data(player).getInt("cookiesEaten"));
        for (PotionEffectType type : new PotionEffectType[] {PotionEffectType.CONFUSION, PotionEffectType.SLOW,
                PotionEffectType.BLINDNESS, PotionEffectType.WEAKNESS, PotionEffectType.HUNGER}) {
            // Each of the five effects is expected to last 1000 ticks.
            assertEquals(1000, player.getPotionEffect(type).getDuration(), type.name());
        }
        eat(finger);
        assertEquals(ShibujaInfo.PREFIX() + "You have eaten 2 fingers!", lastMessage(player));
        // After the second finger, strength is expected at amplifier 0, the lowest level.
        assertEquals(0, player.getPotionEffect(PotionEffectType.INCREASE_DAMAGE).getAmplifier());
    }

    @Test
    void tenFingersAreTheLimitMilkResetsThemAndAPlainCookieIsNoFinger() throws Exception {
        ItemStack finger = server.getRecipes().get(0).getResult();
        var saved = data(player);
        saved.set("cookiesEaten", 10);
        // The count is written to the file before eating, so the plug-in has to read it from disk.
        saved.save(dataFile(player));
        eat(finger);
        assertEquals(ShibujaInfo.PREFIX() + "You have eaten too many fingers!", lastMessage(player));
        assertEquals(10, data(player).getInt("cookiesEaten"));

        eat(new ItemStack(Material.MILK_BUCKET));
        assertEquals(0, data(player).getInt("cookiesEaten"));
        int sent = player.getMessages().size();
        // An unnamed cookie is not a finger: no message is sent and the count stays 0.
        eat(new ItemStack(Material.COOKIE));
        assertEquals(sent, player.getMessages().size());
        assertEquals(0, data(player).getInt("cookiesEaten"));
    }
}
