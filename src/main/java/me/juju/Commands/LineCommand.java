/*
 * Gives a player the item of one technique through /Shibuya red, blue or purple, and offers those
 * three words as tab completions. The item's material and display name come from ShibujaInfo.
 * GojoItemsListener compares held items against the same two getters, so an item handed out here
 * is one it will cast from. Changing either getter changes both sides together.
 */
package me.juju.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.juju.ShibujaInfo;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Hands out the item of a technique: /Shibuya red, blue or purple. GojoItemsListener casts the
 * beam when the item is right-clicked.
 */
public class LineCommand implements CommandExecutor, TabCompleter {
    private static final List<String> TECHNIQUES = Arrays.asList("red", "blue", "purple");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player has an inventory to receive the item. The console and any other sender get
        // a fixed message, and the method returns true so the host does not add the usage line.
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be run by a player.");
            return true;
        }

        Player player = (Player) sender;
        // Lower-casing makes "RED" or "Red" act as "red". With no argument the technique is the
        // empty string, which matches nothing and falls through to the info message, as an unknown
        // word such as "green" does. Arguments after the first are ignored.
        String technique = args.length == 0 ? "" : args[0].toLowerCase();
        if (technique.equals("red")) {
            giveItem(player, ShibujaInfo.CursedTechniqueReversalRedMaterial(),
                    ShibujaInfo.CursedTechniqueReversalRedName());
        } else if (technique.equals("blue")) {
            giveItem(player, ShibujaInfo.CursedTechniqueLapseBlueMaterial(),
                    ShibujaInfo.CursedTechniqueLapseBlueName());
        } else if (technique.equals("purple")) {
            giveItem(player, ShibujaInfo.HollowTechniquePurpleMaterial(),
                    ShibujaInfo.HollowTechniquePurpleName());
        } else {
            player.sendMessage(ShibujaInfo.PREFIX() + ShibujaInfo.ShibuyaInfo());
        }
        return true;
    }

    /**
     * Builds a one-item stack of the configured material, names it, and adds it to the player's
     * inventory. The display name must equal what GojoItemsListener.isItem compares, or the item
     * will not cast.
     */
    private void giveItem(Player player, String material, String name) {
        ItemStack item = new ItemStack(Material.matchMaterial(material));
        ItemMeta meta = item.getItemMeta();
        // getItemMeta hands back a copy, so the edited meta has to be set back on the stack for
        // the name to stick.
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        player.getInventory().addItem(item);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Only the first argument is completed, so for {"red", ""} the list stays empty. The
        // prefix test is case-insensitive: "B" becomes "b" and gives only "blue", while "" gives
        // all three in list order.
        if (args.length == 1) {
            for (String technique : TECHNIQUES) {
                if (technique.startsWith(args[0].toLowerCase())) {
                    completions.add(technique);
                }
            }
        }
        return completions;
    }
}
