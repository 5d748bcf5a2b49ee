// Заглушка Minecraft: TextColor (class_5251) - цвет текста RGB.
package net.minecraft;

public record class_5251(int rgb) {
    /** fromRgb */
    public static class_5251 method_27717(int rgb) {
        // Keeps all 32 bits; Minecraft masks to the low 24.
        return new class_5251(rgb);
    }
}
