// Заглушка Minecraft: ClickEvent (class_2558) - действие при клике по тексту.
package net.minecraft;

public record class_2558(class_2558.class_2559 action, String value) {
    public enum class_2559 {
        /** Действие, которое мод ставит на ник (предложить команду). */
        field_11745
    }

    /** getValue */
    public String method_10844() {
        return value;
    }
}
