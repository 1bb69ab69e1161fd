package org.bukkit.command;

/** Stand-in for Bukkit's Command (stubs/): a command that a plugin.yml names. */
public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
