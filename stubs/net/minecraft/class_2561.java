// Заглушка Minecraft: Text (class_2561) - текст чата и интерфейса.
package net.minecraft;

public interface class_2561 {
    /** Text.literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** Text.empty */
    static class_5250 method_43473() {
        return new class_5250("");
    }

    String getString();

    /** getStyle */
    class_2583 method_10866();
}
