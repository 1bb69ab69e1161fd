package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player (stubs/): an offline-mode player with full health in world "world".
 * Everything it receives is printed on a line that names it.
 */
public class Player implements CommandSender {

    private final String name;
    private final boolean playedBefore;
    private final Location location = new Location(new World("world"), 0, 64, 0);

    public Player(String name, boolean playedBefore) {
        this.name = name;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public double getHealth() {
        return 20;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public void sendMessage(String message) {
        receive("chat: " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }

    /** Prints what this player receives; the BountifulAPI stand-in delivers through it too. */
    public void receive(String what) {
        Bukkit.getServer().print(name + " <- " + what);
    }
}
