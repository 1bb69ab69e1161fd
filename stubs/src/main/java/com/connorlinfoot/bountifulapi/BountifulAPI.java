package com.connorlinfoot.bountifulapi;

import org.bukkit.entity.Player;

/** Stand-in for the BountifulAPI plug-in (stubs/): titles and action bars go to the stand-in Player. */
public class BountifulAPI {

    public static void clearTitle(Player player) {
        player.receive("title cleared");
    }

    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        player.receive("title " + fadeIn + "/" + stay + "/" + fadeOut + ": " + title + " | " + subtitle);
    }

    public static void sendActionBar(Player player, String message, int duration) {
        player.receive("action bar for " + duration + " ticks: " + message);
    }
}
