/*
 * A button drawn from a texture, a hover texture or a colored fill, with a border, a centered
 * label and a tooltip. It reports how it was activated by passing a type string to a Consumer.
 * Mouse clicks map the button code and the shift state to "left", "right", "middle", "shift_left"
 * or "shift_right". The method_25306 path always reports "left".
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuButton;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

public class TexturedMenuButtonWidget extends class_4264 {

    private final MenuButton button;
    private final Consumer<String> onPress;

    public TexturedMenuButtonWidget(int x, int y, MenuButton button, Consumer<String> onPress) {
        // A null text becomes an empty label.
        super(x, y, button.width(), button.height(), class_2561.method_43470(button.text() == null ? "" : button.text()));
        this.button = button;
        this.onPress = onPress;
    }

    @Override
    public void method_25306() {
        this.onPress.accept("left");
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int buttonCode) {
        // Returns false without notifying unless both flags are set and method_25405 accepts the
        // point, so the click is left for other widgets.
        if (!this.field_22763 || !this.field_22764 || !this.method_25405(mouseX, mouseY)) {
            return false;
        }

        // Code 1 is right and code 2 is middle. Every other code, including 0, counts as left.
        // Shift adds a prefix to left and right but not to middle.
        String type = switch (buttonCode) {
            case 1 -> isShiftDown() ? "shift_right" : "right";
            case 2 -> "middle";
            default -> isShiftDown() ? "shift_left" : "left";
        };
        this.onPress.accept(type);
        // The callback runs before method_25354, and returning true consumes the click.
        this.method_25354(class_310.method_1551().method_1483());
        return true;
    }

    private static boolean isShiftDown() {
        // Reads both shift keys directly from the window handle at click time.
        long handle = class_310.method_1551().method_22683().method_4490();
        // 340 and 344 are the GLFW left and right shift keys
        return class_3675.method_15987(handle, 340) || class_3675.method_15987(handle, 344);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = this.method_49606();
        // The hover texture is used only while hovered and when it is not null. Otherwise the base
        // texture is used.
        String texture = hovered && this.button.hoverTexture() != null ? this.button.hoverTexture() : this.button.texture();
        Optional<class_2960> resolvedTexture = ClientTextureResolver.resolve(texture);
        // When the texture cannot be resolved, the button is filled with the configured color, or
        // with a fallback color that depends on hover.
        if (resolvedTexture.isPresent()) {
            context.method_25290(resolvedTexture.get(), this.method_46426(), this.method_46427(), 0.0F, 0.0F,
                    this.method_25368(), this.method_25364(), this.method_25368(), this.method_25364());
        } else {
            String color = hovered && this.button.hoverColor() != null ? this.button.hoverColor() : this.button.color();
            int fillColor = ColorParser.parse(color, hovered ? 0xDD2F80ED : 0xAA1D2A30);
            context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                    this.method_46427() + this.method_25364(), fillColor);
        }
        UiRenderUtils.drawBorder(context, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(),
                this.button.border(), hovered ? 0xFF7CC7FF : 0x993BAFDA);
        class_310 client = class_310.method_1551();
        int textWidth = client.field_1772.method_27525(this.method_25369());
        // Centering uses integer division. With a width of 100 and a text width of 40, the text
        // starts at x + 30. With a height of 20, the fixed text height of 8 puts it at y + 6.
        int textX = this.method_46426() + (this.method_25368() - textWidth) / 2;
        int textY = this.method_46427() + (this.method_25364() - 8) / 2;
        context.method_27535(client.field_1772, this.method_25369(), textX, textY, 0xFFFFFFFF);

        if (hovered) {
            UiRenderUtils.drawTooltip(context, this.button.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
