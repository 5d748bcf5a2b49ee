// Заглушка Minecraft: DrawContext (class_332). Вместо рисования печатает каждый текст с позицией (и
// части составного текста с их стилями) и запоминает его в drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    /** drawTextWithShadow: возвращает x за концом текста */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        String string = text.getString();
        drawn.add(string);
        System.out.println("  (" + x + ", " + y + ") " + string.replace("\n", " | "));
        List<class_5250> parts = ((class_5250) text).parts();
        if (parts.size() > 1) {
            StringBuilder line = new StringBuilder("      части:");
            for (class_5250 part : parts) {
                if (part.content().isEmpty()) continue;
                String style = part.method_10866().toString();
                line.append(" «").append(part.content()).append('»').append(style.equals("{}") ? "" : style);
            }
            System.out.println(line);
        }
        return x + textRenderer.method_1727(string);
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }
}
