// Заглушка Minecraft: ClientPlayerEntity (class_746) - игрок клиента со своим сетевым обработчиком.
package net.minecraft;

public class class_746 {
    /** networkHandler */
    public final class_634 field_3944 = new class_634();
}
