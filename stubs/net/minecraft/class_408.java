// Заглушка Minecraft: ChatScreen (class_408) - открытый чат с полем ввода chatField (field_2382);
// левый клик сначала получает чат (ChatHud.mouseClicked).
package net.minecraft;

public class class_408 extends class_437 {
    /** chatField */
    public class_342 field_2382;
    private final String originalChatText;

    public class_408(String originalChatText) {
        super(class_2561.method_43470("Чат"));
        this.originalChatText = originalChatText;
    }

    @Override
    protected void method_25426() {
        field_2382 = new class_342();
        field_2382.method_1852(originalChatText);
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
        // Draws the input as "> " plus text plus "_" rather than rendering the field widget like
        // the game.
        context.method_27535(field_22793, class_2561.method_43470("> " + field_2382.method_1882() + "_"), 2, field_22790 - 12, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
