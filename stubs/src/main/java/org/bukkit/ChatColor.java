package org.bukkit;

/** Stand-in for Bukkit's ChatColor (stubs/): the colour codes EZWelcome uses. */
public enum ChatColor {
    WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
