package com.eltevio.mod.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Утилита для извлечения ников игроков из текста сообщений
 * Ищет только АНГЛИЙСКИЕ НИКИ!
 */
public class PlayerNameExtractor {
    
    // Специализированные паттерны для разных типов сообщений
    // Каждый паттерн имеет приоритет (меньше = выше приоритет)
    
    private static final Pattern[] PRIORITY_0_PATTERNS = {
        // Паттерны <nick> или nick: (максимальный приоритет для чата)
        Pattern.compile("<([a-zA-Z][a-zA-Z0-9_]{2,15})>"),
        Pattern.compile("\\b([a-zA-Z][a-zA-Z0-9_]{2,15})\\b(?=\\s*:)"),  // ник перед двоеточием
    };
    
    /**
     * The third pattern here has no word boundary, so in "xNick rest" it captures starting at the
     * first letter that leads to a whitespace, and it matches almost any word followed by a space.
     */
    private static final Pattern[] PRIORITY_1_PATTERNS = {
        // Паттерны nick: или * nick * (высокий приоритет)
        Pattern.compile("\\b([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // ник перед двоеточием
        Pattern.compile("\\*\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*\\*"),  // ник между звездочками
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})(?=\\s)"),  // ник перед пробелом
    };
    
    /**
     * Lazy .*? keeps the bracket match as short as possible, so in "[A] [B] Nick:" the first
     * pattern starts from the first "[" and reaches "Nick" only through \s* after "[A]" if "[B]"
     * is skipped by the engine retrying later start positions.
     */
    private static final Pattern[] PRIORITY_2_PATTERNS = {
        // Паттерны с префиксами в скобках
        Pattern.compile("\\[.*?\\]\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // [префикс] ник:
        Pattern.compile("\\(.*?\\)\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // (префикс) ник:
        Pattern.compile("\\{.*?\\}\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // {префикс} ник:
        Pattern.compile("\\[.*?\\]\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // [префикс] ник пробел
        Pattern.compile("\\(.*?\\)\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // (префикс) ник пробел
        Pattern.compile("\\{.*?\\}\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // {префикс} ник пробел
    };
    
    private static final Pattern[] PRIORITY_3_PATTERNS = {
        // Паттерны со звездочками и цветовыми префиксами
        Pattern.compile("[★☆✦✧✩✪✫✬✭✮✯✰]+\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // звезды ник
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*[★☆✦✧✩✪✫✬✭✮✯✰]+"),  // ник звезды
        Pattern.compile("§[0-9a-fk-or]\\[.*?\\]\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // §цвет[префикс] ник
        Pattern.compile("&[0-9a-fk-or]\\[.*?\\]\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // &цвет[префикс] ник
    };
    
    private static final Pattern[] PRIORITY_4_PATTERNS = {
        // Паттерны с префиксами без скобок и разделителями
        Pattern.compile("\\w+\\s+([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // префикс ник:
        Pattern.compile("\\w+\\s+\\w+\\s+([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*:"),  // два слова префикс ник:
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*>>"),  // ник >>
        Pattern.compile(">>\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // >> ник
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s*\\|"),  // ник |
        Pattern.compile("\\|\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // | ник
    };
    
    /**
     * The keyword is not bounded by \b, so "left" also matches "leftover" and "was" also matches
     * "wasn't".
     */
    private static final Pattern[] PRIORITY_5_PATTERNS = {
        // Паттерны для системных сообщений
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+joined"),  // ник joined
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+left"),  // ник left
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+was"),  // ник was
    };
    
    private static final Pattern[] PRIORITY_6_PATTERNS = {
        // Паттерны с префиксами и пробелами
        Pattern.compile("\\[.*?\\]\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // [префикс] ник пробел
        Pattern.compile("\\(.*?\\)\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // (префикс) ник пробел
        Pattern.compile("\\{.*?\\}\\s*([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+"),  // {префикс} ник пробел
    };
    
    /**
     * The first pattern is anchored to the start of the text and the second to the end, so they
     * only look at the first two or the last two words.
     */
    private static final Pattern[] PRIORITY_7_PATTERNS = {
        // Паттерны команд
        Pattern.compile("^\\s*\\w+\\s+([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // команда ник
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\s+\\w+\\s*$"),  // ник команда
    };
    
    private static final Pattern[] PRIORITY_8_PATTERNS = {
        // Общие паттерны (низкий приоритет)
        Pattern.compile("\\b([a-zA-Z][a-zA-Z0-9_]{2,15})\\b"),  // любое слово, похожее на ник
    };
    
    private static final Pattern[] PRIORITY_9_PATTERNS = {
        // Универсальные паттерны (самый низкий приоритет)
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})"),  // ЛЮБОЙ валидный английский ник в тексте
    };
    
    // Приоритет 10 (не входит в ALL_PATTERNS)
    private static final Pattern[] PRIORITY_10_PATTERNS = {
        // Паттерны для поиска ников с цифрами и буквами (сложные формы)
        Pattern.compile("\\d+([a-zA-Z][a-zA-Z0-9_]{1,14})"),  // цифры + буквенно-цифровой ник
        Pattern.compile("([a-zA-Z][a-zA-Z0-9_]{2,15})\\d+"),  // буквенно-цифровой ник + цифры
        Pattern.compile("[^a-zA-Z0-9_]([a-zA-Z][a-zA-Z0-9_]{2,15})[^a-zA-Z0-9_]"),  // ник между любыми разделителями
    };
    
    /**
     * Порядок паттернов по приоритету
     */
    private static final Pattern[][] ALL_PATTERNS = {
        PRIORITY_0_PATTERNS,  // Максимальный приоритет
        PRIORITY_1_PATTERNS,  // Высокий приоритет
        PRIORITY_2_PATTERNS,  // Префиксы в скобках
        PRIORITY_3_PATTERNS,  // Звездочки и цветовые префиксы
        PRIORITY_4_PATTERNS,  // Префиксы без скобок и разделители
        PRIORITY_5_PATTERNS,  // Системные сообщения
        PRIORITY_6_PATTERNS,  // Префиксы с пробелами
        PRIORITY_7_PATTERNS,  // Команды
        PRIORITY_8_PATTERNS,  // Общие паттерны
        PRIORITY_9_PATTERNS   // Универсальные паттерны
    };
    
    /**
     * Извлекает ник игрока из текста сообщения
     * @param text Текст сообщения
     * @return Ник игрока или null, если не найден
     */
    public static String extractPlayerName(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        
        // Убираем цвета Minecraft для лучшего распознавания
        String cleanText = removeMinecraftColors(text);
        
        // Debug output goes to standard output on every call, including the cleaned text.
        System.out.println("🔍 Поиск ника в тексте: '" + cleanText + "'");
        
        // Проверяем паттерны по приоритету
        for (int priority = 0; priority < ALL_PATTERNS.length; priority++) {
            // Tiers are scanned from 0 upward, so the tighter chat formats (<nick>, nick:) win
            // before the catch-all word patterns of tiers 8 and 9, which match almost any Latin
            // word of three or more characters.
            Pattern[] patterns = ALL_PATTERNS[priority];
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(cleanText);
                // Only the first match per pattern is tried; if it fails validation the search
                // moves to the next pattern rather than to that pattern's next match.
                if (matcher.find()) {
                    String nick = matcher.group(1);
                    // Every capture group already requires a leading letter and 3-16 characters
                    // from [a-zA-Z0-9_], so this check acts as a second gate and mainly serves the
                    // logging.
                    if (isValidEnglishPlayerName(nick)) {
                        System.out.println("✅ Найден английский ник '" + nick + "' с приоритетом " + priority);
                        return nick;
                    } else {
                        System.out.println("❌ Ник '" + nick + "' содержит неанглийские символы, игнорируется");
                    }
                }
            }
        }
        
        System.out.println("❌ Английские ники не найдены");
        return null;
    }
    
    /**
     * Проверяет, является ли строка валидным АНГЛИЙСКИМ ником игрока
     * 
     * Требования:
     * - Только АНГЛИЙСКИЕ буквы (a-z, A-Z), цифры (0-9) и символ подчеркивания (_)
     * - Длина: 3-16 символов (стандарт Minecraft)
     * - Ники не могут начинаться с цифры или _
     * - Ники не могут состоять только из цифр и _
     */
    public static boolean isValidEnglishPlayerName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        
        // Проверяем длину
        if (name.length() < 3 || name.length() > 16) {
            // 3-16 is the same length range the regex capture groups enforce with {2,15} after the
            // first letter.
            return false;
        }
        
        // Проверяем каждый символ
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            
            // Разрешенные символы: английские буквы, цифры, подчеркивание
            if (!isEnglishCharacter(c)) {
                System.out.println("❌ Недопустимый символ '" + c + "' в нике '" + name + "'");
                return false;
            }
        }
        
        // Проверяем, что не начинается с цифры или _
        char firstChar = name.charAt(0);
        // A name that starts with a letter cannot be made only of digits and underscores, so the
        // check below can never reject a name that got past this one.
        if (!isEnglishLetter(firstChar)) {
            System.out.println("❌ Ник '" + name + "' должен начинаться с английской буквы");
            return false;
        }
        
        // Проверяем, что не состоит только из цифр и _
        if (name.matches("[_0-9]+")) {
            return false;
        }
        
        System.out.println("✅ Ник '" + name + "' валиден (только английские символы)");
        return true;
    }
    
    /**
     * Проверяет, является ли символ разрешенным в нике Minecraft
     * ТОЛЬКО английские буквы (a-z, A-Z), цифры (0-9) и подчеркивание (_)
     */
    private static boolean isEnglishCharacter(char c) {
        return (c >= 'a' && c <= 'z') ||  // Английские строчные буквы
               (c >= 'A' && c <= 'Z') ||  // Английские заглавные буквы
               (c >= '0' && c <= '9') ||  // Цифры
               c == '_';                   // Подчеркивание
    }
    
    /**
     * Проверяет, является ли найденный ник реальным ником игрока, а не случайным словом
     */
    private static boolean isRealPlayerNick(String nick, String context) {
        if (nick == null || context == null) {
            return false;
        }
        
        // 1. Проверяем, что ник содержит только валидные символы
        for (int i = 0; i < nick.length(); i++) {
            char c = nick.charAt(i);
            if (!isValidNickCharacter(c)) {
                System.out.println("❌ Ник '" + nick + "' содержит недопустимый символ: '" + c + "'");
                return false;
            }
        }
        
        String lowerNick = nick.toLowerCase();
        // Lower-casing both sides makes the system-word and context checks case-insensitive, so
        // "Admin" and "ADMIN" are rejected just like "admin".
        String lowerContext = context.toLowerCase();
        
        // 2. Проверяем системные слова (полное совпадение)
        String[] systemWords = {
            "server", "console", "system", "admin", "moderator", "bot", "player",
            "user", "guest", "default", "unknown", "null", "test", "example", 
            "sample", "demo", "temp", "root", "owner", "operator", "staff", "helper", "support"
        };
        
        for (String word : systemWords) {
            if (lowerNick.equals(word)) {
                System.out.println("❌ Ник '" + nick + "' является системным словом");
                return false;
            }
        }
        
        // 3. Отбрасываем ники из контекста команд и ссылок
        if (!lowerContext.contains("command") && !lowerContext.contains("execute")
                && !lowerContext.contains("click to") && !lowerContext.contains("url")
                && !lowerContext.contains("http") && !lowerContext.contains("link")) {
            System.out.println("✅ Ник '" + nick + "' прошел все проверки");
            return true;
        }
        
        System.out.println("❌ Ник '" + nick + "' найден в системном контексте");
        return false;
    }
    
    /**
     * Проверяет, является ли символ допустимым в нике Minecraft
     */
    private static boolean isValidNickCharacter(char c) {
        return (c >= 'a' && c <= 'z') ||  // Английские строчные буквы
               (c >= 'A' && c <= 'Z') ||  // Английские заглавные буквы
               (c >= '0' && c <= '9') ||  // Цифры
               c == '_';                   // Подчеркивание
    }
    
    /**
     * Убирает цвета Minecraft из текста
     * Убирает все цветовые коды: §X, §#XXXXXX, &X, &#XXXXXX
     */
    public static String removeMinecraftColors(String text) {
        if (text == null) {
            return null;
        }
        
        // Убираем все цветовые коды
        // §X - стандартные цвета
        text = text.replaceAll("§[0-9a-fk-orA-FK-OR]", "");
        
        // §#XXXXXX - RGB цвета
        text = text.replaceAll("§#[0-9a-fA-F]{6}", "");
        
        // &X - альтернативный формат цветов
        text = text.replaceAll("&[0-9a-fk-orA-FK-OR]", "");
        
        // &#XXXXXX - альтернативный формат RGB
        text = text.replaceAll("&#[0-9a-fA-F]{6}", "");
        
        // Повторно убираем цветовые коды вида §X
        text = text.replaceAll("\\u00A7[0-9a-fk-orA-FK-OR]", "");
        
        // Заменяем неразрывные и специальные пробелы обычными
        text = text.replaceAll("[\u00A0\u2000-\u200F\u2028-\u202F]", " ");
        
        return text;
    }
    
    /**
     * Очищает ник игрока от лишних символов
     * Поддерживает цифры в нике
     */
    public static String cleanPlayerName(String name) {
        if (name == null) {
            return null;
        }
        
        // Убираем все символы кроме букв, цифр и подчеркивания
        String clean = name.replaceAll("[^a-zA-Z0-9_]", "");
        
        // Проверяем, что результат валиден
        return isValidPlayerName(clean) ? clean : null;
    }
    
    /**
     * Проверяет, является ли строка валидным ником игрока
     * Поддерживает цифры в нике
     */
    public static boolean isValidPlayerName(String name) {
        return isValidEnglishPlayerName(name);
    }
    
    /**
     * Проверяет, является ли символ английской буквой
     */
    private static boolean isEnglishLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
    
    /**
     * Извлекает ник игрока из команды (для телепортации, л/с, информации и т.д.)
     * Поддерживает цифры в нике
     */
    public static String extractFromClickEvent(String command) {
        if (command == null || command.isEmpty()) {
            return null;
        }
        
        // Команды вида /tell Nick, /tp Nick, /kick Nick, /info Nick и т.д.
        if (command.startsWith("/tell ") || command.startsWith("/msg ") || command.startsWith("/w ") || command.startsWith("/whisper ")) {
            // A run of spaces counts as one separator, so "/tell  Nick" still gives Nick in parts[1].
            String[] parts = command.split(" +");
            if (parts.length >= 2) {
                return cleanPlayerName(parts[1]);
            }
        }
        
        // Команды телепортации
        if (command.startsWith("/tp ") || command.startsWith("/teleport ")) {
            String[] parts = command.split(" +");
            if (parts.length >= 2) {
                return cleanPlayerName(parts[1]);
            }
        }
        
        // Команды модерации
        if (command.startsWith("/kick ") || command.startsWith("/ban ") || command.startsWith("/mute ") || command.startsWith("/warn ")) {
            String[] parts = command.split(" +");
            if (parts.length >= 2) {
                return cleanPlayerName(parts[1]);
            }
        }
        
        // Команды информации
        if (command.startsWith("/info ") || command.startsWith("/whois ") || command.startsWith("/seen ") || command.startsWith("/lookup ")) {
            String[] parts = command.split(" +");
            if (parts.length >= 2) {
                return cleanPlayerName(parts[1]);
            }
        }
        
        // Общий паттерн: команда Nick
        if (command.startsWith("/")) {
            // Any other slash command is tried the same way; a second word that fails validation
            // gives null rather than the original text.
            String[] parts = command.split(" +");
            if (parts.length >= 2) {
                String possibleNick = cleanPlayerName(parts[1]);
                if (possibleNick != null) {
                    return possibleNick;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Находит ВСЕ английские ники с позициями и приоритетами
     */
    public static List<NickPosition> findAllNicksWithPositions(String text) {
        List<NickPosition> result = new ArrayList<>();
        Set<String> foundNicks = new HashSet<>();
        
        if (text == null || text.isEmpty()) {
            return result;
        }
        
        // Убираем цвета Minecraft для лучшего распознавания
        String cleanText = removeMinecraftColors(text);
        
        System.out.println("🔍 Поиск английских ников в тексте: '" + cleanText + "'");
        
        // Проверяем паттерны по приоритету
        for (int priority = 0; priority < ALL_PATTERNS.length; priority++) {
            Pattern[] patterns = ALL_PATTERNS[priority];
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(cleanText);
                // Every match of every pattern is visited, not just the first, so a nick is
                // recorded by the highest-priority pattern that reaches it first; later
                // lower-priority hits on the same text are dropped as duplicates or overlaps.
                while (matcher.find()) {
                    String nick = matcher.group(1);
                    
                    // Ищем только АНГЛИЙСКИЕ ники
                    if (isValidEnglishPlayerName(nick) && !foundNicks.contains(nick)) {
                        // Находим позицию начала ника в тексте
                        int startPos = matcher.start(1);
                        int endPos = matcher.end(1);
                        
                        // Проверяем, что позиция не пересекается с уже найденными никами
                        boolean overlaps = false;
                        for (NickPosition existing : result) {
                            // Positions are half-open [startPos, endPos), so two ranges overlap
                            // only when each starts before the other ends; ranges that merely
                            // touch are both kept.
                            if (endPos > existing.startPos && startPos < existing.endPos) {
                                overlaps = true;
                                break;
                            }
                        }
                        
                        if (!overlaps) {
                            result.add(new NickPosition(nick, startPos, endPos, priority));
                            foundNicks.add(nick);
                            System.out.println("   ✅ Найден английский ник: '" + nick + "' (приоритет " + priority + ", позиция " + startPos + "-" + endPos + ")");
                        } else {
                            System.out.println("   ⚠️ Ник '" + nick + "' пересекается с уже найденным, пропускаем");
                        }
                    } else if (!isValidEnglishPlayerName(nick)) {
                        System.out.println("   ❌ Ник '" + nick + "' содержит неанглийские символы, пропускаем");
                    }
                }
            }
        }
        
        // Сортируем по приоритету (меньше = выше приоритет)
        result.sort((a, b) -> Integer.compare(a.priority, b.priority));
        
        System.out.println("🎯 Итого найдено уникальных английских ников: " + result.size());
        return result;
    }
    
    /**
     * Получает приоритет паттерна, который дал совпадение с указанным ником
     */
    public static int getPatternPriority(String text, String foundNick) {
        if (text == null || foundNick == null) {
            return -1;
        }
        
        String cleanText = removeMinecraftColors(text);
        
        // Проверяем паттерны в том же порядке, что и в extractPlayerName
        for (int priority = 0; priority < ALL_PATTERNS.length; priority++) {
            Pattern[] patterns = ALL_PATTERNS[priority];
            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(cleanText);
                // Only the first match of each pattern is compared, as in extractPlayerName; a
                // nick that a pattern would match only later in the text is not credited to that
                // pattern, and -1 can come back even for a nick that findAllNicksWithPositions
                // reported.
                if (matcher.find() && foundNick.equals(matcher.group(1))) {
                    return priority;
                }
            }
        }
        
        return -1;  // Не найден
    }
    
    /**
     * Класс для хранения информации о найденном нике и его позиции
     */
    public static class NickPosition {
        public final String nick;
        public final int startPos;
        public final int endPos;
        public final int priority;
        
        /**
         * startPos and endPos are offsets into the colour-stripped text, not the original input,
         * so callers cut the stripped text with them.
         */
        public NickPosition(String nick, int startPos, int endPos, int priority) {
            this.nick = nick;
            this.startPos = startPos;
            this.endPos = endPos;
            this.priority = priority;
        }
    }
}
