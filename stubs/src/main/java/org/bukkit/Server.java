// Stand-in for the Bukkit API of a Minecraft server, and the small host around one plug-in: one world,
// players who join and quit, commands, events and a scheduler that ticks. It is not a Minecraft
// server: no physics, no rendering, no network.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final List<ShapedRecipe> recipes = new ArrayList<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleMessages.add(message);
        showMessage(message);
    };
    private boolean printMessages;
    private long currentTick;

    public Server() {
        Bukkit.setServer(this);
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player with this UUID, or null. */
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    public boolean addRecipe(ShapedRecipe recipe) {
        return recipes.add(recipe);
    }

    public List<ShapedRecipe> getRecipes() {
        return recipes;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }

    /** A command that plugin.yml declares, whatever its case. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Loads the plug-in whose plugin.yml the loader finds, gives it a data folder in pluginsFolder and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = description.get("name").toString();
        Map<String, Map<String, Object>> declared =
                (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
            commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), usage == null ? "" : usage.toString()));
        }
        Class<?> main = Class.forName(description.get("main").toString(), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.initialize(this, name, new File(pluginsFolder, name));
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            ((JavaPlugin) plugin).onDisable();
        }
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5));
        world.addEntity(player);
        players.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
        world.removeEntity(player);
        player.setOnline(false);
    }

    /** Runs a command line for the sender, the leading / optional; when the executor returns false the usage is shown. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Advances the scheduler by one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.runIfDue(currentTick)) {
                tasks.remove(task);
            }
        }
    }

    /** Prints a message sent to a player or the console when the host runs from the start. */
    public void showMessage(String message) {
        if (printMessages) {
            System.out.println(message);
        }
    }

    /**
     * The start: java -jar bukkit-stand-in.jar target/Shibuya.jar. One player joins, each line of standard input
     * runs as that player's command, and the scheduler ticks 20 times a second until stop or the end of input.
     */
    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server();
        server.printMessages = true;
        Player player;
        synchronized (server) {
            server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), jar.getParentFile());
            player = server.join("Steve");
        }
        System.out.println("Steve joined the game. Type a command, or stop to end.");
        Thread ticker = new Thread(() -> {
            while (true) {
                synchronized (server) {
                    try {
                        server.tick();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().replaceFirst("^/", "").equals("stop"); line = input.readLine()) {
            synchronized (server) {
                try {
                    server.dispatchCommand(player, line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        synchronized (server) {
            server.disablePlugins();
        }
    }
}
