package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's PluginManager (stubs/): knows which plug-ins are enabled and passes events
 * to the @EventHandler methods of registered listeners.
 */
public class PluginManager {

    private final PrintStream out;
    private final List<String> enabled;
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public PluginManager(PrintStream out, List<String> enabled) {
        this.out = out;
        this.enabled = enabled;
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /** A listener that throws is reported and the other listeners still run, as on a real server. */
    public void callEvent(Object event) {
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    out.println("Could not pass " + event.getClass().getSimpleName() + " to a listener:");
                    e.printStackTrace(out);
                }
            }
        });
    }
}
