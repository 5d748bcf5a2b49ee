// Заглушка Minecraft: ChatScreen (class_408) - открытый чат с полем ввода chatField; левый клик
// сначала получает чат (ChatHud.mouseClicked).
package net.minecraft;

public class class_408 extends class_437 {
    public class_342 chatField;
    private final String originalChatText;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Чат"));
        this.originalChatText = originalChatText;
    }

    @Override
    protected void method_25426() {
        chatField = new class_342();
        chatField.setText(originalChatText);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && field_22787.field_1705.method_1743().method_27146(mouseX, mouseY)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(field_22793, class_2561.method_43470("> " + chatField.getText() + "_"), 2, field_22790 - 12, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
