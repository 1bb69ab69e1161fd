package org.bukkit;

import org.bukkit.entity.Firework;

/** Stand-in for Bukkit's World (stubs/): it spawns fireworks, the one entity EZWelcome spawns. */
public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <T> T spawn(Location location, Class<T> type) {
        return type.cast(new Firework(location));
    }
}
