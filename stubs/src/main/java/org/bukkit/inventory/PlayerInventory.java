// Stand-in for the Bukkit API of a Minecraft server: the items a player holds, with no slots or stack sizes.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    public void addItem(ItemStack... added) {
        items.addAll(Arrays.asList(added));
    }

    public ItemStack[] getContents() {
        return items.toArray(new ItemStack[0]);
    }
}
