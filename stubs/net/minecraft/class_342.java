// Заглушка Minecraft: TextFieldWidget (class_342) - поле ввода чата.
package net.minecraft;

public class class_342 {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
