// Заглушка Minecraft: ChatHud (class_338) - строки чата, новая строка внизу под номером 0. Строка i
// занимает по y от H-40-9(i+1) до H-40-9i (H - высота окна), текст начинается с x = 2.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303> field_2061 = new ArrayList<>();
    private final List<class_303.class_7590> visibleMessages = new ArrayList<>();

    /** addMessage */
    public void method_1812(class_2561 message) {
        field_2061.add(0, new class_303(message));
        visibleMessages.add(0, new class_303.class_7590(message));
        System.out.println("[чат] " + message.getString());
    }

    /** mouseClicked: своего действия у чата здесь нет (нет очереди сообщений) */
    public boolean method_27146(double mouseX, double mouseY) {
        return false;
    }

    /** getTextStyleAt: стиль символа под курсором или null */
    public class_2583 method_1816(double mouseX, double mouseY) {
        // Assumes chat scale 1, no scrolling and 6-pixel characters; Minecraft applies chat scale,
        // scroll offset and glyph widths.
        int line = (int) Math.floor((method_1810() - mouseY) / 9);
        int index = (int) Math.floor((mouseX - 2) / 6);
        if (line < 0 || line >= field_2061.size() || index < 0) return null;
        return ((class_5250) field_2061.get(line).comp_893()).styleAt(index);
    }

    /** getHeight, как его берет мод: y нижнего края чата */
    public int method_1810() {
        return class_310.method_1551().method_22683().method_4502() - 40;
    }

    /** Последнее сообщение, как оно сохранено. */
    public class_2561 lastMessage() {
        return field_2061.isEmpty() ? null : field_2061.get(0).comp_893();
    }

    void render(class_332 context, class_327 textRenderer) {
        for (int i = 0; i < visibleMessages.size(); i++) {
            context.method_27535(textRenderer, visibleMessages.get(i).content(), 2, method_1810() - 9 * (i + 1), 0xFFFFFF);
        }
    }
}
