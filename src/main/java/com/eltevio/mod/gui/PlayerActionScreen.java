/*
 * Builds a menu of configured actions for one target player name, eight per page. The layout
 * method reads ConfigManager.config.buttons and stacks centered buttons for the current page, then
 * optional previous and next buttons, then a close button. Each config button fills the name into
 * its command, sends the command without a leading slash and closes the menu. Turning a page opens
 * a new instance with the new index, so currentPage never changes inside one instance. The drawing
 * method recomputes the page count from the live list to show the page line.
 */
package com.eltevio.mod.gui;

import com.eltevio.mod.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class PlayerActionScreen extends class_437 {
    private final String targetPlayer;
    /**
     * Zero-based and set only by the constructor, with no clamping. A page past the end of a
     * shrunken list shows no config buttons but still shows the close button.
     */
    private int currentPage = 0;
    private static final int BUTTONS_PER_PAGE = 8; // Максимум кнопок на странице
    
    public PlayerActionScreen(String targetPlayer) {
        super(class_2561.method_43470("Действия с " + targetPlayer));
        this.targetPlayer = targetPlayer;
    }
    
    /**
     * Used by the navigation buttons to reopen the menu on another page.
     */
    public PlayerActionScreen(String targetPlayer, int page) {
        super(class_2561.method_43470("Действия с " + targetPlayer));
        this.targetPlayer = targetPlayer;
        this.currentPage = page;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        
        // Each config button is 200×20, centered at field_22789 / 2 - 100, in rows 24 apart from y
        // 40. A full page of eight leaves startY at 40 + 8×24 = 232. The +10 gap puts navigation
        // at 242 and the close button at 242 + 30 + 10 = 282.
        int buttonWidth = 200;
        int buttonHeight = 20;
        int spacing = 24; // Отступ между кнопками
        int startY = 40;
        
        System.out.println("Открываем экран действий для игрока: " + targetPlayer);
        System.out.println("Количество кнопок в конфиге: " + ConfigManager.config.buttons.size());
        System.out.println("Текущая страница: " + (currentPage + 1));
        
        // With an empty list, the only extra control is the create-defaults button. startY moves
        // to 70, so the close button sits at y 80.
        if (ConfigManager.config.buttons.isEmpty()) {
            // Показываем сообщение если кнопок нет
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Конфиг пуст - создать дефолтные кнопки"), button -> {
                // The defaults are written over the empty file; the screen is then reopened so it
                // picks up the new list.
                ConfigManager.createDefaultConfig(); // Создаем дефолтные кнопки
                this.method_25419();
                class_310.method_1551().method_1507(new PlayerActionScreen(targetPlayer));
            }).method_46434(this.field_22789 / 2 - buttonWidth / 2, startY, buttonWidth, buttonHeight).method_46431());
            startY += 30;
        } else {
            // Разбиваем кнопки по страницам
            int totalButtons = ConfigManager.config.buttons.size();
            // Example: 19 buttons give totalPages = ceil(19 / 8) = 3. Page index 2 covers indices
            // 16 to 18, because endIndex is capped at 19.
            int startIndex = currentPage * BUTTONS_PER_PAGE;
            int endIndex = Math.min(startIndex + BUTTONS_PER_PAGE, totalButtons);
            int totalPages = (int) Math.ceil((double) totalButtons / BUTTONS_PER_PAGE);
            
            // Динамические кнопки из конфига
            for (int i = startIndex; i < endIndex; i++) {
                ConfigManager.ConfigButton configButton = ConfigManager.config.buttons.get(i);
                System.out.println("Добавляем кнопку: " + configButton.name + " -> " + configButton.command);
                
                // The lambda captures this iteration's configButton, so each button runs its own
                // command.
                class_4185 button = class_4185.method_46430(class_2561.method_43470(configButton.name), btn -> {
                    // Both placeholder styles are accepted. With target Steve, "/msg %player%
                    // Привет!" becomes "/msg Steve Привет!", and "msg Steve Привет!" is what gets
                    // sent.
                    String commandToSend = configButton.command.replace("{player}", targetPlayer).replace("%player%", targetPlayer);
                    
                    System.out.println("Выполняем команду: " + commandToSend);
                    System.out.println("Исходная команда: " + configButton.command);
                    System.out.println("Ник игрока: " + targetPlayer);
                    
                    // Убираем ведущий слэш если он есть: команда отправляется без него
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        String cmd = commandToSend.startsWith("/") ? commandToSend.substring(1) : commandToSend;
                        // If field_22787 or its field_1724 is null, nothing is sent, but the menu
                        // still closes below.
                        this.field_22787.field_1724.field_3944.method_45730(cmd);
                    }
                    this.method_25419();
                }).method_46434(this.field_22789 / 2 - buttonWidth / 2, startY, buttonWidth, buttonHeight).method_46431();
                
                // Добавляем тултип если включены подсказки
                if (ConfigManager.config.showTooltips && configButton.description != null && !configButton.description.isEmpty()) {
                    // The tooltip is built only when tooltips are on and the description is
                    // non-empty. §7 makes the optional command line gray.
                    List<class_2561> tooltipLines = new ArrayList<>();
                    tooltipLines.add(class_2561.method_43470("§f" + configButton.description)); // Белое описание
                    
                    if (ConfigManager.config.showCommands) {
                        String displayCommand = configButton.command.replace("{player}", targetPlayer).replace("%player%", targetPlayer);
                        tooltipLines.add(class_2561.method_43470("§7Команда: " + displayCommand));
                    }
                    
                    // With two lines, both are turned into plain strings and joined by a newline
                    // into one text. A single line is used as it is.
                    button.method_47400(class_7919.method_47407(
                        tooltipLines.size() == 1 ? tooltipLines.get(0) : 
                        class_2561.method_43470(String.join("\n", tooltipLines.stream().map(class_2561::getString).toArray(String[]::new)))
                    ));
                }
                
                this.method_37063(button);
                startY += spacing;
            }
            
            // Добавляем кнопки навигации если нужно
            startY += 10;
            // Navigation appears only with more than one page: previous after the first page, next
            // before the last. Both sit on one row, 95 wide, at center −150 and center +55.
            if (totalPages > 1) {
                // Кнопка "Предыдущая страница"
                if (currentPage > 0) {
                    this.method_37063(class_4185.method_46430(class_2561.method_43470("◀ Предыдущая"), button -> {
                        class_310.method_1551().method_1507(new PlayerActionScreen(targetPlayer, currentPage - 1));
                    }).method_46434(this.field_22789 / 2 - 150, startY, 95, buttonHeight).method_46431());
                }
                
                // Кнопка "Следующая страница"
                if (currentPage < totalPages - 1) {
                    this.method_37063(class_4185.method_46430(class_2561.method_43470("Следующая ▶"), button -> {
                        class_310.method_1551().method_1507(new PlayerActionScreen(targetPlayer, currentPage + 1));
                    }).method_46434(this.field_22789 / 2 + 55, startY, 95, buttonHeight).method_46431());
                }
                
                startY += 30;
            }
        }
        
        // Кнопка "Закрыть"
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Закрыть"), button -> this.method_25419())
            .method_46434(this.field_22789 / 2 - buttonWidth / 2, startY + 10, buttonWidth, buttonHeight).method_46431());
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        
        // Заголовок
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        
        // Информация о страницах если кнопок много
        if (!ConfigManager.config.buttons.isEmpty()) {
            int totalButtons = ConfigManager.config.buttons.size();
            // Same formula as the layout. With 19 buttons on page index 0, the gray line at y 25
            // reads "Страница 1 из 3 (19 кнопок)".
            int totalPages = (int) Math.ceil((double) totalButtons / BUTTONS_PER_PAGE);
            if (totalPages > 1) {
                String pageInfo = "Страница " + (currentPage + 1) + " из " + totalPages + 
                                 " (" + totalButtons + " кнопок)";
                context.method_27534(this.field_22793, class_2561.method_43470(pageInfo), 
                                                 this.field_22789 / 2, 25, 0xAAAAAA);
            }
        }
        
        // Called after the title and page text have been drawn.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
