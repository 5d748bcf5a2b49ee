/*
 * Intercepts mouse clicks on class_338 and, when a player name can be tied to the click point,
 * opens a PlayerActionScreen for that name and reports the click as handled. Three sources are
 * tried in order: the ClickEvent of the style under the cursor, then its HoverEvent text, then a
 * text search of the chat line chosen by the click's Y coordinate. For the line search,
 * PlayerNameExtractor finds names in the colour-stripped text, and the click's X is compared with
 * each name's pixel span, measured with field_1772.method_1727. The shadowed field_2061 is read on
 * every click, so its contents at that moment decide the result.
 */
package com.eltevio.mod.mixin;

import com.eltevio.mod.config.ConfigManager;
import com.eltevio.mod.gui.PlayerActionScreen;
import com.eltevio.mod.util.PlayerNameExtractor;

import java.util.List;

import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_338.class)
public class ChatClickMixin {

    /**
     * Shadowed list of class_303 lines; findNickInChatLineWithCoordinates indexes it with the row
     * number that getChatLineIndex derives from the click's Y.
     */
    @Shadow
    private List<class_303> field_2061;

    /**
     * Runs before the body of mouseClicked. Setting a return value cancels that body, so the
     * original click handling is skipped only when a name is found.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onChatClick(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        String playerName = findPlayerNameAtClick(mouseX, mouseY);

        if (playerName != null) {
            System.out.println("✅ Найден ник: " + playerName + " - открываем меню");

            // Принудительно загружаем конфиг при каждом клике
            ConfigManager.loadConfig();

            // Setting true after opening the screen both cancels mouseClicked and reports the
            // click as consumed to its caller.
            class_310.method_1551().method_1507(new PlayerActionScreen(playerName));
            cir.setReturnValue(true);
        }
    }

    /**
     * Returns the first name found, or null. Earlier sources win, so a ClickEvent name overrides
     * any hover text or line-search result.
     */
    private String findPlayerNameAtClick(double mouseX, double mouseY) {
        // 1. Сначала проверяем в самой Text компоненте (стандартный способ)
        class_2583 style = ((class_338)(Object)this).method_1816(mouseX, mouseY);

        // Проверяем ClickEvent
        if (style != null && style.method_10970() != null) {
            // A null result from the extractor falls through to the hover check rather than ending
            // the search.
            String nick = PlayerNameExtractor.extractFromClickEvent(style.method_10970().method_10844());
            if (nick != null) {
                System.out.println("✅ Найден ник через ClickEvent: " + nick);
                return nick;
            }
        }

        // Проверяем HoverEvent
        if (style != null && style.method_10969() != null) {
            // Any exception while reading or parsing the hover value is swallowed, so a failing
            // hover lookup simply falls through to the line search.
            try {
                // The value is fetched using the event's own action from method_10892 and turned
                // into text with toString, so the parsed string is whatever that object's toString
                // gives.
                Object hoverValue = style.method_10969().method_10891(style.method_10969().method_10892());
                if (hoverValue != null) {
                    String hoverText = hoverValue.toString();
                    String nick = PlayerNameExtractor.extractPlayerName(hoverText);
                    // Both checks must pass: hover text mentioning clicks, commands or links, or
                    // containing a slash, is rejected even when a name was extracted from it.
                    if (nick != null && isPlayerHoverText(hoverText)) {
                        System.out.println("✅ Найден ник через HoverEvent: " + nick);
                        return nick;
                    }
                }
            } catch (Exception e) {
                // Игнорируем ошибки
            }
        }

        // 2. Ищем в полной строке с учетом координат клика
        return findNickInChatLineWithCoordinates(mouseX, mouseY);
    }

