// Заглушка Fabric Loader: точка входа клиентского мода (entrypoint "client" в fabric.mod.json).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
