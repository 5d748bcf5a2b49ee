/*
 * Client entry point: it first loads the button configuration through ConfigManager, filling the
 * shared ConfigManager.config, then prints a fixed startup banner to standard output.
 */
package com.eltevio.mod;

import com.eltevio.mod.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;

// Главный класс мода
public class PlayerActionsMod implements ClientModInitializer {
    public static final String MOD_ID = "playeractions";

    @Override
    public void onInitializeClient() {
        ConfigManager.loadConfig();

        System.out.println("Player Actions Mod загружен!");
        System.out.println("✅ Функция кликабельных ников активна:");
        System.out.println("   - Shift + ЛКМ по нику = вставка в чат");
        System.out.println("   - Обычный клик = меню действий");
        System.out.println("   - Автоматическое выделение ников в чате");
    }
}
