// Заглушка Minecraft: ChatHudLine (class_303) - сообщение чата, и class_7590 - его видимая строка.
package net.minecraft;

/**
 * Only the text is kept; Minecraft's line also holds its creation tick, signature and indicator.
 */
public record class_303(class_2561 comp_893) {
    public record class_7590(class_2561 content) {
    }
}
