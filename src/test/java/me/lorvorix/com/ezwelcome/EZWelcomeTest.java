/*
 * Runs the EZWelcome plug-in from end to end. start() builds a new Server over the temporary
 * folder, names the hook plug-ins that count as enabled, and loads the compiled classes from
 * target/classes, so that folder must hold a current build. type() then feeds it console lines,
 * and has() and lacks() check for substrings in the captured text. Each helper clears the buffer
 * first, so what it returns is only that step's output.
 */
package me.lorvorix.com.ezwelcome;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in from the build output into the stand-in server and types console lines. */
class EZWelcomeTest {

    /**
     * Colour-coded tag that the plug-in puts before its own chat lines; the expected chat lines
     * are built from it.
     */
    private static final String PREFIX = "§8[§6EZWelcome§8] ";

    /**
     * JUnit makes a new empty directory for each test and the Server uses it as its root, so
     * plugins/EZWelcome and anything written there never carry over between tests.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /**
     * Calling this twice in one test keeps the folder and its files but starts a new Server, which
     * has forgotten every earlier join, so the next join of a name counts as a first join again.
     */
    private String start(String... hooks) throws Exception {
        output.reset();
        server = new Server(folder, new PrintStream(output, true, UTF_8), hooks);
        server.load(new File("target/classes"));
        return output.toString(UTF_8);
    }

