/*
 * A button that moves to the next option of a select config on each press. It shows the label for
 * the selected value and notifies an optional listener. The starting index is the first option
 * whose value equals the initial value, or 0 if none does. With no options, value() returns the
 * initial value and presses do nothing. Rendering draws a fill, a single shadowed text line with 4
 * pixels of padding, a border and a hover tooltip.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuSelect;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class MenuSelectWidget extends class_4185 {

    private final MenuSelect config;
    private final Consumer<MenuSelectWidget> onChange;
    private int selectedIndex;

    public MenuSelectWidget(int x, int y, MenuSelect config) {
        // The cast picks the Consumer constructor, since a bare null would match both it and the
        // Runnable one.
        this(x, y, config, (Consumer<MenuSelectWidget>) null);
    }

    public MenuSelectWidget(int x, int y, MenuSelect config, Runnable onChange) {
        // A null Runnable stays null, so a press skips the callback instead of wrapping null.
        this(x, y, config, onChange == null ? null : button -> onChange.run());
    }

    public MenuSelectWidget(int x, int y, MenuSelect config, Consumer<MenuSelectWidget> onChange) {
        // The superclass needs a message before any fields are set, so this label comes from the
        // initial value. It is replaced once selectedIndex is known. The press action is empty
        // because method_25306 is overridden.
        super(x, y, config.width(), config.height(), class_2561.method_43470(label(config, config.initialValue())),
                button -> {
                }, field_40754);
        this.config = config;
        this.onChange = onChange;
        this.selectedIndex = initialIndex(config);
        // If the initial value is not among the options, the index is 0, so the label shows the
        // first option rather than the initial value.
        this.method_25355(class_2561.method_43470(label(config, value())));
    }

    public String id() {
        return this.config.id();
    }

    public String value() {
        if (this.config.optionsOrEmpty().isEmpty()) {
            return this.config.initialValue();
        }
        return this.config.optionsOrEmpty().get(this.selectedIndex).valueOrLabel();
    }

    public int filterDelayMillis() {
        return this.config.filterDelayMillisOrDefault();
    }

    @Override
    public void method_25306() {
        if (this.config.optionsOrEmpty().isEmpty()) {
            return;
        }
        // The index wraps around, so with 3 options, index 2 becomes 0.
        this.selectedIndex = (this.selectedIndex + 1) % this.config.optionsOrEmpty().size();
        this.method_25355(class_2561.method_43470(label(this.config, value())));
        // The listener runs after the index and label change, so it sees the new value().
        if (this.onChange != null) {
            this.onChange.accept(this);
        }
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Hovering chooses both the configured color and its fallback.
        int color = ColorParser.parse(this.method_49606() ? this.config.hoverColor() : this.config.color(),
                this.method_49606() ? 0x663BAFDA : 0x66101820);
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                this.method_46427() + this.method_25364(), color);
        UiRenderUtils.drawSmartText(context, this.method_25369().getString(), this.method_46426() + 4, this.method_46427(),
                this.method_25368() - 8, this.method_25364(), "left", "middle", "#FFFFFFFF", false, true, 10, 1.0F);
        UiRenderUtils.drawBorder(context, this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(),
                this.config.border(), 0x993BAFDA);
        if (UiRenderUtils.contains(this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, this.config.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    /**
     * The first matching option wins. With no match, or no options, the result is 0, which value()
     * never uses when the list is empty.
     */
    private static int initialIndex(MenuSelect config) {
        String value = config.initialValue();
        for (int i = 0; i < config.optionsOrEmpty().size(); i++) {
            if (config.optionsOrEmpty().get(i).valueOrLabel().equals(value)) {
                return i;
            }
        }
        return 0;
    }

    private static String label(MenuSelect config, String value) {
        return config.labelFor(value);
    }
}
