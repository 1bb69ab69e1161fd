/*
 * Unlike Bukkit, where FileConfiguration is abstract and YamlConfiguration does the loading, this
 * class reads the file and the bundled defaults itself in its constructor, and a missing file
 * reads as empty.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration (stubs/): a config.yml read with dotted paths, falling
 * back to the plug-in's own config.yml for each path the file lacks.
 */
public class FileConfiguration {

    private final Object values;
    private final Object defaults;

    public FileConfiguration(File file, URL defaults) {
        try (InputStream in = file.exists() ? new FileInputStream(file) : InputStream.nullInputStream();
                InputStream defaultsIn = defaults == null ? InputStream.nullInputStream() : defaults.openStream()) {
            this.values = load(in);
            this.defaults = load(defaultsIn);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object load(InputStream in) {
        return new Yaml().load(in);
    }

    private static Object find(Object node, String path) {
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(key);
        }
        return node;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }
}
