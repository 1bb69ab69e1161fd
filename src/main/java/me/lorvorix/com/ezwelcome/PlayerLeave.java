/*
 * Replaces the vanilla leave line with an optional custom broadcast for both quits and kicks,
 * under the same disable-defaultmc-join-leave-message switch that PlayerJoin checks.
 */
package me.lorvorix.com.ezwelcome;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {

        Player player = e.getPlayer();

        if (main.getInstance().getConfig().getBoolean("disable-defaultmc-join-leave-message")) {
            e.setQuitMessage(null);

            // An empty global-leave-message makes the leave silent; & is translated before
            // placeholders are filled.
            if (!main.getInstance().getConfig().getString("global-leave-message").isEmpty()) {
                Bukkit.broadcastMessage(main.Placeholder(player, (main.getInstance().getConfig().getString("global-leave-message").replace("&", "§"))));
            }
        }

        }
    /**
     * Kicks use the same global-leave-message, and setLeaveMessage(null) suppresses the kick's own
     * leave line.
     */
    @EventHandler
    public void onKick(PlayerKickEvent e) {

        Player player = e.getPlayer();

        if (main.getInstance().getConfig().getBoolean("disable-defaultmc-join-leave-message")) {
            e.setLeaveMessage(null);

            if (!main.getInstance().getConfig().getString("global-leave-message").isEmpty()) {
                Bukkit.broadcastMessage(main.Placeholder(player, (main.getInstance().getConfig().getString("global-leave-message").replace("&", "§"))));
            }

        }

    }
}
