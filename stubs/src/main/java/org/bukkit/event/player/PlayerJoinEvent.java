package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerJoinEvent (stubs/): a player joins. */
public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player, String message) {
        super(player, message);
    }

    public void setJoinMessage(String message) {
        this.message = message;
    }
}
