package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerKickEvent (stubs/): a player is kicked. */
public class PlayerKickEvent extends PlayerEvent {

    public PlayerKickEvent(Player player, String message) {
        super(player, message);
    }

    public void setLeaveMessage(String message) {
        this.message = message;
    }
}
