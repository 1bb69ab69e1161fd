package org.bukkit;

/** Stand-in for Bukkit's Color (stubs/): the firework colours EZWelcome uses. */
public enum Color {
    RED, BLUE
}