    /**
     * Picks a chat line by Y, strips colour codes and chooses among its names by X. A lone name
     * must lie within 10 pixels of the click. With several names, an exact hit wins, then the
     * nearest name within 30 pixels; otherwise null is returned.
     */
    private String findNickInChatLineWithCoordinates(double mouseX, double mouseY) {
        if (field_2061 == null || field_2061.isEmpty()) return null;

        // Преобразуем координаты клика в индекс строки
        int lineIndex = getChatLineIndex(mouseY);

        // getChatLineIndex yields negative or oversized indices for clicks outside the listed
        // rows, so this bound check keeps get from throwing.
        if (lineIndex < 0 || lineIndex >= field_2061.size()) return null;

        // Получаем конкретную строку
        class_303 line = field_2061.get(lineIndex);
        if (line == null || line.comp_893() == null) return null;

        // Name positions found below are character offsets into this flattened string after colour
        // stripping, and the pixel measurements slice the same string.
        String messageText = line.comp_893().getString();
        if (messageText == null || messageText.trim().isEmpty()) return null;

        System.out.println("🔍 Анализируем строку: '" + messageText + "'");

        // Очищаем от цветов и форматирования
        String cleanText = PlayerNameExtractor.removeMinecraftColors(messageText);

        // Находим все никнеймы в строке с их позициями
        List<PlayerNameExtractor.NickPosition> nicks = PlayerNameExtractor.findAllNicksWithPositions(cleanText);

        if (nicks.isEmpty()) {
            System.out.println("❌ Ники не найдены в строке");
            return null;
        }

        System.out.println("🎯 Найдено ников: " + nicks.size());

        // Если только один ник - проверяем что клик близко к нему (с учетом разумных границ)
        if (nicks.size() == 1) {
            PlayerNameExtractor.NickPosition singleNick = nicks.get(0);

            // A single candidate gets the looser 10-pixel margin instead of the exact hit test
            // used when there are several.
            if (isClickNearNick(cleanText, singleNick, mouseX)) {
                System.out.println("✅ Единственный ник в разумной близости: " + singleNick.nick);
                return singleNick.nick;
            } else {
                System.out.println("❌ Клик слишком далеко от единственного ника");
                return null;
            }
        }

        // Если несколько ников - находим ник, на который попали
        String exactNick = findExactNickAtClick(cleanText, nicks, mouseX);
        if (exactNick != null) {
            System.out.println("✅ Точное попадание в ник: " + exactNick);
            return exactNick;
        }

        // Если точное попадание не сработало, ищем ближайший ник с ограничением расстояния
        String nearestNick = findNearestReasonableNick(cleanText, nicks, mouseX);
        if (nearestNick != null) {
            System.out.println("✅ Ближайший разумный ник: " + nearestNick);
            return nearestNick;
        }

        System.out.println("❌ Не найдено подходящих ников для клика");
        return null;
    }

    /**
     * The name's span starts at the width of the text before it and ends after the name's own
     * width, and it is widened by 10 pixels on each side. Example: a prefix width of 40 and a name
     * width of 30 give a span of 40–70 and an accepted range of 30–80, so mouseX 83 (relative 81)
     * is rejected.
     */
    private boolean isClickNearNick(String cleanText, PlayerNameExtractor.NickPosition nickPos, double mouseX) {
        class_310 client = class_310.method_1551();
        if (client.field_1772 == null) return false;

        // All three X tests apply the same shift of 2, so they agree on where the line's text
        // begins.
        double relativeX = mouseX - 2;

        // Вычисляем позицию и ширину ника
        String textBefore = cleanText.substring(0, nickPos.startPos);
        // substring throws unless startPos ≤ endPos ≤ cleanText.length(); the positions come from
        // findAllNicksWithPositions on this same string.
        String nickText = cleanText.substring(nickPos.startPos, nickPos.endPos);

        int nickStartX = client.field_1772.method_1727(textBefore);
        int nickWidth = client.field_1772.method_1727(nickText);
        int nickEndX = nickStartX + nickWidth;

        // Добавляем разумный буфер для проверки близости (не больше 10 пикселей)
        int bufferStartX = nickStartX - 10;
        int bufferEndX = nickEndX + 10;

        boolean isNear = relativeX >= bufferStartX && relativeX <= bufferEndX;

        System.out.println("   Проверка близости для '" + nickPos.nick + "':");
        System.out.println("     Клик X: " + relativeX);
        System.out.println("     Ник: " + nickStartX + "-" + nickEndX + " (с буфером: " + bufferStartX + "-" + bufferEndX + ")");
        System.out.println("     Результат: " + (isNear ? "БЛИЗКО" : "ДАЛЕКО"));

        return isNear;
    }

