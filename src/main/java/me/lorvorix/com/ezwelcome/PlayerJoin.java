package me.lorvorix.com.ezwelcome;

import com.connorlinfoot.bountifulapi.BountifulAPI;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Join listener that picks chat, title, action bar, sound and firework greetings by whether the
 * player has joined before. Every config key read here must be present, because the strings are
 * used without a null check.
 */
public class PlayerJoin implements Listener {

    private String PlayerPrefix;
    private double PlayerBalance;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();

        // The prefix gets colour codes converted but no placeholder substitution.
        String Prefix = main.getInstance().getConfig().getString("prefix").replace("&", "§");

        String TitlePrefix = main.getInstance().getConfig().getString("title-prefix").replace("&", "§");
        // Colour conversion runs after placeholders, so "&" codes that come from PlaceholderAPI
        // values also become colours.
        String formattedTitlePrefix = main.Placeholder(player, TitlePrefix).replace("&", "§");

        String FirstJoinTitlePrefix = main.getInstance().getConfig().getString("title-prefix").replace("&", "§");
        String formattedFirstJoinTitlePrefix = main.Placeholder(player, FirstJoinTitlePrefix).replace("&", "§");

        String chatwelcomeMessage = main.getInstance().getConfig().getString("chat-message");
        String formattedchatwelcomeMessage = main.Placeholder(player, chatwelcomeMessage).replace("&", "§");

        String firstjoinchatwelcomeMessage = main.getInstance().getConfig().getString("first-join-chat-message");
        String formattedfirstjoinchatwelcomeMessage = main.Placeholder(player, firstjoinchatwelcomeMessage).replace("&", "§");

        String sound = main.getInstance().getConfig().getString("sound-type");

        String firstjointitlewelcomeMessage = main.getInstance().getConfig().getString("first-join-title-message");
        String formattedfirstjointitlewelcomeMessage = main.Placeholder(player, firstjointitlewelcomeMessage).replace("&", "§");

        String titlewelcomeMessage = main.getInstance().getConfig().getString("title-message");
        String formattedtitleWelcomeMessage = main.Placeholder(player, titlewelcomeMessage).replace("&", "§");

        // Title timings are in ticks (20 per second) and are passed to BountifulAPI unchanged.
        Integer titlefadein = main.getInstance().getConfig().getInt("title-fadein");
        Integer titlestay = main.getInstance().getConfig().getInt("title-stay");
        Integer titlefadeout = main.getInstance().getConfig().getInt("title-fadeout");

        Integer actionbarstay = main.getInstance().getConfig().getInt("actionbar-stay");
        String actionbarwelcomeMessage = main.getInstance().getConfig().getString("actionbar-message");
        String formattedactionbarwelcomeMessage = main.Placeholder(player, actionbarwelcomeMessage).replace("&", "§");

        String firstjoinactionbarwelcomeMessage = main.getInstance().getConfig().getString("first-join-actionbar-message");
        String formattedfirstjoinactionbarwelcomeMessage = main.Placeholder(player, firstjoinactionbarwelcomeMessage).replace("&", "§");


        // The default join line is removed only when this flag is set. The custom global message
        // is broadcast only then, and only if it is non-empty.
        if (main.getInstance().getConfig().getBoolean("disable-defaultmc-join-leave-message")) {
            e.setJoinMessage(null);

            if (!main.getInstance().getConfig().getString("global-join-message").isEmpty()) {
                // Here "&" is converted before placeholders, so codes inside substituted values
                // stay literal.
                Bukkit.broadcastMessage(main.Placeholder(player, (main.getInstance().getConfig().getString("global-join-message").replace("&", "§"))));
            }
        }

        if (main.getInstance().getConfig().getBoolean("motd-enabled")) {
            // The list is filled at enable only when MOTD was enabled then. Otherwise it stays
            // empty until /reloadez.
            for (String motd : main.getInstance().getMotd()) {
                String formattedmotd = main.Placeholder(player, motd);
                player.sendMessage(formattedmotd.replace("&", "§"));
            }
        }

