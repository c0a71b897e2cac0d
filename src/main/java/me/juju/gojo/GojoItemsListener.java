/*
 * Turns a right-click with one of the three technique items into a particle beam. onPlayerInteract
 * identifies the held item by material and display name from ShibujaInfo. cast then checks that
 * player's cooldown for that technique and, if it has run out, schedules the beam task and records
 * the time. Each click builds a new beam runnable, but only one that passes the cooldown is
 * scheduled. The cooldown map belongs to this listener instance and stores the last cast time in
 * milliseconds.
 */
package me.juju.gojo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

import me.juju.ShibujaInfo;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Casts a technique's beam when a player right-clicks holding its item, as /Shibuya hands it out.
 */
public class GojoItemsListener implements Listener {
    // Keyed by player UUID and technique, so each technique has its own cooldown per player.
    private final Map<String, Long> cooldowns = new HashMap<>();

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Action action = event.getAction();
        // Left clicks and physical actions are ignored. Both right-click forms, in the air or on a
        // block, can cast.
        if (action != Action.RIGHT_CLICK_AIR && action != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = event.getItem();
        // An empty hand gives a null item, which would otherwise fail in isItem.
        if (item == null) return;
        Player player = event.getPlayer();
        if (isItem(item, ShibujaInfo.CursedTechniqueReversalRedMaterial(),
                ShibujaInfo.CursedTechniqueReversalRedName())) {
            cast(player, "red", ShibujaInfo.CursedTechniqueReversalRedTime(),
                    ShibujaInfo::CursedTechniqueReversalRedCooldown, new ParticleLineRED(player));
        } else if (isItem(item, ShibujaInfo.CursedTechniqueLapseBlueMaterial(),
                ShibujaInfo.CursedTechniqueLapseBlueName())) {
            cast(player, "blue", ShibujaInfo.CursedTechniqueLapseBlueTime(),
                    ShibujaInfo::CursedTechniqueLapseBlueCooldown, new ParticleLineBlue(player));
        } else if (isItem(item, ShibujaInfo.HollowTechniquePurpleMaterial(),
                ShibujaInfo.HollowTechniquePurpleName())) {
            cast(player, "purple", ShibujaInfo.HollowTechniquePurpleTime(),
                    ShibujaInfo::HollowTechniquePurpleCooldown, new ParticleLinePurple(player));
        }
    }

    private boolean isItem(ItemStack item, String material, String name) {
        // The type and the exact display name must both match, so a plain stack of the same
        // material casts nothing.
        return item.getType() == Material.matchMaterial(material)
                && item.getItemMeta().getDisplayName().equals(name);
    }

    /**
     * cooldownTime is in seconds. cooldownMessage turns the whole seconds left into the text sent
     * to the player.
     */
    private void cast(Player player, String technique, int cooldownTime,
                      IntFunction<String> cooldownMessage, BukkitRunnable beam) {
        // The UUID text followed by the technique word, so red, blue and purple keep separate
        // entries for one player.
        String key = player.getUniqueId() + technique;
        if (cooldowns.containsKey(key)) {
            // Counted in whole seconds, as MegumiMain counts the DivineDogs cooldown.
            long secondsLeft = cooldowns.get(key) / 1000 + cooldownTime
                    - (System.currentTimeMillis() / 1000);
            if (secondsLeft > 0) {
                player.sendMessage(ShibujaInfo.PREFIX() + cooldownMessage.apply((int) secondsLeft));
                return;
            }
        }
        // Runs the beam every tick with no delay. The plug-in is looked up by the name "Shibuya",
        // which has to match the loaded plug-in's name.
        beam.runTaskTimer(Bukkit.getPluginManager().getPlugin("Shibuya"), 0, 1);
        // The time is stored only after a cast, so a refused click does not push the cooldown
        // further out.
        cooldowns.put(key, System.currentTimeMillis());
    }
}
