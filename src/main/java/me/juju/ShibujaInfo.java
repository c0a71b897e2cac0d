/*
 * Turns entries in the plugin config into chat-ready text and numbers through static lookups. The
 * constructor stores the plugin in a static field, so one instance must exist before any lookup.
 * Each text lookup reads its key on every call and treats a missing key as an empty string. It
 * then converts '&' colour codes into Minecraft's section-sign form, and cooldown lookups first
 * fill in a time placeholder. Number lookups return the config integer unchanged.
 */
package me.juju;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class ShibujaInfo {

    /**
     * Shared by every static method; a second constructor call replaces it for all callers.
     */
    private static JavaPlugin plugin;

    public ShibujaInfo(JavaPlugin plugin) {
        ShibujaInfo.plugin = plugin;
    }

    /**
     * The command handlers put this in front of their messages; with no ChatPrefix key it adds
     * nothing.
     */
    public static String PREFIX() {
        String prefix = plugin.getConfig().getString("ChatPrefix");
        if (prefix == null) {
            prefix = "";
        }
        // With a prefix of "&6[JJK] " this returns "[JJK] " in gold, with '&6' turned into the
        // section sign plus 6. An '&' not followed by a colour or format character stays as typed.
        return ChatColor.translateAlternateColorCodes('&', prefix);
    }

    //Gojo-sensei

    public static String Infinityon() {
        String on = plugin.getConfig().getString("Infinityon");
        if (on == null) {
            on = "";
        }
        return ChatColor.translateAlternateColorCodes('&', on);
    }

    public static String Infinityoff() {
        String off = plugin.getConfig().getString("Infinityoff");
        if (off == null) {
            off = "";
        }
        return ChatColor.translateAlternateColorCodes('&', off);
    }

    public static String InfinityInfo() {
        String info = plugin.getConfig().getString("InfinityInfo");
        if (info == null) {
            info = "";
        }
        return ChatColor.translateAlternateColorCodes('&', info);
    }

    /**
     * Every "{time}" in the text is replaced by the given number before colour translation, so
     * "&cWait {time}s" with 4 becomes red "Wait 4s". Zero and negative values are inserted as they
     * are.
     */
    public static String DivineDogsCooldown(int timeLeft) {
        String divinedogs = plugin.getConfig().getString("DivineDogsCooldown");
        if (divinedogs == null) {
            divinedogs = "";
        }
        divinedogs = divinedogs.replace("{time}", String.valueOf(timeLeft));
        return ChatColor.translateAlternateColorCodes('&', divinedogs);
    }

    public static String FireSphereStart() {
        String firesphere = plugin.getConfig().getString("FireSphereStart");
        if (firesphere == null) {
            firesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', firesphere);
    }

    public static String FireSphereStop() {
        String firesphere = plugin.getConfig().getString("FireSphereStop");
        if (firesphere == null) {
            firesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', firesphere);
    }

    public static String FireSphereInfo() {
        String firesphere = plugin.getConfig().getString("FireSphereInfo");
        if (firesphere == null) {
            firesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', firesphere);
    }

    public static String FireSphereNotActive() {
        String firesphere = plugin.getConfig().getString("FireSphereNotActive");
        if (firesphere == null) {
            firesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', firesphere);
    }

    /**
     * The ice lookups mirror the fire ones, each reading its own top-level key.
     */
    public static String IceSphereInfo() {
        String icesphere = plugin.getConfig().getString("IceSphereInfo");
        if (icesphere == null) {
            icesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', icesphere);
    }

    public static String IceSphereStart() {
        String icesphere = plugin.getConfig().getString("IceSphereStart");
        if (icesphere == null) {
            icesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', icesphere);
    }

    public static String IceSphereStop() {
        String icesphere = plugin.getConfig().getString("IceSphereStop");
        if (icesphere == null) {
            icesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', icesphere);
    }

    public static String IceSphereNotActive() {
        String icesphere = plugin.getConfig().getString("IceSphereNotActive");
        if (icesphere == null) {
            icesphere = "";
        }
        return ChatColor.translateAlternateColorCodes('&', icesphere);
    }



    //Shibuya

    public static String ShibuyaInfo() {
        String shibuya = plugin.getConfig().getString("ShibuyaInfo");
        if (shibuya == null) {
            shibuya = "";
        }
        return ChatColor.translateAlternateColorCodes('&', shibuya);
    }


    //items

    //Reversal-Red

    public static String CursedTechniqueReversalRedMaterial() {
        // The dot makes this a path, reading Material inside the section named "Cursed Technique
        // Reversal Red". The value still goes through colour translation, so any '&' in it is
        // converted before the caller sees it.
        String red = plugin.getConfig().getString("Cursed Technique Reversal Red.Material");
        if (red == null) {
            red = "";
        }
        return ChatColor.translateAlternateColorCodes('&', red);
    }

    public static String CursedTechniqueReversalRedName() {
        String red = plugin.getConfig().getString("Cursed Technique Reversal Red.Name");
        if (red == null) {
            red = "";
        }
        return ChatColor.translateAlternateColorCodes('&', red);
    }

    public static String CursedTechniqueReversalRedCooldown(int timeLeft) {
        // Unlike Name and Material, the cooldown text sits under a top-level key with no spaces,
        // not inside the technique's section.
        String red = plugin.getConfig().getString("CursedTechniqueReversalRedCooldown");
        if (red == null) {
            red = "";
        }
        red = red.replace("{time}", String.valueOf(timeLeft));
        return ChatColor.translateAlternateColorCodes('&', red);
    }

    //Lapse-Blue

    public static String CursedTechniqueLapseBlueMaterial() {
        // Reads the Lapse Blue section the same way as Reversal Red; a missing section or key
        // gives "".
        String blue = plugin.getConfig().getString("Cursed Technique Lapse Blue.Material");
        if (blue == null) {
            blue = "";
        }
        return ChatColor.translateAlternateColorCodes('&', blue);
    }

    public static String CursedTechniqueLapseBlueName() {
        String blue = plugin.getConfig().getString("Cursed Technique Lapse Blue.Name");
        if (blue == null) {
            blue = "";
        }
        return ChatColor.translateAlternateColorCodes('&', blue);
    }

    public static String CursedTechniqueLapseBlueCooldown(int timeLeft) {
        String blue = plugin.getConfig().getString("CursedTechniqueLapseBlueCooldown");
        if (blue == null) {
            blue = "";
        }
        // Same placeholder step as the other cooldowns: each "{time}" becomes the given number.
        blue = blue.replace("{time}", String.valueOf(timeLeft));
        return ChatColor.translateAlternateColorCodes('&', blue);
    }

    //Hollow-Purple

    public static String HollowTechniquePurpleMaterial() {
        // Hollow Purple follows the same section layout, with its Material and Name read as paths
        // under one section.
        String purple = plugin.getConfig().getString("Hollow Technique Purple.Material");
        if (purple == null) {
            purple = "";
        }
        return ChatColor.translateAlternateColorCodes('&', purple);
    }

    public static String HollowTechniquePurpleName() {
        String purple = plugin.getConfig().getString("Hollow Technique Purple.Name");
        if (purple == null) {
            purple = "";
        }
        return ChatColor.translateAlternateColorCodes('&', purple);
    }

    public static String HollowTechniquePurpleCooldown(int timeLeft) {
        String purple = plugin.getConfig().getString("HollowTechniquePurpleCooldown");
        if (purple == null) {
            purple = "";
        }
        purple = purple.replace("{time}", String.valueOf(timeLeft));
        return ChatColor.translateAlternateColorCodes('&', purple);
    }



    //times

    public static int DivineDogsTime() {
        // getInt gives 0 when the key is missing or not a number. The value is in seconds.
        return plugin.getConfig().getInt("DivineDogsTime");
    }


    /**
     * As with DivineDogsTime, a missing or non-numeric key gives 0 here and in the two lookups
     * below.
     */
    public static int CursedTechniqueReversalRedTime() {
        return plugin.getConfig().getInt("CursedTechniqueReversalRedTime");
    }

    public static int CursedTechniqueLapseBlueTime() {
        return plugin.getConfig().getInt("CursedTechniqueLapseBlueTime");
    }

    public static int HollowTechniquePurpleTime() {
        return plugin.getConfig().getInt("HollowTechniquePurpleTime");
    }







}
