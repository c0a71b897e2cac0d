/*
 * Runs the fire sphere command for players. With no arguments it sends the configured info text.
 * "stop" ends the shared FireSphere effect if it reports active, and "start" launches it at the
 * player's current spot with radius 10 and redstone particles. Each reply is the chat prefix plus
 * a message from ShibujaInfo.
 */
package me.juju.Commands;

import me.juju.ShibujaInfo;
import me.juju.sphere.FireSphere;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FireSphereCommands implements CommandExecutor {
    private FireSphere fireSphere;

    public FireSphereCommands(JavaPlugin javaPlugin, FireSphere fireSphere) {
        this.fireSphere = fireSphere;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any sender that is not a player gets false, which makes Bukkit print the command's usage
        // text.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Taken before the argument checks, but only the start branch uses it, as the sphere's
            // centre.
            Location center = player.getLocation();

            if (args.length == 0) {
                player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereInfo());
                return true;
            }

            if (args.length > 0) {
                // Matching ignores case, so "STOP" works too; any other first word gets no reply
                // and still returns true.
                if (args[0].equalsIgnoreCase("stop")) {
                    if (fireSphere.isSphereActive()) {
                        fireSphere.stopSphere(player);
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereStop());
                    } else {
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereNotActive() );
                    }
                } else if (args[0].equalsIgnoreCase("start")) {
                    if (!fireSphere.isSphereActive()) {
                        fireSphere.loopParticleSphere(center, 10.0, Particle.REDSTONE, player);
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereStart());
                    } else {
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.FireSphereStart());
                    }
                }
            }

            return true;
        }
        return false;
    }
}
