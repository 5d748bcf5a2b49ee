// Заглушка Minecraft: ClientPlayNetworkHandler (class_634). Сервера нет: каждая команда печатается
// и остается в списке sentCommands.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> sentCommands = new ArrayList<>();

    /** sendChatCommand: команда без ведущего слэша */
    public void method_45730(String command) {
        System.out.println("[сервер] команда отправлена: /" + command);
        sentCommands.add(command);
    }
}
