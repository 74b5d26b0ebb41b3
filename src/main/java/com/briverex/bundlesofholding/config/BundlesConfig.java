package com.briverex.bundlesofholding.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briverex.bundlesofholding.BundlesOfHolding;
import com.briverex.bundlesofholding.platform.Services;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

/**
 * File-backed config stored as JSON in the platform config directory.
 */
public class BundlesConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String FILE_NAME = "bundlesofholding.json";

    /**
     * Volatile so that get() sees a replaced instance without taking the lock; it holds defaults
     * until load() runs.
     */
    private static volatile BundlesConfig instance = new BundlesConfig();
    /**
     * Null means the file has not been read or written successfully yet, and reloadIfChanged()
     * treats that as changed.
     */
    private static FileTime loadedModifiedTime = null;

    public static BundlesConfig get() {
        return instance;
    }

    /**
     * Reloads the config from disk if the file changed since it was last read or written.
     */
    public static BundlesConfig getFresh() {
        reloadIfChanged();
        return instance;
    }

    /** Reads the config from disk (or writes defaults if no file exists). */
    public static synchronized void load() {
        Path file = configFile();
        if (Files.exists(file)) {
            try {
                // An empty file parses to null, and keys missing from the JSON keep their field
                // defaults.
                BundlesConfig read = GSON.fromJson(Files.readString(file), BundlesConfig.class);
                instance = read != null ? read : new BundlesConfig();
                loadedModifiedTime = Files.getLastModifiedTime(file);
            } catch (Exception e) {
                BundlesOfHolding.LOGGER.error("Could not read {}, using defaults", FILE_NAME, e);
                // The write() below then overwrites the unreadable file with these defaults.
                instance = new BundlesConfig();
            }
        }
        // Always (re)write so new default keys get added and the file modified time is recorded.
        write();
    }

    /** Persists the current in-memory config to disk. */
    public static synchronized void save() {
        write();
    }

    private static void write() {
        Path file = configFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(instance));
            // Recording the time of our own write keeps getFresh() from reloading the file just
            // written.
            loadedModifiedTime = Files.getLastModifiedTime(file);
        } catch (IOException e) {
            BundlesOfHolding.LOGGER.error("Could not write {}", FILE_NAME, e);
        }
    }

    private static synchronized void reloadIfChanged() {
        Path file = configFile();
        try {
            if (!Files.exists(file)) {
                return;
            }
            // If the time cannot be read, the IOException is swallowed and the current instance
            // stays in use.
            FileTime modified = Files.getLastModifiedTime(file);
            // Uses equality rather than "newer", so a timestamp that moves backwards also triggers
            // a reload.
            if (loadedModifiedTime == null || !modified.equals(loadedModifiedTime)) {
                BundlesOfHolding.LOGGER.info("Reloading {} (file changed)", FILE_NAME);
                // load() locks the same class monitor, which this thread already holds, so the
                // nested call does not block.
                load();
            }
        } catch (IOException ignored) {
        }
    }

    private static Path configFile() {
        return Services.PLATFORM.getConfigDir().resolve(FILE_NAME);
    }

    /**
     * Written to the JSON as a plain field so the file carries a short description.
     */
    public String _about = "Bundles of Holding config.";
    public boolean dungeonLoot = true;
    public boolean villagerTrades = true;
    public boolean wanderingTraderTrades = true;
    public boolean enchantedGlint = true;
}
