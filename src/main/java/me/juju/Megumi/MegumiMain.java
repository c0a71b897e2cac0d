/*
 * Summons a temporary, strengthened wolf on the DivineDogs command and sends it after whatever its
 * summoner next hits. onCommand checks a per-player cooldown, spawns and tunes the wolf, and
 * starts two tasks: a repeating one that pulls the wolf back to the player and a one-shot one that
 * removes it. It then records the summon time and the wolf in two maps keyed by the player's UUID.
 * onEntityDamageByEntity reads the dogs map so that only the hitter's latest wolf is retargeted.
 */
package me.juju.Megumi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.juju.ShibujaInfo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class MegumiMain implements CommandExecutor, Listener {
    /**
     * Summon time in milliseconds for each player. It is written only after a successful summon
     * and never removed, so a refused command does not restart the wait.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    // Each summoner's latest dog, so a hit sends only the hitter's own dog.
    private final Map<UUID, Wolf> dogs = new HashMap<>();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("DivineDogs")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("This command can only be run by a player.");
                return true;
            }
            Player p = (Player) sender;
            UUID playerId = p.getUniqueId();
            if (cooldowns.containsKey(playerId)) {
                int cooldownTimeConfig = ShibujaInfo.DivineDogsTime(); 
                // Both times are cut to whole seconds before subtracting. Take a summon at 100,500
                // ms, a 30 second setting and now at 120,900 ms: 100 + 30 - 120 = 10 seconds left.
                // Zero or less lets the summon go ahead.
                long secondsLeft = cooldowns.get(playerId) / 1000 + cooldownTimeConfig - (System.currentTimeMillis() / 1000);
                if (secondsLeft > 0) {
                    p.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.DivineDogsCooldown((int) secondsLeft));
                    return true;
                }
            }
            Wolf divineDog = p.getWorld().spawn(p.getLocation(), Wolf.class);
            // The maximum is raised first because setHealth rejects a value above the current
            // maximum health.
            divineDog.setMaxHealth(140.0);
            divineDog.setHealth(140.0);
            divineDog.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.5);
            divineDog.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(20.0);
            divineDog.setCustomName(ChatColor.RED + "Divine Dog");
            divineDog.setCustomNameVisible(true);
            // Runs at once and then every 40 ticks, so between checks the dog can get further than
            // 10 blocks away.
            new BukkitRunnable() {
                @Override
                public void run() {
                    // stop following once the dog is gone
                    if (!divineDog.isValid()) {
                        // Ends this timer once the dog is gone, including after the removal task
                        // below, so the timer does not outlive the dog.
                        cancel();
                        return;
                    }
                    // Pulls the dog back to its summoner when it strays more than 10 blocks or
                    // is in another world, where distance cannot be measured.
                    if (!divineDog.getWorld().equals(p.getWorld())
                            || divineDog.getLocation().distance(p.getLocation()) > 10) {
                        divineDog.teleport(p.getLocation());
                    }
                }
            }.runTaskTimer(Bukkit.getPluginManager().getPlugin("Shibuya"), 0, 40);
            // Removes the dog 900 ticks after the summon, 45 seconds at 20 ticks a second,
            // whatever its health or target.
            new BukkitRunnable() {
                @Override
                public void run() {
                    divineDog.remove();
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("Shibuya"), 900);
            cooldowns.put(playerId, System.currentTimeMillis());
            // Replaces any earlier dog for this player. An older dog that is still alive stops
            // responding to hits until its own removal.
            dogs.put(playerId, divineDog);
            return true;
        }
        return false;
    }
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only a player who is the direct damager counts, so damage from a projectile does not
        // send the dog.
        if (!(event.getDamager() instanceof Player)) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;
        Player player = (Player) event.getDamager();
        LivingEntity entity = (LivingEntity) event.getEntity();
        // Matches the player's own latest dog within 50 blocks. The break means only one dog is
        // retargeted per hit.
        for (Entity nearbyEntity : player.getNearbyEntities(50, 50, 50)) {
            if (nearbyEntity instanceof Wolf) {
                Wolf wolf = (Wolf) nearbyEntity;
                String wolfName = wolf.getCustomName();
                if (wolfName != null && wolfName.equals(ChatColor.RED + "Divine Dog")
                        && wolf.equals(dogs.get(player.getUniqueId()))) {
                    wolf.setTarget(entity);
                    break;
                }
            }
        }
    }
}
