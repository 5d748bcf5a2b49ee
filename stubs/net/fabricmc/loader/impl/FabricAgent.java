// Заглушка Fabric Loader, его часть запуска: Java-агент читает каждый fabric.mod.json на class path,
// регистрирует названные там mixin-конфиги в настоящем Mixin и вплетает миксины в классы
// net/minecraft/ при их загрузке; клиент-заглушка вызывает entrypoint'ы "client", как Fabric.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FabricAgent {
    private FabricAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // MixinEnvironment.gotoPhase закрыт: загрузчики переводят фазы через рефлексию
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = LoaderMixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                // In this stub only net/minecraft/ classes pass through Mixin, so a mixin aimed at
                // a mod's own class is not applied; Fabric Loader also runs mod classes through
                // Mixin.
                if (className == null || !className.startsWith("net/minecraft/")) return null;
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable t) {
                    // JVM молча проглатывает исключения трансформера: печатаем их сами
                    System.err.println("Ошибка Mixin в " + className + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * Вызывается клиентом-заглушкой при создании, как Fabric вызывает entrypoint'ы "client".
     */
    public static void invokeClientEntrypoints() {
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) continue;
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                try {
                    // Here each entrypoint must be a plain class-name string; Fabric also accepts
                    // an object with adapter and value, or a Class::member reference, which this
                    // code would fail on.
                    Class.forName(entrypoint.getAsString())
                            .asSubclass(ClientModInitializer.class)
                            .getDeclaredConstructor().newInstance()
                            .onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Не удалось вызвать entrypoint " + entrypoint, e);
                }
            }
        }
    }

    private static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Не удалось прочитать fabric.mod.json", e);
        }
        return mods;
    }
}
