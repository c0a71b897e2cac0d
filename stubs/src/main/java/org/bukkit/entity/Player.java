// Stand-in for the Bukkit API of a Minecraft server: a player who keeps the messages sent to them.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private boolean online = true;

    /** The UUID follows from the name, as on a server in offline mode, so a player who joins again keeps it. */
    public Player(String name, Location location) {
        super(location);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().showMessage(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
