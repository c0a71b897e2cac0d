package me.juju;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class FurnaceR implements Listener {

    /**
     * Registers a shaped recipe that turns a diamond and a nether star into a cookie named
     * "Finger" in gold.
     */
    public void createCustomRecipe() {
        // Create the result item (modify this based on your custom item).
        ItemStack customCookie = new ItemStack(Material.COOKIE);
        ItemMeta meta = customCookie.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Finger");
        customCookie.setItemMeta(meta);

        // Create the namespaced key for your custom recipe.
        NamespacedKey key = new NamespacedKey(Main.getPlugin(Main.class), "custom_cookie");

        // Create the shaped crafting recipe.
        ShapedRecipe recipe = new ShapedRecipe(key, customCookie);
        // Each letter stands for the ingredient set below, and spaces are empty slots, so the
        // diamond sits left of the star.
        recipe.shape("DS", "  "); // Row 1: Diamond and Star

        // Set the recipe ingredients (modify this based on your desired recipe).
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('S', Material.NETHER_STAR);

        // Add the custom recipe to the server.
        Bukkit.addRecipe(recipe);
    }

}
