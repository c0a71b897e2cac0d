/*
 * Plugin entry point. On enable it sets up the message helper, registers listeners and command
 * executors, and writes the default config if none exists. It then adds a crafting recipe and
 * removes loaded wolves named as Divine Dogs. Objects that both run a command and handle events
 * are created once, and that same instance fills both roles.
 */
package me.juju;

import me.juju.Commands.FireSphereCommands;
import me.juju.Commands.GojoMain;
import me.juju.Commands.IceSphereCommands;
import me.juju.Commands.LineCommand;
import me.juju.Megumi.MegumiMain;
import me.juju.gojo.GojoItemsListener;
import me.juju.sphere.FireSphere;
import me.juju.sphere.IceSphere;
import me.juju.sukuna.PlayerConsume;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Wolf;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    private FireSphere fireSphere;
    private IceSphere icesphere;
    private ShibujaInfo shibujaInfo;

    @Override
    public void onEnable() {
        // This must come first. The constructor sets the static plugin that every ShibujaInfo
        // lookup reads, and until then those lookups throw a NullPointerException.
        shibujaInfo = new ShibujaInfo(this);

        getLogger().info("\u001B[31m" + "                                          \n" +
                " ____    __          __                                  \n" +
                "/\\  _`\\ /\\ \\      __/\\ \\                                 \n" +
                "\\ \\,\\L\\_\\ \\ \\___ /\\_\\ \\ \\____  __  __  __  __     __     \n" +
                " \\/_\\__ \\\\ \\  _ `\\/\\ \\ \\ '__`\\/\\ \\/\\ \\/\\ \\/\\ \\  /'__`\\   \n" +
                "   /\\ \\L\\ \\ \\ \\ \\ \\ \\ \\ \\ \\L\\ \\ \\ \\_\\ \\ \\ \\_\\ \\/\\ \\L\\.\\_ \n" +
                "   \\ `\\____\\ \\_\\ \\_\\ \\_\\ \\_,__/\\ \\____/\\/`____ \\ \\__/.\\_\\\n" +
                "    \\/_____/\\/_/\\/_/\\/_/\\/___/  \\/___/  `/___/> \\/__/\\/_/\n" +
                "                                           /\\___/        \n" +
                "                                           \\/__/         " + "\u001B[0m");

        getServer().getPluginManager().registerEvents(new FurnaceR(), this);
        getServer().getPluginManager().registerEvents(new OnJoin(this), this);
        getServer().getPluginManager().registerEvents(new PlayerConsume(this), this);
        // Each command name must be declared for this plugin, or getCommand returns null and
        // enabling fails here.
        // One instance for the command and the damage handler, so a hit finds the player's dog.
        MegumiMain megumiMain = new MegumiMain();
        getCommand("DivineDogs").setExecutor(megumiMain);
        // One instance for the command and the quit handler, so quitting cancels the player's task.
        GojoMain gojoMain = new GojoMain(this);
        getCommand("Infinity").setExecutor(gojoMain);
        LineCommand lineCommand = new LineCommand();
        getCommand("Shibuya").setExecutor(lineCommand);
        // One object both runs the Shibuya command and completes its tab input.
        getCommand("Shibuya").setTabCompleter(lineCommand);
        // The sphere object backs its command and is registered as a listener just below, so both
        // act on one instance; the ice sphere follows the same pattern.
        fireSphere = new FireSphere(this);
        getCommand("firesphere").setExecutor(new FireSphereCommands(this, fireSphere));
        getServer().getPluginManager().registerEvents(fireSphere, this);
        icesphere = new IceSphere(this);
        getCommand("icesphere").setExecutor(new IceSphereCommands(this, icesphere));
        getServer().getPluginManager().registerEvents(icesphere, this);
        getServer().getPluginManager().registerEvents(megumiMain, this);
        getServer().getPluginManager().registerEvents(gojoMain, this);
        getServer().getPluginManager().registerEvents(new GojoItemsListener(), this);
        getConfig().options().copyDefaults();
        // Copies the bundled config.yml into the data folder only when no file is there yet,
        // leaving an edited one untouched.
        saveDefaultConfig();
        FurnaceR furnaceR = new FurnaceR();
        furnaceR.createCustomRecipe();

        // Walks the entities in every loaded world and removes each wolf whose custom name is
        // exactly the red colour code followed by "Divine Dog". Unnamed wolves, and that text in
        // any other colour, are left alone.
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (entity instanceof Wolf) {
                    Wolf wolf = (Wolf) entity;
                    String wolfName = wolf.getCustomName();
                    if (wolfName != null && wolfName.equals(ChatColor.RED + "Divine Dog")) {
                        wolf.remove();
                    }
                }
            }
        }
    }



    @Override
    public void onDisable() {
    }
}
