// Stand-in for the Bukkit API of a Minecraft server: one block of a world, AIR unless set.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getBlockType(x, y, z);
    }

    public void setType(Material type) {
        world.setBlockType(x, y, z, type);
    }
}
