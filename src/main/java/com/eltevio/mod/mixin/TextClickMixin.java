/*
 * Hooks the start of the shadowed text-drawing method on class_332, so it runs before each such
 * draw and leaves the drawn result unchanged. Each non-empty text is flattened to a plain string
 * and scanned for a player name by PlayerNameExtractor, and any match is passed with the draw
 * coordinates to storeTextInfo.
 */
package com.eltevio.mod.mixin;

import com.eltevio.mod.util.PlayerNameExtractor;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_332.class)
public class TextClickMixin {

    /**
     * Ищет имя игрока в отрисовываемом тексте
     */
    @Inject(method = "drawTextWithShadow(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/text/Text;III)I", 
            at = @At("HEAD"))
    private void onDrawText(class_327 textRenderer, class_2561 text, int x, int y, int color, CallbackInfoReturnable<Integer> cir) {
        // Null or empty text is skipped, so the extractor only receives a non-empty string.
        if (text != null) {
            String textString = text.getString();
            if (textString != null && !textString.isEmpty()) {
                // Ищем имя игрока в тексте
                String playerName = PlayerNameExtractor.extractPlayerName(textString);
                
                // x and y are the draw position passed to the hooked call, so they are passed on
                // unchanged.
                if (playerName != null) {
                    storeTextInfo(textString, playerName, x, y);
                }
            }
        }
    }

    /**
     * Пока ничего не делает
     */
    private void storeTextInfo(String text, String playerName, int x, int y) {
    }
}
