/*
 * Checks plug-in start-up: the logged banner, the bundled config written to disk and kept once
 * edited, the command executors and the tab completer, every ShibujaInfo getter backed by a config
 * value, red Divine Dogs removed, and the finger recipe added. Some tests load the plug-in into a
 * second Server to see what enabling does to a new folder or to entities that already exist.
 */
package me.juju;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

class MainTest extends PluginTest {

    @Test
    void enablingLogsTheBannerWritesTheConfigAndRegistersTheCommands() throws Exception {
        // Collects the messages of the logger named "Shibuya" while the plug-in loads. The handler
        // is removed in finally because the logger is global to the JVM and would otherwise keep
        // collecting in later tests.
        List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("Shibuya");
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        Server fresh = new Server();
        try {
            // A new "fresh" subfolder has no config.yml yet, so loading must write the bundled
            // one.
            fresh.loadPlugin(getClass().getClassLoader(), new File(pluginsFolder, "fresh"));
        } finally {
            logger.removeHandler(handler);
        }
        // Only the first logged message is checked, for a piece of the banner text.
        assertTrue(logged.get(0).contains("\\/_____/\\/_/\\/_/"));
        assertTrue(new File(pluginsFolder, "fresh/Shibuya/config.yml").isFile());
        for (String command : new String[] {"DivineDogs", "Infinity", "Shibuya", "firesphere", "icesphere"}) {
            assertNotNull(fresh.getCommand(command).getExecutor(), command);
        }
        // The lower-case name is expected to find the same command as "Shibuya".
        assertNotNull(fresh.getCommand("shibuya").getTabCompleter());
    }

    @Test
    void anEditedConfigIsKeptAndReadOnTheNextStart() throws Exception {
        File config = new File(pluginsFolder, "Shibuya/config.yml");
        // Only the ChatPrefix line is rewritten. After a reload the file must be unchanged and
        // PREFIX must return the & code turned into the § form.
        String edited = Files.readString(config.toPath()).replaceFirst("ChatPrefix: .*", "ChatPrefix: \"&a[Edited] \"");
        Files.writeString(config.toPath(), edited);
        new Server().loadPlugin(getClass().getClassLoader(), pluginsFolder);
        assertEquals(edited, Files.readString(config.toPath()));
        assertEquals("\u00A7a[Edited] ", ShibujaInfo.PREFIX());
    }

    @Test
    void everyValueShibujaInfoReadsIsInTheBundledConfig() throws Exception {
        for (Method getter : ShibujaInfo.class.getDeclaredMethods()) {
            // Getters without parameters are called with none, and the others with 7. An empty
            // string or 0 stands for a value that is missing from the config.
            Object value = getter.getParameterCount() == 0 ? getter.invoke(null) : getter.invoke(null, 7);
            assertFalse(value.equals("") || value.equals(0), getter.getName());
            if (getter.getParameterCount() == 1) {
                // A one-argument getter must put its argument into the text, such as the seconds
                // left in a cooldown message.
                assertTrue(value.toString().contains("7"), getter.getName());
            }
        }
        for (String material : new String[] {ShibujaInfo.CursedTechniqueReversalRedMaterial(),
                ShibujaInfo.CursedTechniqueLapseBlueMaterial(), ShibujaInfo.HollowTechniquePurpleMaterial()}) {
            // Each configured material name must be known to matchMaterial, or the technique items
            // could not be built.
            assertNotNull(Material.matchMaterial(material), material);
        }
    }

    @Test
    void enablingRemovesOnlyTheRedDivineDogs() throws Exception {
        Server restarted = new Server();
        Location at = new Location(restarted.getWorlds().get(0), 0, 64, 0);
        // Both wolves exist before the plug-in is enabled. Only the one with the red name must be
        // gone afterwards; the same name in gold stays.
        Wolf red = restarted.getWorlds().get(0).spawn(at, Wolf.class);
        red.setCustomName(ChatColor.RED + "Divine Dog");
        Wolf gold = restarted.getWorlds().get(0).spawn(at, Wolf.class);
        gold.setCustomName(ChatColor.GOLD + "Divine Dog");
        restarted.loadPlugin(getClass().getClassLoader(), pluginsFolder);
        assertFalse(red.isValid());
        assertTrue(gold.isValid());
    }

    @Test
    void theFingerRecipeTurnsADiamondAndANetherStarIntoAGoldFinger() {
        // The finger recipe is expected to be the first one registered.
        ShapedRecipe recipe = server.getRecipes().get(0);
        assertEquals("shibuya:custom_cookie", recipe.getKey().toString());
        // A diamond left of a nether star in the top row, with the bottom row empty.
        assertArrayEquals(new String[] {"DS", "  "}, recipe.getShape());
        assertEquals(Map.of('D', Material.DIAMOND, 'S', Material.NETHER_STAR), recipe.getIngredientMap());
        assertEquals(Material.COOKIE, recipe.getResult().getType());
        assertEquals(ChatColor.GOLD + "Finger", recipe.getResult().getItemMeta().getDisplayName());
    }
}
