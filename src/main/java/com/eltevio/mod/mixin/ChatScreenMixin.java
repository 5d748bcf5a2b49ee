package com.eltevio.mod.mixin;

import com.eltevio.mod.util.PlayerNameExtractor;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds Shift plus left-click nickname insertion to the chat screen. Any other click falls through
 * to the screen's normal handling.
 */
@Mixin(class_408.class)
public class ChatScreenMixin {

    /**
     * Перехват кликов в чате для вставки ников в поле ввода
     * Работает только при зажатом Shift для исключения конфликтов с ChatClickMixin
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onChatScreenClick(double mouseX, double mouseY, int button, 
                                  CallbackInfoReturnable<Boolean> cir) {
        // Способ активации: Shift + ЛКМ
        if (class_437.method_25442() && button == 0) {
            // Находим ник под курсором с поддержкой английских ников
            String playerName = findPlayerNameAtClick(mouseX, mouseY);
            
            // A null name means nothing usable was found, so the click is not consumed and normal
            // handling continues.
            if (playerName != null) {
                // Вставляем ник в поле ввода чата
                insertNicknameIntoChat(playerName);
                // Отменяем дальнейшую обработку клика
                cir.setReturnValue(true);
                // Returning true through the callback cancels the rest of mouseClicked, so the
                // clicked text's own action does not also run.
                return;
            }
        }
        
        // Обычные клики проходят через ChatClickMixin
        System.out.println("🚫 ChatScreenMixin: обычные клики обрабатываются ChatClickMixin");
    }

    /**
     * Поиск имени игрока под курсором в чате с поддержкой английских ников
     */
    private String findPlayerNameAtClick(double mouseX, double mouseY) {
        class_310 client = class_310.method_1551();
        // The HUD or its chat component can be null, for example before the HUD exists. Both are
        // checked before any lookup.
        if (client.field_1705 == null || client.field_1705.method_1743() == null) {
            return null;
        }

        // Сначала пробуем найти ник через системы Minecraft (insertion/hover)
        class_2583 style = client.field_1705.method_1743().method_1816(mouseX, mouseY);
        // Lookup order is insertion text, then hover text, then the line-text scan. The first
        // source that yields a name wins.
        if (style != null) {
            // Проверяем insertion (более приоритетный для вставки)
            String insertion = style.method_10955();
            // Insertion text is used only if it passes the English-name check. Anything else falls
            // through to the hover text.
            if (insertion != null && PlayerNameExtractor.isValidEnglishPlayerName(insertion)) {
                return insertion;
            }
            
            // Фоллбек на hover событие
            if (style.method_10969() != null) {
                // Hover content is read generically by its action, so its type varies. Any failure
                // here is swallowed and the line-text scan still runs.
                try {
                    var hoverAction = style.method_10969().method_10892();
                    Object hoverContent = style.method_10969().method_10891(hoverAction);
                    
                    // Only text hover content is searched for a name. Other content types fall
                    // through to the line scan.
                    if (hoverContent instanceof class_2561) {
                        String hoverText = ((class_2561) hoverContent).getString();
                        String extractedName = PlayerNameExtractor.extractPlayerName(hoverText);
                        if (extractedName != null) {
                            return extractedName;
                        }
                    }
                } catch (Exception e) {
                    // Если не удалось получить hover содержимое, продолжаем
                }
            }
        }

        // Фоллбек: ищем ник по позиции курсора в тексте строки
        return findNickInChatLine(mouseX, mouseY);
    }

    /**
     * Находит ник в строке чата по позиции клика
     */
    private String findNickInChatLine(double mouseX, double mouseY) {
        class_310 client = class_310.method_1551();
        if (client.field_1705 == null || client.field_1705.method_1743() == null) {
            return null;
        }

        // Reflection failures, such as a missing field or method or a wrong type, end in null
        // rather than an exception from the click handler.
        try {
            // Получаем позицию строки чата под курсором
            int lineIndex = getChatLineIndex(mouseY);
            // A negative index means no line lies under the cursor.
            if (lineIndex < 0) return null;

            // Получаем текст строки чата через рефлексию
            class_338 chatHud = client.field_1705.method_1743();
            // The field is looked up by name on the runtime class, so it must exist under exactly
            // that name.
            java.lang.reflect.Field field = chatHud.getClass().getDeclaredField("visibleMessages");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            java.util.List<Object> chatLines = (java.util.List<Object>) field.get(chatHud);
            
            // The computed index is not clamped, so it is checked against the list size here.
            if (lineIndex >= chatLines.size()) return null;

            // Получаем текст строки
            Object chatLine = chatLines.get(lineIndex);
            // Each line is read through its content() accessor and that object's getString(), both
            // resolved reflectively.
            java.lang.reflect.Method contentMethod = chatLine.getClass().getMethod("content");
            Object content = contentMethod.invoke(chatLine);
            java.lang.reflect.Method getStringMethod = content.getClass().getMethod("getString");
            String lineText = (String) getStringMethod.invoke(content);

            // Убираем цвета Minecraft и ищем ники
            String cleanText = PlayerNameExtractor.removeMinecraftColors(lineText);
            java.util.List<PlayerNameExtractor.NickPosition> nicks =
                    PlayerNameExtractor.findAllNicksWithPositions(cleanText);

            // No candidate in the line means no insertion happens.
            if (nicks.isEmpty()) return null;

            // Ищем ник наиболее близкий к позиции клика
            return findClosestNickToClick(cleanText, nicks, mouseX);

        } catch (Exception e) {
            // В случае ошибки возвращаем null
            System.out.println("Ошибка при поиске ника: " + e.getMessage());
            return null;
        }
    }

