package me.lorvorix.com.ezwelcome;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The static instance and hook flags are read by the listeners and by
 * Placeholder.
 */
public class main extends JavaPlugin {

    // Instance //

    public static main instance;

    // Bountifulapi //
    protected static boolean bountifulAPI;

    // Placeholderapi //
    protected static boolean placeholderAPI;

    /**
     * This initialiser runs when the plugin object is constructed, before onEnable.
     */
    PluginManager pm = getServer().getPluginManager();

    // MOTD //
    private List<String> motd = Lists.newArrayList();

    @Override
    public void onEnable() {

        // Set first so listeners and static helpers can reach this plugin. onDisable clears it
        // again.
        instance = this;

        String Prefix = getConfig().getString("prefix").replace("&", "§");

        // <-- BountifulAPI and PlaceholderAPI hooks -->

        bountifulAPI = pm.isPluginEnabled("BountifulAPI");
        placeholderAPI = pm.isPluginEnabled("PlaceholderAPI");

        if (bountifulAPI) {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fHooked into BountifulAPI.");
        } else {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fDidn't hook into BountifulAPI.");
        }

        if (placeholderAPI) {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fHooked into PlaceholderAPI.");
        } else {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fDidn't hook into PlaceholderAPI.");
        }

        registerConfig();

        // MOTD is loaded only when enabled at start. Otherwise the list stays empty until
        // /reloadez.
        if (getConfig().getBoolean("motd-enabled")) {
            MOTD();
        }

        registerEvents();

        Bukkit.getConsoleSender().sendMessage(getConfig().getString("prefix").replace("&", "§") + ChatColor.WHITE + " Enabed EZWelcome (v" +  getDescription().getVersion() + ").");
    }

    @Override
    public void onDisable() {

        instance = null;

        Bukkit.getConsoleSender().sendMessage(getConfig().getString("prefix").replace("&", "§") + ChatColor.WHITE + " Disabled EZWelcome (v" +  getDescription().getVersion() + ").");
    }

    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new PlayerJoin(), this);
        pm.registerEvents(new PlayerLeave(), this);
    }


    private void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");

        String Prefix = getConfig().getString("prefix").replace("&", "§");

        if (!config.exists()) {
                Bukkit.getConsoleSender().sendMessage(Prefix + " §fCreating default config.");
                saveDefaultConfig();

        } else {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fconfig.yml found, loading config.");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Only reloadez is handled. Returning true for every command means Bukkit never shows a
        // usage message.
        if (cmd.getName().equalsIgnoreCase("reloadez")) {

            File config = new File(this.getDataFolder(), "config.yml");

            String Prefix = getConfig().getString("prefix").replace("&", "§");

            // When the file is missing, defaults are written but neither the config nor the MOTD
            // is reloaded.
            if (!config.exists()) {
                    Bukkit.getConsoleSender().sendMessage(Prefix + " §fCreating default config.");
                    saveDefaultConfig();
            } else {
                Bukkit.getConsoleSender().sendMessage(Prefix + " §fconfig.yml found, loading config.");
                // Config is reloaded before the MOTD. The MOTD is reloaded even when motd-enabled
                // is false.
                reloadConfig();
                reloadMOTD();
            }

           String reloadMessage = getConfig().getString("rmessage").replace("&", "§");

            sender.sendMessage(Prefix + " " + reloadMessage);

        }
        return true;
    }

    /**
     * Appends without clearing, so calling this twice duplicates every line. reloadMOTD clears
     * first.
     */
    public void MOTD() {
        File file = new File(this.getDataFolder(), "motd.txt");

        String Prefix = getConfig().getString("prefix").replace("&", "§");

        if (!file.exists()) {
            saveResource("motd.txt", true);
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fCreating default motd.");
        } else {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fmotd.txt found, loading motd.");
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            // Lines are decoded with the platform default charset.
            Iterator<String> i = bufferedReader.lines().iterator();
            while (i.hasNext()) {
                this.motd.add(i.next());
            }

            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void reloadMOTD() {

        this.motd.clear();

        File file = new File(this.getDataFolder(), "motd.txt");

        String Prefix = getConfig().getString("prefix").replace("&", "§");

        if (!file.exists()) {
            saveResource("motd.txt", true);
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fCreating default motd.");
        } else {
            Bukkit.getConsoleSender().sendMessage(Prefix + " §fmotd.txt found, loading motd.");
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            Iterator<String> i = bufferedReader.lines().iterator();
            while (i.hasNext()) {
                this.motd.add(i.next());
            }

            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Placeholders //

    public static String Placeholder(Player p, String ph) {

        // The pattern gives day, month and four-digit year separated by hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();

        // Built-in tokens are replaced before PlaceholderAPI runs, so it never sees them.
        // Replacement is literal and covers every occurrence.
        if(ph.contains("%date%"))
            ph = ph.replace("%date%", dateFormat.format(date));

        if (ph.contains("%player%"))
            ph = ph.replace("%player%", p.getName());

        if (ph.contains("%online%"))
            ph = ph.replace("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));

        if (ph.contains("%world%"))
            ph = ph.replace("%world%", p.getLocation().getWorld().getName());

        // Health is a double, so it renders like "20.0".
        if (ph.contains("%health%"))
            ph = ph.replace("%health%", String.valueOf(p.getHealth()));

        if (ph.contains("%uuid%"))
            ph = ph.replace("%uuid%", String.valueOf(p.getUniqueId()));

        if (placeholderAPI) {
            ph = PlaceholderAPI.setPlaceholders(p, ph);
        }

        return ph;
    }

    private void createFile(File f) {

        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                Bukkit.getLogger().severe("An error occured while creating file:" + f.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live list itself, so callers see later reloads.
     */
    public List<String> getMotd() {
        return motd;
    }

    // Instance //

    public static main getInstance() {
        return instance;
    }
}
