/*
 * Checks the chat mixins through the client. A player message added to the chat gets its nick
 * styled with a colour, an underline, an insertion, a click event and a hover hint, and a leading
 * § code is dropped from the stored text. A system message is stored as the same object. Clicking
 * the nick while a chat screen is open opens the action menu, while shift-clicking adds the nick
 * to the chat input.
 */
package com.eltevio.mod.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltevio.mod.gui.PlayerActionScreen;

import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_408;
import net.minecraft.class_5251;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mixins run as Mixin wove them into the stand-in classes. */
class ChatMixinsTest {
    /** Chat line 0 covers y 191..200 in the 240 pixel high window; "Steve" in "<Steve> ..." is x 8..38. */
    static final int LINE_0_Y = 195, STEVE_X = 20;

    class_310 client;
    class_338 chat;

    @BeforeEach
    void start() {
        // A new client per test also means a new, empty chat, so the newest message is always the
        // one just added.
        client = new class_310();
        chat = client.field_1705.method_1743();
    }

    @Test
    void incomingMessageGetsClickableNicks() {
        // The second message starts with the §a formatting code, which must not stop the nick
        // being found and must be gone from the stored text.
        for (String message : new String[] {"<Steve> hi there", "§a<Steve> hi there"}) {
            chat.method_1812(class_2561.method_43470(message));

            assertEquals("<Steve> hi there", chat.lastMessage().getString(), message);
            // The style under a point inside "Steve" on the newest line is the one the mixin put
            // on the nick.
            class_2583 style = chat.method_1816(STEVE_X, LINE_0_Y);
            assertEquals(class_5251.method_27717(0x55FF55), style.method_10973());
            assertTrue(style.method_10965());
            assertEquals("Steve", style.method_10955());
            // The click event and the insertion both carry the bare nick.
            assertEquals("Steve", style.method_10970().method_10844());
            assertTrue(style.method_10969().method_10891(class_2568.class_5247.field_24342).getString()
                    .contains("Клик: меню действий"));
        }
    }

    @Test
    void systemMessageIsStoredAsItCame() {
        // Not in "<nick> ..." form, so the mixin leaves it alone and the very same object is
        // stored.
        class_2561 message = class_2561.method_43470("Notch joined the game");
        chat.method_1812(message);
        assertSame(message, chat.lastMessage());
    }

    @Test
    void clickOnANickOpensTheActionMenu() {
        chat.method_1812(class_2561.method_43470("<Steve> hi there"));
        class_408 chatScreen = new class_408("");
        client.method_1507(chatScreen);

        // x 300 is past the end of the 16-character line, which ends near x 98 at 6 pixels per
        // character, so no nick is hit and the chat screen stays open.
        client.click(300, LINE_0_Y, false);
        assertSame(chatScreen, client.field_1755);

        // The same line clicked on the nick replaces the chat screen with the action menu for
        // Steve.
        client.click(STEVE_X, LINE_0_Y, false);
        assertInstanceOf(PlayerActionScreen.class, client.field_1755);
        assertEquals("Действия с Steve", client.field_1755.getTitle().getString());
    }

    @Test
    void shiftClickOnANickPutsItIntoTheChatInput() {
        chat.method_1812(class_2561.method_43470("<Steve> hi there"));
        // Once with an empty input and once with text already typed.
        for (String typed : new String[] {"", "hi"}) {
            class_408 chatScreen = new class_408(typed);
            client.method_1507(chatScreen);

            client.click(STEVE_X, LINE_0_Y, true);

            // The nick alone fills an empty input; after existing text it is added after a space.
            assertEquals(typed.isEmpty() ? "Steve" : "hi Steve", chatScreen.field_2382.method_1882());
            // Shift-click only edits the input and does not open the menu.
            assertSame(chatScreen, client.field_1755);
        }
    }
}
