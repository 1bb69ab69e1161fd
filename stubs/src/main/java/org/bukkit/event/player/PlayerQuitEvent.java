package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerQuitEvent (stubs/): a player quits. */
public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player, String message) {
        super(player, message);
    }

    public void setQuitMessage(String message) {
        this.message = message;
    }
}
