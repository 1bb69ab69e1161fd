package org.bukkit.event;

/** Stand-in for Bukkit's Listener (stubs/). */
public interface Listener {
}
