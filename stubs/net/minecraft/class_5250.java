// Заглушка Minecraft: MutableText (class_5250) - строка со своим стилем и дочерними текстами.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /** Части текста по порядку: он сам и его дочерние тексты, каждая со своим стилем. */
    List<class_5250> parts() {
        List<class_5250> parts = new ArrayList<>(List.of(this));
        siblings.forEach(sibling -> parts.addAll(((class_5250) sibling).parts()));
        return parts;
    }

    /** Стиль символа с номером index, null за концом текста. */
    class_2583 styleAt(int index) {
        for (class_5250 part : parts()) {
            if (index < part.content.length()) return part.style;
            index -= part.content.length();
        }
        return null;
    }

    String content() {
        return content;
    }

    @Override
    public String toString() {
        return getString();
    }
}
