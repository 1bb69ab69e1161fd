package org.bukkit;

/** Stand-in for Bukkit's Sound (stubs/): a few of the game's sound names. */
public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING
}
