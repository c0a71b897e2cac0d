// Stand-in for the Bukkit API of a Minecraft server: a crafting recipe by shape and ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape;
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return shape;
    }

    public ShapedRecipe shape(String... shape) {
        this.shape = shape;
        return this;
    }

    public Map<Character, Material> getIngredientMap() {
        return ingredients;
    }

    /**
     * Any letter is accepted in this stub, even one absent from the shape, unlike Bukkit, which
     * throws.
     */
    public ShapedRecipe setIngredient(char letter, Material ingredient) {
        ingredients.put(letter, ingredient);
        return this;
    }
}
