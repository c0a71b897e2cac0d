// Stand-in for the Bukkit API of a Minecraft server: chat colour codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altChar followed by a colour or format code into the § form, so "&6Hi" becomes "§6Hi". */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }
}
