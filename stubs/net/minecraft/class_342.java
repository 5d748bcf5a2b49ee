// Заглушка Minecraft: TextFieldWidget (class_342) - поле ввода чата.
package net.minecraft;

public class class_342 {
    private String text = "";

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setText */
    public void method_1852(String text) {
        // No length limit or text check here, unlike Minecraft, which cuts text to the maximum
        // length.
        this.text = text;
    }
}
