/*
 * Tracks how many "Finger" cookies each player has eaten and grants effects as that count grows,
 * with drinking milk resetting it. Both handlers react to the same item-consume event but check
 * different materials, so only one of them acts on a given item. Their shared state is a
 * per-player YAML file under the plugin's data folder, holding the integer key "cookiesEaten".
 * Each handler reloads that file on every event and saves it afterwards, so nothing is cached
 * between events.
 */
package me.juju.sukuna;

import java.io.File;

import me.juju.ShibujaInfo;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class PlayerConsume implements Listener {

    /**
     * Used only to locate the plugin's data folder, where the per-player files live.
     */
    private final JavaPlugin plugin;

    public PlayerConsume(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    /**
     * Runs only for milk buckets. Because the cookie handler reads the file fresh each time, the
     * reset takes effect on the very next finger.
     */
    @EventHandler
    public void onPlayerConsumefingerto0(PlayerItemConsumeEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItem();

        // Check if the item is milk
        if (item.getType() == Material.MILK_BUCKET) {
            // Reset the stored finger count
            File playerDataFolder = new File(plugin.getDataFolder(), "playerdata");
            // The file is named after the player's UUID, so the count stays with the player
            // through name changes.
            File playerDataFile = new File(playerDataFolder, player.getUniqueId() + ".yml");
            // A file that does not exist yet loads as an empty configuration instead of failing.
            YamlConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
            playerData.set("cookiesEaten", 0);
            try {
                playerData.save(playerDataFile);
            } catch (Exception ex) {
                // A failed save is only logged, and the reset message below is still sent.
                ex.printStackTrace();
            }
            player.sendMessage(ShibujaInfo.PREFIX() + "Your fingers count has been reset to 0!");
            return;
        }
    }
    @EventHandler
    public void onPlayerConsume(PlayerItemConsumeEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItem();

        // Check if the item is a cookie named "Finger"
        if (item.getType() == Material.COOKIE && item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Finger")) {
            File playerDataFolder = new File(plugin.getDataFolder(), "playerdata");
            File playerDataFile = new File(playerDataFolder, player.getUniqueId() + ".yml");
            YamlConfiguration playerData = YamlConfiguration.loadConfiguration(playerDataFile);
            // Falls back to 0 when the key is absent, so a player with no file starts at zero.
            int cookiesEaten = playerData.getInt("cookiesEaten", 0);
            // Returns before anything is saved, so the stored count stops at 10. The event is not
            // cancelled, so the cookie is still eaten.
            if (cookiesEaten >= 10) {
                player.sendMessage(ShibujaInfo.PREFIX() + "You have eaten too many fingers!");
                return;
            }
            if (cookiesEaten == 0) {
                // The first finger gives five debuffs, each at amplifier 0 (level I).
                player.addPotionEffect(PotionEffectType.CONFUSION.createEffect(1000, 0));
                player.addPotionEffect(PotionEffectType.SLOW.createEffect(1000, 0));
                player.addPotionEffect(PotionEffectType.BLINDNESS.createEffect(1000, 0));
                player.addPotionEffect(PotionEffectType.WEAKNESS.createEffect(1000, 0));
                player.addPotionEffect(PotionEffectType.HUNGER.createEffect(1000, 0));
            }
            if (cookiesEaten == 1) {
                // The very large duration makes these effects effectively permanent. The amplifier
                // sets the level, so 0 is level I.
                player.addPotionEffect(PotionEffectType.INCREASE_DAMAGE.createEffect(999999999, 0));
            }
            if (cookiesEaten == 3) {
                player.addPotionEffect(PotionEffectType.INCREASE_DAMAGE.createEffect(999999999, 1));
            }
            if (cookiesEaten == 4) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,0));
            }
            if (cookiesEaten == 5) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,1));
            }
            if (cookiesEaten == 6) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,2));
            }
            if (cookiesEaten == 7) {
                player.addPotionEffect(PotionEffectType.INCREASE_DAMAGE.createEffect(999999999, 2));
            }
            if (cookiesEaten == 8) {
                player.addPotionEffect(PotionEffectType.INCREASE_DAMAGE.createEffect(999999999, 3));
            }
            if (cookiesEaten == 9) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,3));
            }
            if (cookiesEaten == 9) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,3));
            }
            if (cookiesEaten == 10) {
                player.addPotionEffect(PotionEffectType.DAMAGE_RESISTANCE.createEffect(999999999,4));
            }
            // Effects are chosen from the count before this finger. For example, a stored 3 gives
            // Strength II, stores 4 and reports "4 fingers".
            playerData.set("cookiesEaten", cookiesEaten + 1);
            try {
                playerData.save(playerDataFile);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            player.sendMessage(ShibujaInfo.PREFIX() + "You have eaten " + (cookiesEaten + 1) + " fingers!");
        }
    }
}
