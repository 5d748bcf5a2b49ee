// Заглушка Minecraft: консольный запуск клиента. Команды со стандартного ввода, по одной в строке:
// chat <текст>, t, click <x> <y>, shift-click <x> <y>, esc. После каждой строки печатается кадр.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

public final class Main {
    /**
     * Unlike the game's launcher, ignores its arguments and renders one frame per line read from
     * standard input instead of running a continuous frame loop.
     */
    public static void main(String[] args) throws IOException {
        class_310 client = new class_310();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            switch (words[0]) {
                case "chat" -> client.field_1705.method_1743().method_1812(class_2561.method_43470(words.length > 1 ? words[1] : ""));
                case "t" -> client.method_1507(new class_408(""));
                case "click", "shift-click" -> {
                    try {
                        String[] xy = words[1].split("\\s+");
                        client.click(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), words[0].equals("shift-click"));
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        System.out.println("Формат: " + words[0] + " <x> <y>");
                    }
                }
                case "esc" -> {
                    if (client.field_1755 != null) client.field_1755.method_25419();
                }
                case "" -> {
                }
                default -> System.out.println("Неизвестная команда: " + line);
            }
            client.render();
        }
    }
}