    /**
     * Server.console prints an exception to the buffer instead of throwing it, so tests look for
     * the exception's name in the text.
     */
    private String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(UTF_8);
    }

    /**
     * A config.yml written before start() stays in place, because the stub's saveDefaultConfig
     * never replaces an existing file, and any keys it lacks are still read from the bundled
     * config.yml.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(folder, "plugins/EZWelcome/" + name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    private static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), () -> "no " + part + " in:\n" + text);
        }
    }

    private static void lacks(String text, String... parts) {
        for (String part : parts) {
            assertFalse(text.contains(part), () -> part + " in:\n" + text);
        }
    }

    @Test
    void enableWritesDefaultsAndReportsHooks() throws Exception {
        has(start(), "Didn't hook into BountifulAPI.", "Didn't hook into PlaceholderAPI.", "Enabed EZWelcome (v1.0).");
        assertTrue(new File(folder, "plugins/EZWelcome/config.yml").isFile());
        assertTrue(new File(folder, "plugins/EZWelcome/motd.txt").isFile());
        has(start("BountifulAPI", "PlaceholderAPI"), "Hooked into BountifulAPI.", "Hooked into PlaceholderAPI.");
    }

    @Test
    void firstJoinGreets() throws Exception {
        start("BountifulAPI");
        // The firework is checked one tick apart: it is absent after 19 ticks and appears on the
        // 20th, so it fires 20 ticks after the join.
        String join = type("join Alex", "wait 19");
        has(join, "Alex <- chat: " + PREFIX + "§fWelcome to the server, §6Alex§f!", "Alex <- title cleared",
                "Alex <- title 20/60/20: §6Welcome | §fto the server, Alex",
                "Alex <- action bar for 60 ticks: §eEnjoy your first stay!");
        lacks(join, "firework", "Welcome back");
        has(type("wait 1"), "firework at world 0.0,64.0,0.0: power 3, effects [flicker false trail true STAR color RED fade BLUE]");
        // Alex's second join is a returning one, and with the bundled settings it spawns no
        // firework.
        lacks(type("quit Alex", "join Alex", "wait 20"), "firework");
    }

    @Test
    void returningJoinGreets() throws Exception {
        write("config.yml", "firework: {enabled: true, first-join: false, every-join: true}\n");
        start("BountifulAPI");
        // With first-join off, neither first join spawns a firework; Bea stays online, so the
        // later join counts two players and she hears the sound too.
        lacks(type("join Alex", "join Bea", "quit Alex", "wait 20"), "firework");
        String back = type("join Alex", "wait 20");
        has(back, "Alex <- chat: " + PREFIX + "§fWelcome back, §6Alex§f!",
                "Alex <- sound ENTITY_PLAYER_LEVELUP at world 0.0,64.0,0.0, volume 1.0, pitch 0.0",
                "Bea <- sound ENTITY_PLAYER_LEVELUP", "Alex <- title 10/40/10: §6Welcome | §fback, Alex",
                "Alex <- action bar for 60 ticks: §e2 players online", "firework at");
        lacks(back, "Welcome to the server");
    }

    @Test
    void globalLinesReplaceTheGameLines() throws Exception {
        start();
        String lines = type("join Alex", "quit Alex", "join Bea", "kick Bea Spam");
        has(lines, "§8[§a+§8] §7Alex", "§8[§c-§8] §7Alex", "§8[§a+§8] §7Bea", "§8[§c-§8] §7Bea", "Bea <- kicked: Spam");
        lacks(lines, "joined the game", "left the game");
        // The second start() reuses the folder, so this file replaces the config.yml that the
        // first run saved.
        write("config.yml", "disable-defaultmc-join-leave-message: false\n");
        start();
        lines = type("join Alex", "quit Alex", "join Bea", "kick Bea Spam");
        has(lines, "Alex joined the game", "Alex left the game", "Bea joined the game", "Bea left the game");
        lacks(lines, "§8[§a+", "§8[§c-");
    }

    @Test
    void motdReachesTheJoiningPlayer() throws Exception {
        // & codes come out as § codes, and each motd line reaches the player as its own chat
        // message.
        write("motd.txt", "&aHi %player%\nin %world%\n");
        start();
        has(type("join Alex"), "Alex <- chat: §aHi Alex", "Alex <- chat: in world");
    }

    @Test
    void reloadezReloadsConfigAndMotd() throws Exception {
        start();
        // Both files change while the plug-in is running; reloadez reads them again and replies
        // with the config's rmessage.
        File config = write("config.yml", "rmessage: Done\nfirst-join-chat-message: Edited\n");
        write("motd.txt", "New motd\n");
        has(type("reloadez"), PREFIX + "Done");
        String join = type("join Alex");
        has(join, "Alex <- chat: " + PREFIX + "Edited", "Alex <- chat: New motd");
        lacks(join, "Hello");
        config.delete();
        has(type("reloadez"), "Creating default config.");
        assertTrue(config.isFile());
    }

    @Test
    void placeholdersAreFilled() throws Exception {
        write("config.yml", "first-join-chat-message: '%player% %online% %world% %health% %uuid% %date% %player_name%'\n");
        // Expected values: one player online, the Player stub's fixed health of 20.0 and Alex's
        // offline-mode UUID, and today's date in dd-MM-yyyy form.
        String filled = "Alex <- chat: " + PREFIX + "Alex 1 world 20.0 36532b5e-c442-3dbb-a24c-c7e55d0f979a "
                + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        start();
        // Without PlaceholderAPI, %player_name% stays literal; with the hook it is filled in.
        has(type("join Alex"), filled + " %player_name%");
        start("PlaceholderAPI");
        has(type("join Alex"), filled + " Alex");
    }

    @Test
    void stopDisables() throws Exception {
        start();
        output.reset();
        server.stop();
        has(output.toString(UTF_8), "Disabled EZWelcome (v1.0).");
    }

    @Test
    void unknownSoundEndsTheGreetingAfterItsChatLine() throws Exception {
        write("config.yml", "sound-type: NO_SUCH_SOUND\n");
        start("BountifulAPI");
        type("join Alex", "quit Alex");
        String back = type("join Alex");
        // The chat line goes out before the bad sound name fails, and that failure, printed by the
        // event dispatch, stops the sound and the title that would follow it.
        has(back, "Welcome back", "IllegalArgumentException");
        lacks(back, "<- sound", "<- title");
        // Bea's first join still gets its title, so the bad sound does not break the first-join
        // path.
        has(type("join Bea"), "Bea <- title 20/60/20");
    }

    @Test
    void emptyMessageSendsNothingForItsPart() throws Exception {
        write("config.yml", "first-join-chat-message: ''\nfirst-join-title-message: ''\n");
        start("BountifulAPI");
        String join = type("join Alex");
        lacks(join, "<- chat: " + PREFIX, "<- title");
        has(join, "<- action bar");
    }

    @Test
    void withoutBountifulApiTitlesAndActionBarsAloneAreLeftOut() throws Exception {
        write("config.yml", "firework: {enabled: true, every-join: true}\n");
        start();
        type("join Alex", "quit Alex");
        String back = type("join Alex", "wait 20");
        has(back, "Welcome back", "Alex <- sound", "firework at");
        lacks(back, "<- title", "<- action bar");
    }
}
