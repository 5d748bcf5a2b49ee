/*
 * Drives PlayerActionScreen through the client. openMenu replaces the static config with the given
 * buttons and opens the menu for Steve. Helpers find widgets by their label text and click just
 * inside them. The tests cover several behaviours: sending a button's command with the player
 * filled in, paging at eight buttons per page, tooltip text with and without showCommands, and the
 * empty-config button that creates the defaults.
 */
package com.eltevio.mod.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltevio.mod.config.ConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_4185;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerActionScreenTest {
    static class_310 client;

    @BeforeAll
    static void start() {
        // Created once for the class; constructing the client runs the mod's client entrypoints,
        // and each test then opens its own screen.
        client = new class_310();
    }

    /**
     * Replaces the static config with exactly the given buttons; no buttons gives an empty list,
     * which the screen shows as the empty-config case.
     */
    static void openMenu(ConfigManager.ConfigButton... buttons) {
        ConfigManager.config = new ConfigManager.ModConfig();
        ConfigManager.config.buttons.addAll(List.of(buttons));
        client.method_1507(new PlayerActionScreen("Steve"));
    }

    static List<String> labels() {
        // Widgets are identified by their label text, in the order the screen added them.
        return client.field_1755.children().stream().map(button -> button.message.getString()).toList();
    }

    static class_4185 button(String label) {
        return client.field_1755.children().stream().filter(button -> button.message.getString().equals(label)).findFirst().orElseThrow();
    }

    static void press(String label) {
        class_4185 button = button(label);
        // One pixel in from the top-left corner, so the point is inside the button's area.
        client.click(button.x + 1, button.y + 1, false);
    }

    @Test
    void pressingAButtonSendsItsCommandForThePlayerAndClosesTheMenu() {
        openMenu(new ConfigManager.ConfigButton("Телепорт", "/tp %player%"),
                new ConfigManager.ConfigButton("Сообщение", "/msg {player} привет, %player%"));
        press("Телепорт");
        // Pressing an action closes the menu.
        assertNull(client.field_1755);

        // The menu is reopened because the first press closed it.
        client.method_1507(new PlayerActionScreen("Steve"));
        press("Сообщение");
        // Commands are sent without the leading slash, with both {player} and %player% replaced at
        // every occurrence: "/msg {player} привет, %player%" becomes "msg Steve привет, Steve".
        assertEquals(List.of("tp Steve", "msg Steve привет, Steve"), client.field_1724.field_3944.sentCommands);
    }

    @Test
    void tenButtonsMakeTwoPages() {
        List<ConfigManager.ConfigButton> buttons = new ArrayList<>();
        for (int i = 0; i < 10; i++) buttons.add(new ConfigManager.ConfigButton("B" + i, "/b" + i));
        openMenu(buttons.toArray(ConfigManager.ConfigButton[]::new));

        // Eight buttons per page: the first page holds B0 to B7, then the next-page button and
        // Close.
        assertEquals(List.of("B0", "B1", "B2", "B3", "B4", "B5", "B6", "B7", "Следующая ▶", "Закрыть"), labels());
        // The frame text names the page, the page count and the total number of buttons.
        assertTrue(client.render().drawn.contains("Страница 1 из 2 (10 кнопок)"));

        press("Следующая ▶");
        // The second page holds the remaining two and shows a previous-page button but no next
        // one.
        assertEquals(List.of("B8", "B9", "◀ Предыдущая", "Закрыть"), labels());
        assertTrue(client.render().drawn.contains("Страница 2 из 2 (10 кнопок)"));
    }

    @Test
    void tooltipHoldsTheDescriptionAndTheCommandWhenShowCommandsIsSet() {
        ConfigManager.ConfigButton teleport = new ConfigManager.ConfigButton("Телепорт", "/tp %player%", "К игроку");
        openMenu(teleport);
        // Without showCommands the tooltip is the description alone, prefixed with the §f
        // formatting code.
        assertEquals("§fК игроку", button("Телепорт").tooltip.text().getString());

        ConfigManager.config.showCommands = true;
        // Reopened so the buttons are rebuilt with the changed setting.
        client.method_1507(new PlayerActionScreen("Steve"));
        // The command line, after §7, keeps the slash and shows the filled-in player name, unlike
        // the sent command.
        assertEquals("§fК игроку\n§7Команда: /tp Steve", button("Телепорт").tooltip.text().getString());
    }

    @Test
    void emptyConfigButtonCreatesTheDefaultButtons() throws Exception {
        openMenu();
        // With no buttons, the menu offers one button to create defaults, plus Close.
        assertEquals(List.of("Конфиг пуст - создать дефолтные кнопки", "Закрыть"), labels());

        press("Конфиг пуст - создать дефолтные кнопки");

        // After the press the open menu shows the three default buttons, and they are saved to the
        // config file.
        assertEquals(List.of("🚀 Телепорт", "📩 Сообщение", "ℹ️ Информация", "Закрыть"), labels());
        assertTrue(Files.readString(Path.of("config", "config_player.json")).contains("/whois %player%"));
    }
}
