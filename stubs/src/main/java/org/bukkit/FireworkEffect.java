/*
 * Unlike Bukkit, builder() returns the effect itself, so each builder call changes that same
 * object.
 */
package org.bukkit;

/** Stand-in for Bukkit's FireworkEffect (stubs/): its builder is the effect, which lists its parts. */
public class FireworkEffect {

    public enum Type { STAR }

    private final StringBuilder parts = new StringBuilder();

    public static FireworkEffect builder() {
        return new FireworkEffect();
    }

    private FireworkEffect add(Object part) {
        parts.append(parts.length() == 0 ? "" : " ").append(part);
        return this;
    }

    public FireworkEffect flicker(boolean flicker) {
        return add("flicker " + flicker);
    }

    public FireworkEffect trail(boolean trail) {
        return add("trail " + trail);
    }

    public FireworkEffect with(Type type) {
        return add(type);
    }

    public FireworkEffect withColor(Color color) {
        return add("color " + color);
    }

    public FireworkEffect withFade(Color color) {
        return add("fade " + color);
    }

    public FireworkEffect build() {
        return this;
    }

    @Override
    public String toString() {
        return parts.toString();
    }
}
