package me.juju.Commands;

import me.juju.ShibujaInfo;
import me.juju.sphere.IceSphere;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class IceSphereCommands implements CommandExecutor {
    private IceSphere icesphere;

    public IceSphereCommands(JavaPlugin javaPlugin, IceSphere icesphere) {
        this.icesphere = icesphere;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-players get false, so Bukkit shows the command's usage text.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // The sphere is centered where the player stood when the command ran and does not
            // follow them.
            Location center = player.getLocation();

            if (args.length == 0) {
                player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereInfo());
                return true;
            }

            // Arguments other than start and stop are ignored without a message, and the command
            // still returns true.
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase("stop")) {
                    if (icesphere.isSphereActive()) {
                        icesphere.stopSphere(player);
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereStop());
                    } else {
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereNotActive());
                    }
                } else if (args[0].equalsIgnoreCase("start")) {
                    if (!icesphere.isSphereActive()) {
                        // The radius is 10 blocks, and the sphere uses the redstone particle.
                        icesphere.loopParticleSphere(center, 10.0, Particle.REDSTONE, player);
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereStart());
                    } else {
                        player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.IceSphereStart());
                    }
                }
            }

            return true;
        }
        return false;
    }
}
