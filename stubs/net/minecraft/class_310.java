// Заглушка Minecraft: MinecraftClient (class_310) - клиент игры. При создании вызывает entrypoint'ы
// модов, как Fabric; держит текущий экран, передает ему клики и печатает кадр.
package net.minecraft;

import net.fabricmc.loader.impl.FabricAgent;

public class class_310 {
    private static class_310 instance;

    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** inGameHud */
    public final class_329 field_1705 = new class_329();
    /** player */
    public final class_746 field_1724 = new class_746();
    /** currentScreen */
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    public class_310() {
        instance = this;
        System.out.println("[клиент] запуск");
        FabricAgent.invokeClientEntrypoints();
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // Unlike Minecraft, the old screen gets no removed call, and null never turns into the
        // title or death screen.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, class_1041.SCALED_WIDTH, class_1041.SCALED_HEIGHT);
            System.out.println("[экран] открыт: " + screen.getTitle().getString());
        } else {
            System.out.println("[экран] закрыт");
        }
    }

    /** Левый клик по текущему экрану, с зажатым Shift или без. */
    public void click(double mouseX, double mouseY, boolean shift) {
        if (field_1755 == null) {
            System.out.println("[клиент] экран не открыт, клик никуда не попал");
            return;
        }
        class_437.shiftDown = shift;
        try {
            field_1755.method_25402(mouseX, mouseY, 0);
        } finally {
            class_437.shiftDown = false;
        }
    }

    /** Кадр: строки чата, затем текущий экран. */
    public class_332 render() {
        class_332 context = new class_332();
        System.out.println("[кадр]");
        field_1705.render(context, field_1772);
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 0);
        }
        return context;
    }
}
