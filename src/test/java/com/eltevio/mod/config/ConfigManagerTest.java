/*
 * Exercises ConfigManager.loadConfig against hand-written files in three forms. The first is the
 * Gson field names. The second uses Russian keys and must be read and then saved back in the Gson
 * layout. The third is empty, truncated or button-less input, which must yield and save the three
 * default buttons. Every case goes through load, which writes the JSON, resets the static config
 * and reloads, so all tests share that static state and the one file.
 */
package com.eltevio.mod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    /**
     * Resolved against the working directory; every test here writes this one file, so each load
     * overwrites what the previous case left.
     */
    static final Path CONFIG = Path.of("config", "config_player.json");

    /**
     * Writes the given text as the whole file, then reloads; resetting the static config first
     * keeps values from an earlier case out of the assertions.
     */
    static void load(String json) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
        ConfigManager.config = new ConfigManager.ModConfig();
        ConfigManager.loadConfig();
    }

    @Test
    void gsonFormatLoadsAsWritten() throws Exception {
        // Gson field names give one button and both flags exactly as written.
        load("{\"buttons\": [{\"name\": \"Кик\", \"command\": \"/kick %player%\", \"description\": \"Выгнать\"}],"
                + " \"showTooltips\": false, \"showCommands\": true}");
        ConfigManager.ConfigButton button = ConfigManager.config.buttons.get(0);
        assertEquals(List.of("Кик", "/kick %player%", "Выгнать"), List.of(button.name, button.command, button.description));
        assertEquals(1, ConfigManager.config.buttons.size());
        assertFalse(ConfigManager.config.showTooltips);
        assertTrue(ConfigManager.config.showCommands);

        // Unlike the inputs in the fallback test, an explicit empty array is kept as no buttons
        // rather than replaced with the defaults.
        load("{\"buttons\": []}");
        assertTrue(ConfigManager.config.buttons.isEmpty());
    }

    @Test
    void simplifiedFormatLoadsAndIsRewrittenInGsonFormat() throws Exception {
        // Russian keys for the list, the buttons and the settings, with one button in English keys
        // inside the same list; both buttons must load.
        load("{\"кнопки\": [{\"название\": \"Кик\", \"команда\": \"/kick {player}\", \"описание\": \"Выгнать\"},"
                + " {\"name\": \"Pay\", \"command\": \"/pay %player% 10\"}], \"настройки\": {\"показывать_команды\": true}}");

        List<ConfigManager.ConfigButton> buttons = ConfigManager.config.buttons;
        // The {player} placeholder is kept as written; loading does not convert it to %player%.
        assertEquals(List.of("Кик", "/kick {player}", "Выгнать"), List.of(buttons.get(0).name, buttons.get(0).command, buttons.get(0).description));
        assertEquals(List.of("Pay", "/pay %player% 10"), List.of(buttons.get(1).name, buttons.get(1).command));
        // A button without a description gets null, not an empty string.
        assertNull(buttons.get(1).description);
        // The setting показывать_команды maps to showCommands.
        assertTrue(ConfigManager.config.showCommands);

        // Parsing the file with plain Gson succeeds only if loading saved it back in the Gson
        // layout.
        ConfigManager.ModConfig rewritten = new Gson().fromJson(Files.readString(CONFIG), ConfigManager.ModConfig.class);
        assertEquals(List.of("Кик", "Pay"), rewritten.buttons.stream().map(button -> button.name).toList());
    }

    @Test
    void emptyOrBrokenFileFallsBackToTheDefaults() throws Exception {
        // An empty file, truncated JSON, and a Russian-key file with settings but no button list.
        for (String content : List.of("", "{\"buttons\": [", "{\"настройки\": {}}")) {
            load(content);
            // The input is the assertion message, so a failure names the case.
            assertEquals(List.of("/tp %player%", "/msg %player% Привет!", "/whois %player%"),
                    ConfigManager.config.buttons.stream().map(button -> button.command).toList(), content);
            // The defaults are also saved to the file, not only held in memory.
            assertTrue(Files.readString(CONFIG).contains("/whois %player%"), content);
        }
    }
}
