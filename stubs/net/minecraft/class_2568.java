// Заглушка Minecraft: HoverEvent (class_2568) - что показывается при наведении на текст.
package net.minecraft;

public class class_2568 {
    public static final class class_5247<T> {
        /** SHOW_TEXT */
        public static final class_5247<class_2561> field_24342 = new class_5247<>();
    }

    private final class_5247<?> action;
    private final Object contents;

    public <T> class_2568(class_5247<T> action, T contents) {
        this.action = action;
        this.contents = contents;
    }

    /** getAction */
    public class_5247<?> method_10892() {
        return action;
    }

    /** getValue: содержимое, если действие совпадает, иначе null */
    @SuppressWarnings("unchecked")
    public <T> T method_10891(class_5247<T> action) {
        return this.action == action ? (T) contents : null;
    }
}
