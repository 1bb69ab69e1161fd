/*
 * Unlike Bukkit, where FireworkMeta is an interface, this is a plain class.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for Bukkit's FireworkMeta (stubs/): a firework's effects and power. */
public class FireworkMeta {

    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return "power " + power + ", effects " + effects;
    }
}
