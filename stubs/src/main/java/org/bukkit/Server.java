/*
 * Unlike Bukkit, where Server is an interface, this is a concrete class that also runs the
 * console, the tick clock and event delivery; a hook plug-in counts as enabled only when its name
 * is passed to the constructor, never by being loaded.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit game server (stubs/), not a real one: it loads plugins/*.jar, takes console
 * lines (join NAME, quit NAME, kick NAME REASON, wait TICKS, stop, or a plug-in's command) and prints
 * what players receive. The plug-ins named as arguments count as enabled.
 */
public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final CommandSender console = this::print;
    /**
     * A player has played before only if that name already joined through this instance.
     */
    private final Set<String> seen = new HashSet<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    public Server(File folder, PrintStream out, String... installed) {
        this.folder = folder;
        this.out = out;
        this.pluginManager = new PluginManager(out, List.of(installed));
        Bukkit.server = this;
    }

    /** Loads and enables the plug-in in a jar or a classes folder; its data folder is plugins/NAME. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()), loader);
        plugins.add(plugin);
        description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), plugin));
        plugin.onEnable();
    }

    /** Carries out one console line; false once it was stop. */
    public boolean console(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> join(words[1]);
                case "quit" -> leave(words[1], null);
                case "kick" -> leave(words[1], String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                case "wait" -> advance(Long.parseLong(words[1]));
                default -> command(words);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    private void join(String name) {
        Player player = new Player(name, !seen.add(name));
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event);
    }

    /** A quit, or with a reason a kick. */
    private void leave(String name, String reason) {
        Player player = online.get(name);
        if (player == null) {
            print(name + " is not online.");
            return;
        }
        PlayerEvent event = reason == null
                ? new PlayerQuitEvent(player, name + " left the game")
                : new PlayerKickEvent(player, name + " left the game");
        pluginManager.callEvent(event);
        if (reason != null) {
            player.receive("kicked: " + reason);
        }
        online.remove(name);
        broadcast(event);
    }

    private void broadcast(PlayerEvent event) {
        if (event.getMessage() != null) {
            broadcastMessage(event.getMessage());
        }
    }

    private void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            // Time moves only through wait lines: a task scheduled with delay 20 at tick 0 runs on
            // the 20th tick advanced, and tasks due on the same tick run in the order they were
            // scheduled.
            for (Runnable task : new ArrayList<>(tasks.keySet())) {
                if (tasks.get(task) <= tick) {
                    tasks.remove(task);
                    task.run();
                }
            }
        }
    }

    private void command(String[] words) {
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            print("Unknown command: " + words[0]);
        } else {
            plugin.onCommand(console, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Disables the plug-ins. */
    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public void print(String line) {
        out.println(line);
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.put(task, tick + delay);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    public void broadcastMessage(String message) {
        online.values().forEach(player -> player.sendMessage(message));
        print(message);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out, args);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.console(line)) {
            // each line is carried out by console()
        }
        server.stop();
    }
}