    /**
     * Находит ник наиболее близкий к позиции клика
     */
    private String findClosestNickToClick(String text, java.util.List<PlayerNameExtractor.NickPosition> nicks, double mouseX) {
        // Простая эвристика: берем первый валидный ник
        for (PlayerNameExtractor.NickPosition nickPos : nicks) {
            // mouseX is not used. The first candidate in list order that passes validation is
            // returned, and null if none does.
            if (PlayerNameExtractor.isValidEnglishPlayerName(nickPos.nick)) {
                return nickPos.nick;
            }
        }
        return null;
    }

    /**
     * Вставляет ник игрока в поле ввода чата
     */
    private void insertNicknameIntoChat(String playerName) {
        // Inside a mixin, this is the target screen at runtime. The cast through Object satisfies
        // the compiler.
        class_408 chatScreen = (class_408) (Object) this;
        
        try {
            // Пытаемся получить поле ввода через рефлексию
            // В игре имена промежуточные: field_2382 (chatField), method_1882 (getText), method_1852 (setText)
            java.lang.reflect.Field field = class_408.class.getDeclaredField("field_2382");
            // Any reflection failure is only logged, so the click stays consumed and the input
            // field is left unchanged.
            field.setAccessible(true);
            Object chatField = field.get(chatScreen);
            
            // Получаем текущий текст в поле
            java.lang.reflect.Method getTextMethod = chatField.getClass().getMethod("method_1882");
            String currentText = (String) getTextMethod.invoke(chatField);
            
            // Вставляем ник в конец текста
            String newText = currentText.isEmpty() ? playerName : currentText + " " + playerName;
            
            // Устанавливаем новый текст
            java.lang.reflect.Method setTextMethod = chatField.getClass().getMethod("method_1852", String.class);
            setTextMethod.invoke(chatField, newText);
            
            System.out.println("✅ Ник '" + playerName + "' вставлен в чат");
        } catch (Exception e) {
            System.out.println("❌ Ошибка при вставке ника: " + e.getMessage());
        }
    }

    /**
     * Получает индекс строки чата под курсором
     */
    private int getChatLineIndex(double mouseY) {
        class_310 client = class_310.method_1551();
        if (client.field_1705 == null || client.field_1705.method_1743() == null) {
            return -1;
        }

        // Приблизительный расчет: каждая строка имеет высоту 9 пикселей
        int chatHeight = client.field_1705.method_1743().method_1810();
        int lineHeight = 9;
        // A fixed line height of 9 pixels is assumed. For example, chatHeight 90 and mouseY 45
        // give (90 − 45) / 9 = 5. The cast truncates toward zero, so a point just below chatHeight
        // still yields 0, not −1.
        return (int) ((chatHeight - mouseY) / lineHeight);
    }

    /**
     * Rejects hover text with action- or link-like words, or any "/", before requiring an
     * extractable name.
     */
    private boolean isValidPlayerHover(String hoverText) {
        // Проверяем, что hover является информацией об игроке
        if (hoverText == null || hoverText.isEmpty()) {
            return false;
        }

        // Убираем общие слова, которые не являются никами игроков
        String lower = hoverText.toLowerCase();
        // The check is case-insensitive, but the Cyrillic words only match if the input contains
        // them.
        if (lower.contains("click") || lower.contains("нажмите") || 
            lower.contains("command") || lower.contains("команда") ||
            lower.contains("url") || lower.contains("http") ||
            lower.contains("link") || lower.contains("ссылка") ||
            lower.contains("/") || lower.contains("execute") ||
            lower.contains("run_command") || lower.contains("suggest_command")) {
            return false;
        }

        return PlayerNameExtractor.extractPlayerName(hoverText) != null;
    }
}