        // <-- If the player joins for the first time -->

        if (!player.hasPlayedBefore()) {

            // The emptiness check is on the raw config text, so a message that resolves to nothing
            // still sends the prefix.
            if (!firstjoinchatwelcomeMessage.isEmpty()) {
                player.sendMessage(Prefix + " " + formattedfirstjoinchatwelcomeMessage);
            }

            // Titles and action bars need BountifulAPI. Without it, only the chat, sound and
            // firework greetings run.
            if (main.bountifulAPI) {
                if (!firstjointitlewelcomeMessage.isEmpty()) {
                    // Clearing first drops any title still on screen, so the new one starts with
                    // its own fade-in.
                    BountifulAPI.clearTitle(player);
                    // First-join titles use fixed timings: 20 ticks fade-in, 60 stay, 20 fade-out,
                    // which is 1s, 3s, 1s.
                    BountifulAPI.sendTitle(player, 20, 60, 20, formattedFirstJoinTitlePrefix, formattedfirstjointitlewelcomeMessage);
                }

                if (!firstjoinactionbarwelcomeMessage.isEmpty()) {
                    BountifulAPI.sendActionBar(player, formattedfirstjoinactionbarwelcomeMessage, actionbarstay);
                }
            }

            if (main.getInstance().getConfig().getBoolean("firework.enabled") && main.getInstance().getConfig().getBoolean("firework.first-join")) {
                // Spawns 20 ticks (one second) later, at where the player is at that moment rather
                // than at the join spot.
                BukkitRunnable r = new BukkitRunnable() {
                    @Override
                    public void run() {
                        Firework firework = e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(), Firework.class);
                        FireworkMeta fireworkMeta = firework.getFireworkMeta();
                        fireworkMeta.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.RED).withFade(Color.BLUE).build());
                        // Power sets how long the rocket flies before it bursts.
                        fireworkMeta.setPower(3);
                        firework.setFireworkMeta(fireworkMeta);
                    }
                };
                r.runTaskLater(main.getInstance(), 1*20);
            }

        } else {


            // <-- If the player has joined before -->

            if (!chatwelcomeMessage.isEmpty()) {
                player.sendMessage(Prefix + " " + formattedchatwelcomeMessage);
            }

            // sound-type must be an exact Sound constant name. Otherwise Sound.valueOf throws
            // IllegalArgumentException and the rest of this handler is skipped. The sound plays
            // for every online player at their own location, with volume 1 and pitch 0.
            if (!sound.isEmpty()) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    p.playSound(p.getLocation(), Sound.valueOf(sound), 1, 0);
                }
            }

            if (main.bountifulAPI) {
                if (!titlewelcomeMessage.isEmpty()) {
                    BountifulAPI.clearTitle(player);
                    // Returning players get title timings from config instead of fixed values.
                    BountifulAPI.sendTitle(player, titlefadein, titlestay, titlefadeout, formattedTitlePrefix, formattedtitleWelcomeMessage);
                }
                if (!actionbarwelcomeMessage.isEmpty()) {
                    BountifulAPI.sendActionBar(player, formattedactionbarwelcomeMessage, actionbarstay);
                }
            }

            if (main.getInstance().getConfig().getBoolean("firework.enabled") && main.getInstance().getConfig().getBoolean("firework.every-join")) {
                BukkitRunnable r = new BukkitRunnable() {
                    @Override
                    public void run() {
                        Firework firework = e.getPlayer().getWorld().spawn(e.getPlayer().getLocation(), Firework.class);
                        FireworkMeta fireworkMeta = firework.getFireworkMeta();
                        fireworkMeta.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.RED).withFade(Color.BLUE).build());
                        fireworkMeta.setPower(3);
                        firework.setFireworkMeta(fireworkMeta);
                    }
                };
                r.runTaskLater(main.getInstance(), 1*20);
            }


        }
    }


}
