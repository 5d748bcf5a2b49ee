// Заглушка Minecraft: Window (class_1041) - окно игры в масштабированных пикселях.
package net.minecraft;

public class class_1041 {
    static final int SCALED_WIDTH = 427;
    static final int SCALED_HEIGHT = 240;

    /** getScaledHeight */
    public int method_4502() {
        return SCALED_HEIGHT;
    }
}
