/*
 * Draws a configured texture stretched into a fixed box, then a border and a hover tooltip.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuImage;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4068;

public class MenuImageWidget implements class_4068 {
    private final int x;
    private final int y;
    private final MenuImage image;

    public MenuImageWidget(int x, int y, MenuImage image) {
        this.x = x;
        this.y = y;
        this.image = image;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Resolved on each frame; an unresolved texture skips the image but the border and tooltip
        // are still drawn.
        Optional<class_2960> texture = ClientTextureResolver.resolve(image.texture());
        if (texture.isPresent()) {
            // The alpha tint applies to this draw only and is reset to opaque white right after,
            // so later widgets are not faded.
            context.method_51422(1.0F, 1.0F, 1.0F, image.alphaOrDefault());
            context.method_25290(texture.get(), x, y, 0.0F, 0.0F, image.width(), image.height(), image.width(), image.height());
            context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
        }
        UiRenderUtils.drawBorder(context, x, y, image.width(), image.height(), image.border(), 0x993BAFDA);
        if (UiRenderUtils.contains(x, y, image.width(), image.height(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, image.tooltipOrEmpty(), mouseX, mouseY);
        }
    }
}