    /**
     * Returns the first name in list order whose span contains the shifted X, both edges included,
     * or null when there is none or field_1772 is null.
     */
    private String findExactNickAtClick(String cleanText, List<PlayerNameExtractor.NickPosition> nicks, double mouseX) {
        class_310 client = class_310.method_1551();
        if (client.field_1772 == null) return null;

        double relativeX = mouseX - 2;

        for (PlayerNameExtractor.NickPosition nickPos : nicks) {
            // Вычисляем точную позицию и ширину ника
            String textBefore = cleanText.substring(0, nickPos.startPos);
            String nickText = cleanText.substring(nickPos.startPos, nickPos.endPos);

            int nickStartX = client.field_1772.method_1727(textBefore);
            int nickWidth = client.field_1772.method_1727(nickText);
            int nickEndX = nickStartX + nickWidth;

            // Проверяем точное попадание
            if (relativeX >= nickStartX && relativeX <= nickEndX) {
                System.out.println("   ✅ ТОЧНОЕ попадание в '" + nickPos.nick + "'");
                return nickPos.nick;
            }
        }

        return null;
    }

    /**
     * Distance is measured to the nearer edge of each span, and is zero inside it. Only names at
     * most 30 pixels away qualify, and the strict less-than keeps the earlier name on ties.
     * Example: a relative X of 100 with spans 20–60 and 125–150 gives distances 40 and 25, so the
     * second name is returned.
     */
    private String findNearestReasonableNick(String cleanText, List<PlayerNameExtractor.NickPosition> nicks, double mouseX) {
        class_310 client = class_310.method_1551();
        if (client.field_1772 == null) return null;

        double relativeX = mouseX - 2;
        String closestNick = null;
        double minDistance = Double.MAX_VALUE;

        // Максимальное разумное расстояние для клика (30 пикселей)
        final double MAX_REASONABLE_DISTANCE = 30.0;

        for (PlayerNameExtractor.NickPosition nickPos : nicks) {
            String textBefore = cleanText.substring(0, nickPos.startPos);
            String nickText = cleanText.substring(nickPos.startPos, nickPos.endPos);

            int nickStartX = client.field_1772.method_1727(textBefore);
            int nickWidth = client.field_1772.method_1727(nickText);
            int nickEndX = nickStartX + nickWidth;

            // Считаем расстояние до границ ника, а не до центра
            double distance;
            if (relativeX < nickStartX) {
                // Клик левее ника
                distance = nickStartX - relativeX;
            } else if (relativeX > nickEndX) {
                // Клик правее ника
                distance = relativeX - nickEndX;
            } else {
                // Клик внутри ника
                distance = 0;
            }

            System.out.println("   Ник '" + nickPos.nick + "' на расстоянии " + String.format("%.1f", distance) + " пикселей");

            // Ограничиваем максимальное разумное расстояние
            if (distance < minDistance && distance <= MAX_REASONABLE_DISTANCE) {
                minDistance = distance;
                closestNick = nickPos.nick;
            }
        }

        if (closestNick != null) {
            System.out.println("   🎯 Ближайший разумный ник: '" + closestNick + "' (расстояние: " + String.format("%.1f", minDistance) + ")");
        }

        return closestNick;
    }

    /**
     * The keyword test is case-insensitive and covers English and Russian words plus a slash; text
     * that passes is accepted only if the extractor finds a name in it.
     */
    private boolean isPlayerHoverText(String hoverText) {
        if (hoverText == null || hoverText.isEmpty()) return false;

        String lower = hoverText.toLowerCase();

        if (lower.contains("click") || lower.contains("command") || lower.contains("url") ||
                lower.contains("http") || lower.contains("/") || lower.contains("execute") ||
                lower.contains("нажмите") || lower.contains("команда") || lower.contains("ссылка")) {
            return false;
        }

        return PlayerNameExtractor.extractPlayerName(hoverText) != null;
    }

    /**
     * Counts rows upward in steps of 9 pixels from 40 above the value of
     * method_22683().method_4502(). Example: 480 gives startY 440, so mouseY 420 maps to
     * (440−420)/9 = 2. The int cast truncates toward zero, so a mouseY up to 8 past startY also
     * maps to row 0.
     */
    private int getChatLineIndex(double mouseY) {
        class_310 client = class_310.method_1551();
        int windowHeight = client.method_22683().method_4502();
        int lineHeight = 9;
        int startY = windowHeight - 40;

        return (int) ((startY - mouseY) / lineHeight);
    }
}
