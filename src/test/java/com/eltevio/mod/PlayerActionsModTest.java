/*
 * Checks start-up end to end: constructing class_310 runs the mods' client entrypoints, and the
 * mod must then have written config_player.json with the three default button commands in this
 * order.
 */
package com.eltevio.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.eltevio.mod.config.ConfigManager;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class PlayerActionsModTest {
    static final Path CONFIG = Path.of("config", "config_player.json");

    @Test
    void startingTheClientRunsTheModAndCreatesTheDefaultConfig() throws Exception {
        // Removing the file first means it can only exist afterwards if start-up created it.
        Files.deleteIfExists(CONFIG);

        new class_310();

        // The file is read back with plain Gson into ModConfig, so it must use that class's field
        // names.
        ConfigManager.ModConfig saved = new Gson().fromJson(Files.readString(CONFIG), ConfigManager.ModConfig.class);
        assertEquals(List.of("/tp %player%", "/msg %player% Привет!", "/whois %player%"),
                saved.buttons.stream().map(button -> button.command).toList());
    }
}
