/*
 * Holds the action-button list in one static ModConfig, read from config_player.json in the
 * loader's config directory. loadConfig tries the standard Gson layout first and falls back to
 * loadSimpleConfig for the Russian-keyed layout. A missing or unusable file gets three default
 * buttons. Both the fallback and the defaults call saveConfig, so the file ends up in the standard
 * layout. Other code reads the public config field directly, and each load swaps in a new object,
 * so readers should fetch it each time instead of keeping a reference.
 */
package com.eltevio.mod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "config_player.json");
    
    /**
     * Starts as an empty ModConfig with no buttons, tooltips on and commands hidden. Each
     * successful load or createDefaultConfig assigns a new object here.
     */
    public static ModConfig config = new ModConfig();
    
    public static void loadConfig() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Malformed JSON throws here. Like a missing buttons key, it lands in the generic
                // catch and gets a simplified-format attempt, which fails the same way and ends in
                // defaults.
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                // Gson keeps the initial empty list when "buttons" is missing, so a file without it
                // is sent to the simplified format through the catch below.
                if (json != null && !json.has("buttons")) throw new JsonParseException("Нет раздела 'buttons'");
                // Converting the parsed tree avoids reading the file twice. Keys absent from it
                // keep ModConfig's field initializers.
                ModConfig loadedConfig = GSON.fromJson(json, ModConfig.class);
                // Gson returns null for an empty file, and "buttons": null leaves that field null;
                // both fall back to defaults.
                if (loadedConfig != null && loadedConfig.buttons != null) {
                    config = loadedConfig;
                    System.out.println("Конфиг загружен: " + config.buttons.size() + " кнопок");
                } else {
                    System.out.println("Конфиг поврежден, создаем новый с дефолтными настройками");
                    createDefaultConfig();
                }
            } catch (IOException e) {
                System.err.println("Ошибка чтения конфига: " + e.getMessage());
                e.printStackTrace();
                createDefaultConfig();
            } catch (Exception e) {
                // Пробуем альтернативный (упрощенный) формат конфига
                System.out.println("Пробуем загрузить упрощенный формат конфига...");
                try {
                    // loadSimpleConfig wraps every failure in a RuntimeException, so any problem
                    // there ends in this catch and in defaults.
                    loadSimpleConfig();
                } catch (Exception ex) {
                    System.err.println("Ошибка парсинга конфига: " + ex.getMessage());
                    ex.printStackTrace();
                    createDefaultConfig();
                }
            }
        } else {
            System.out.println("Конфиг не найден, создаем новый");
            createDefaultConfig();
        }
    }
    
    /**
     * Reads the file a second time. Takes optional boolean settings under настройки, and a кнопки
     * array whose entries need название or name and команда or command, plus an optional описание
     * or description. For example, {"кнопки":[{"название":"A","команда":"/x %player%"}]} gives one
     * button with no description. A missing name or command key throws, which aborts the whole
     * load.
     */
    private static void loadSimpleConfig() {
        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            JsonObject jsonObject = GSON.fromJson(reader, JsonObject.class);
            
            // Поддерживаем упрощенный формат пользователя
            if (jsonObject.has("кнопки")) {
                JsonArray buttonsArray = jsonObject.getAsJsonArray("кнопки");
                // A fresh object, so buttons from an earlier load are not kept.
                config = new ModConfig();
                
                // Загружаем настройки если есть
                if (jsonObject.has("настройки")) {
                    JsonObject settings = jsonObject.getAsJsonObject("настройки");
                    if (settings.has("показывать_подсказки")) {
                        config.showTooltips = settings.get("показывать_подсказки").getAsBoolean();
                    }
                    if (settings.has("показывать_команды")) {
                        config.showCommands = settings.get("показывать_команды").getAsBoolean();
                    }
                }
                
                // Загружаем кнопки
                for (JsonElement element : buttonsArray) {
                    JsonObject buttonObj = element.getAsJsonObject();
                    String name = buttonObj.has("название") ? buttonObj.get("название").getAsString() : buttonObj.get("name").getAsString();
                    String command = buttonObj.has("команда") ? buttonObj.get("команда").getAsString() : buttonObj.get("command").getAsString();
                    String description = null;
                    if (buttonObj.has("описание")) {
                        description = buttonObj.get("описание").getAsString();
                    } else if (buttonObj.has("description")) {
                        description = buttonObj.get("description").getAsString();
                    }
                    
                    config.buttons.add(new ConfigButton(name, command, description));
                }
                
                System.out.println("Упрощенный конфиг загружен: " + config.buttons.size() + " кнопок");
                // Rewrites the file in the standard layout, so the next loadConfig takes the
                // direct path.
                saveConfig(); // Сохраняем в правильном формате
            } else {
                throw new Exception("Не найден раздел 'кнопки' в конфиге");
            }
        } catch (Exception e) {
            throw new RuntimeException("Ошибка загрузки упрощенного конфига", e);
        }
    }
    
    /**
     * Replaces config with three sample buttons using %player% and saves them, overwriting any
     * existing file. Called on every load failure and from the screen's empty-config button.
     */
    public static void createDefaultConfig() {
        config = new ModConfig();
        config.buttons.add(new ConfigButton("🚀 Телепорт", "/tp %player%", "Телепортироваться к игроку"));
        config.buttons.add(new ConfigButton("📩 Сообщение", "/msg %player% Привет!", "Отправить личное сообщение"));
        config.buttons.add(new ConfigButton("ℹ️ Информация", "/whois %player%", "Посмотреть информацию об игроке"));
        saveConfig();
    }
    
    public static void saveConfig() {
        try {
            // The boolean result is ignored. A real failure shows up as an IOException from the
            // writer.
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                // Uses Gson's default field names (buttons, showTooltips, showCommands; name,
                // command, description), which is the layout loadConfig tries first.
                GSON.toJson(config, writer);
                System.out.println("Конфиг сохранен в: " + CONFIG_FILE.getAbsolutePath());
            }
        } catch (IOException e) {
            // Write errors are only printed. The in-memory config stays in use even if the file
            // was not updated.
            e.printStackTrace();
        }
    }
    
    public static class ModConfig {
        public List<ConfigButton> buttons = new ArrayList<>();
        /**
         * Gates every tooltip in the screen. showCommands only adds a second line when this is on
         * and the button has a description.
         */
        public boolean showTooltips = true;
        public boolean showCommands = false;
    }
    
    /**
     * One action: a label, a command template whose {player} and %player% are replaced by the
     * target name, and optional tooltip text.
     */
    public static class ConfigButton {
        public String name;
        public String command;
        public String description;
        
        /**
         * Leaves description null, which the screen treats as no tooltip.
         */
        public ConfigButton(String name, String command) {
            this.name = name;
            this.command = command;
            this.description = null;
        }
        
        public ConfigButton(String name, String command, String description) {
            this.name = name;
            this.command = command;
            this.description = description;
        }
    }
}
