// Заглушка Minecraft: InGameHud (class_329) - интерфейс поверх игры; здесь это только чат.
package net.minecraft;

public class class_329 {
    private final class_338 chatHud = new class_338();

    /** getChatHud */
    public class_338 method_1743() {
        return chatHud;
    }

    void render(class_332 context, class_327 textRenderer) {
        chatHud.render(context, textRenderer);
    }
}
