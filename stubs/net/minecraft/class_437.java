// Заглушка Minecraft: Screen (class_437) - экран с заголовком и кнопками; клик достается кнопке под
// курсором.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    /**
     * Shift state comes from this flag, not from the keyboard as in the game.
     */
    static boolean shiftDown;

    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** textRenderer */
    protected class_327 field_22793;
    /** width, height */
    protected int field_22789, field_22790;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** hasShiftDown */
    public static boolean method_25442() {
        return shiftDown;
    }

    /** Вызывается клиентом при открытии экрана. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** addDrawableChild */
    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    /** render: кнопки поверх всего остального */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : children) {
            button.render(context, field_22793);
        }
    }

    /** renderBackground: фона в консоли нет */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button presses the first button under the cursor; game buttons answer only the
        // left button.
        for (class_4185 child : children) {
            if (child.contains(mouseX, mouseY)) {
                child.press();
                return true;
            }
        }
        return false;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    public List<class_4185> children() {
        return children;
    }
}
