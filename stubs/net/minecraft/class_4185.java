// Заглушка Minecraft: ButtonWidget (class_4185) - кнопка с надписью, границами, действием и подсказкой.
package net.minecraft;

public class class_4185 {
    /** PressAction */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * Unset dimensions stay 0 here, while the game's builder defaults to 150 by 20.
         */
        private int x, y, width, height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }

    /** ButtonWidget.builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public final class_2561 message;
    public final int x, y, width, height;
    private final class_4241 onPress;
    public class_7919 tooltip;

    private class_4185(class_7840 builder) {
        message = builder.message;
        onPress = builder.onPress;
        x = builder.x;
        y = builder.y;
        width = builder.width;
        height = builder.height;
    }

    /** setTooltip */
    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void press() {
        onPress.onPress(this);
    }

    void render(class_332 context, class_327 textRenderer) {
        // Prints bounds and tooltip to the console and draws only centered text, with no button
        // texture or hover state.
        System.out.println("  [кнопка " + x + "," + y + " " + width + "x" + height + "]"
                + (tooltip != null ? " подсказка: " + tooltip.text().getString().replace("\n", " | ") : ""));
        context.method_27534(textRenderer, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }
}
