// Заглушка Minecraft: Style (class_2583) - цвет, начертание, события клика и наведения, вставка.
package net.minecraft;

import java.util.StringJoiner;

public record class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined,
                         Boolean strikethrough, Boolean obfuscated, class_2558 clickEvent,
                         class_2568 hoverEvent, String insertion) {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null, null, null);

    public class_5251 method_10973() {
        return color;
    }

    public boolean method_10984() {
        return bold == Boolean.TRUE;
    }

    public boolean method_10966() {
        return italic == Boolean.TRUE;
    }

    public boolean method_10965() {
        return underlined == Boolean.TRUE;
    }

    public boolean method_10986() {
        return strikethrough == Boolean.TRUE;
    }

    public boolean method_10987() {
        return obfuscated == Boolean.TRUE;
    }

    public class_2558 method_10970() {
        return clickEvent;
    }

    public class_2568 method_10969() {
        return hoverEvent;
    }

    public String method_10955() {
        return insertion;
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_30938(Boolean underlined) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_36140(Boolean strikethrough) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_36141(Boolean obfuscated) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    public class_2583 method_10975(String insertion) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion);
    }

    /** Заданные свойства стиля, как их печатает рендерер. */
    @Override
    public String toString() {
        // Unlike Minecraft's Style, whose toString prints its own field-labelled form, this stub
        // joins only the properties that are set, under Russian labels, and turns any line break
        // in the result into " | " so a style prints on one line.
        StringJoiner set = new StringJoiner(", ", "{", "}");
        if (color != null) set.add(String.format("цвет #%06X", color.rgb()));
        if (method_10984()) set.add("жирный");
        if (method_10966()) set.add("курсив");
        if (method_10965()) set.add("подчеркнутый");
        if (method_10986()) set.add("зачеркнутый");
        if (method_10987()) set.add("скрытый");
        if (clickEvent != null) set.add("клик: " + clickEvent.value());
        if (hoverEvent != null) set.add("наведение: " + hoverEvent.method_10891(class_2568.class_5247.field_24342));
        if (insertion != null) set.add("вставка: " + insertion);
        return set.toString().replace("\n", " | ");
    }
}
