package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerEvent (stubs/): a player's event with the line the server broadcasts. */
public abstract class PlayerEvent {

    private final Player player;
    protected String message;

    protected PlayerEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    /** The line broadcast after the event, or null once a listener cleared it. */
    public String getMessage() {
        return message;
    }
}
