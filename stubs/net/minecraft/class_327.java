// Заглушка Minecraft: TextRenderer (class_327) - шрифт шириной 6 пикселей на символ.
package net.minecraft;

public class class_327 {
    /** getWidth */
    public int method_1727(String text) {
        // Every character counts 6 pixels; Minecraft measures each glyph and skips formatting
        // codes.
        return text.length() * 6;
    }
}
