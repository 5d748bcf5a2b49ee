/*
 * Rewrites each chat message before class_338 adds it, turning detected player names into styled,
 * clickable components. The message is colour-stripped, skipped if it matches a system phrase,
 * searched for names by PlayerNameExtractor and by a simple word pattern, filtered, and rebuilt
 * when any names remain. When the rebuilt message is a new object, the original call is cancelled
 * and method_1812 receives the new one while the static isProcessing flag is set, so a call that
 * reaches this injection again passes through unchanged.
 */
package com.eltevio.mod.mixin;

import com.eltevio.mod.util.PlayerNameExtractor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_338;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMixin {

    /**
     * Static, so it is shared by every instance; it is true only around the method_1812 call.
     */
    private static boolean isProcessing = false;

    @Inject(method = "addMessage(Lnet/minecraft/text/Text;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void makeNicksClickable(class_2561 message, CallbackInfo ci) {
        if (isProcessing) return;

        try {
            class_2561 processedMessage = processMessageForClickableNicks(message);

            // Processing returns the very same object when it changes nothing, so an identity
            // check is enough to decide whether to replace the message.
            if (processedMessage != message) {
                ci.cancel();
                isProcessing = true;
                ((class_338)(Object)this).method_1812(processedMessage);
                isProcessing = false;
            }
        } catch (Exception e) {
            System.out.println("❌ Ошибка при обработке сообщения для кликабельных ников: " + e.getMessage());
            // Resetting here keeps an exception thrown inside method_1812 from leaving the flag
            // stuck at true, which would stop every later message from being rewritten.
            isProcessing = false;
        }
    }

    /**
     * Returns originalMessage itself whenever no name survives, and makeNicksClickable relies on
     * that identity.
     */
    private class_2561 processMessageForClickableNicks(class_2561 originalMessage) {
        // Nick positions are offsets in the colour-stripped text, so the message is cut from it too
        String messageString = PlayerNameExtractor.removeMinecraftColors(originalMessage.getString());

        System.out.println("🔍 Обрабатываем сообщение: '" + messageString + "'");

        // Проверяем нужно ли обрабатывать (исключаем системные сообщения)
        if (!shouldProcessMessage(messageString)) {
            System.out.println("❌ Сообщение пропущено (системное)");
            return originalMessage;
        }

        // Находим все никнеймы в сообщении
        List<PlayerNameExtractor.NickPosition> nicks = PlayerNameExtractor.findAllNicksWithPositions(messageString);

        // Дополнительно ищем никнеймы простым паттерном по отдельным словам
        List<PlayerNameExtractor.NickPosition> additionalNicks = findAdditionalNicks(messageString);
        // Deduplication compares name text only, not positions. So of the additional matches, only
        // the first occurrence of each new name is kept; a later repeat finds the earlier one
        // already in nicks.
        for (PlayerNameExtractor.NickPosition additionalNick : additionalNicks) {
            // Проверяем, что такой ник еще не был найден
            boolean alreadyExists = false;
            for (PlayerNameExtractor.NickPosition existingNick : nicks) {
                if (existingNick.nick.equals(additionalNick.nick)) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                nicks.add(additionalNick);
            }
        }

        System.out.println("🔍 Найдено потенциальных ников: " + nicks.size());
        for (PlayerNameExtractor.NickPosition nick : nicks) {
            System.out.println("   - '" + nick.nick + "' на позиции " + nick.startPos + "-" + nick.endPos);
        }

        if (nicks.isEmpty()) {
            System.out.println("❌ Ники не найдены");
            return originalMessage;
        }

        // Валидируем каждый найденный ник
        nicks.removeIf(nickPos -> !isValidPlayerNick(nickPos.nick, messageString));

        System.out.println("✅ Валидных ников после фильтрации: " + nicks.size());

        if (nicks.isEmpty()) {
            System.out.println("❌ Нет валидных ников после фильтрации");
            return originalMessage;
        }

        // Создаем новое сообщение с кликабельными никами
        return createClickableMessage(originalMessage, messageString, nicks);
    }

    /**
     * Matches whole words of 3–16 characters that start with a Latin letter and continue with
     * letters, digits or underscores, and keeps the words isValidEnglishPlayerName accepts.
     * Example: in "hi Steve_1!" the only match is "Steve_1", at 3–10.
     */
    private List<PlayerNameExtractor.NickPosition> findAdditionalNicks(String text) {
        List<PlayerNameExtractor.NickPosition> result = new ArrayList<>();

        // Паттерн для простых английских никнеймов (буквы, цифры, подчеркивание)
        Pattern simplePattern = Pattern.compile("\\b([a-zA-Z][a-zA-Z0-9_]{2,15})\\b");
        Matcher matcher = simplePattern.matcher(text);

        while (matcher.find()) {
            String nick = matcher.group(1);
            int startPos = matcher.start(1);
            int endPos = matcher.end(1);

            if (PlayerNameExtractor.isValidEnglishPlayerName(nick)) {
                result.add(new PlayerNameExtractor.NickPosition(nick, startPos, endPos, 8));
                System.out.println("🔍 Дополнительно найден ник: '" + nick + "' на позиции " + startPos + "-" + endPos);
            }
        }

        return result;
    }

    /**
     * The phrases are matched as substrings of the lowercased text, so any message containing one
     * of them anywhere, such as "title", is skipped.
     */
    private boolean shouldProcessMessage(String message) {
        if (message == null || message.trim().isEmpty()) {
            return false;
        }

        String lower = message.toLowerCase();

        // Пропускаем системные сообщения
        String[] systemPatterns = {
                "joined the game", "left the game", "was kicked",
                "was banned", "minecraft:", "execute", "tellraw",
                "title", "actionbar", "[server]", "[console]"
        };

        for (String pattern : systemPatterns) {
            if (lower.contains(pattern)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sorting by startPos lets a single left-to-right pass use lastIndex as its cursor. Gaps
     * become plain pieces, and each name becomes a green, underlined piece with a click event, a
     * hover text and method_10975, all set from the name. Example: "hi Bob!" with Bob at 3–6
     * yields "hi ", "Bob" and "!".
     */
    private class_2561 createClickableMessage(class_2561 originalMessage, String messageString,
                                              List<PlayerNameExtractor.NickPosition> nicks) {
        class_5250 result = class_2561.method_43473();
        int lastIndex = 0;

        // Сортируем ники по позиции
        nicks.sort((a, b) -> Integer.compare(a.startPos, b.startPos));

        for (PlayerNameExtractor.NickPosition nickPos : nicks) {
            // Добавляем текст до никнейма
            if (nickPos.startPos > lastIndex) {
                // The guard skips an empty gap when a name starts the message or directly follows
                // another name.
                String beforeNick = messageString.substring(lastIndex, nickPos.startPos);
                result.method_10852(createTextWithOriginalFormatting(beforeNick, originalMessage));
            }

            // Создаем кликабельный никнейм
            class_5250 clickableNick = class_2561.method_43470(nickPos.nick);

            // Создаем стиль для кликабельного ника
            class_2583 nickStyle = class_2583.field_24360
                    .method_10958(new class_2558(class_2558.class_2559.field_11745, nickPos.nick))
                    .method_10949(new class_2568(
                            class_2568.class_5247.field_24342,
                            class_2561.method_43470("§a" + nickPos.nick + "\n§7Клик: меню действий\n§7Shift+клик: вставить в чат")
                    ))
                    .method_10975(nickPos.nick)
                    .method_27703(class_5251.method_27717(0x55FF55)) // Зеленый цвет
                    .method_30938(true); // Подчеркивание

            clickableNick.method_10862(nickStyle);
            result.method_10852(clickableNick);

            // The name's text comes from nickPos.nick rather than the substring, so endPos only
            // decides where the following text resumes.
            lastIndex = nickPos.endPos;
        }

        // Добавляем остальной текст после последнего никнейма
        if (lastIndex < messageString.length()) {
            String afterLastNick = messageString.substring(lastIndex);
            result.method_10852(createTextWithOriginalFormatting(afterLastNick, originalMessage));
        }

        System.out.println("✅ Сделано кликабельными " + nicks.size() + " ников в сообщении");
        return result;
    }

    /**
     * Only the root style from method_10866 is read, so every plain segment gets that same colour
     * and those same flags, whatever the formatting of the message's inner parts.
     */
    private class_5250 createTextWithOriginalFormatting(String text, class_2561 original) {
        class_5250 result = class_2561.method_43470(text);

        // Копируем базовые стили из оригинального сообщения
        class_2583 originalStyle = original.method_10866();

        // Переносим только цвет и флаги начертания, без событий клика и наведения
        class_2583 cleanStyle = class_2583.field_24360
                .method_27703(originalStyle.method_10973()) // цвет
                .method_10982(originalStyle.method_10984()) // жирный
                .method_10978(originalStyle.method_10966()) // курсив
                .method_30938(originalStyle.method_10965()) // подчеркивание
                .method_36140(originalStyle.method_10986()) // зачеркнутый
                .method_36141(originalStyle.method_10987()); // obfuscated

        result.method_10862(cleanStyle);
        return result;
    }

    /**
     * Валидирует найденный ник как никнейм игрока
     */
    private boolean isValidPlayerNick(String nick, String context) {
        // Names are rejected if they fall outside 3–16 characters, contain characters other than
        // letters, digits and underscores after a leading Latin letter, or equal a common word.
        // The context check depends only on the message, so one listed phrase in it rejects every
        // name in that message.
        if (nick == null || nick.length() < 3 || nick.length() > 16) {
            return false;
        }

        // Проверяем что ник состоит только из допустимых символов
        if (!nick.matches("[a-zA-Z][a-zA-Z0-9_]*")) {
            return false;
        }

        // Проверяем что это не обычное слово из контекста
        String lowerNick = nick.toLowerCase();
        String lowerContext = context.toLowerCase();

        // Исключение: обычные слова из диалогов
        String[] commonWords = {"the", "and", "you", "are", "not", "can", "get", "has", "was", "for",
                "all", "any", "but", "had", "her", "his", "how", "man", "new",
                "now", "old", "see", "two", "way", "who", "boy", "did", "its",
                "let", "put", "say", "she", "too", "use", "yes", "one", "may",
                "day", "out", "run"};

        // The comparison uses the lowercased name, so "The" or "YOU" is rejected too.
        for (String word : commonWords) {
            if (lowerNick.equals(word)) {
                System.out.println("❌ Ник '" + nick + "' исключен как общее слово");
                return false;
            }
        }

        // Проверяем системные паттерны в контексте
        String[] systemPatterns = {"joined the game", "left the game", "was slain",
                "fell", "drowned", "was kicked", "was banned", "timed out"};

        for (String pattern : systemPatterns) {
            if (lowerContext.contains(pattern)) {
                System.out.println("❌ Ник '" + nick + "' исключен из системного сообщения");
                return false;
            }
        }

        // Math.min keeps substring from throwing on messages shorter than 50 characters.
        System.out.println("✅ Найден валидный ник: '" + nick + "' в контексте: '" +
                context.substring(0, Math.min(50, context.length())) + "...'");
        return true;
    }
}
