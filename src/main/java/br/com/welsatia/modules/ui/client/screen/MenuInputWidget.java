/*
 * A text input configured from a MenuInput: the constructor sets size, length limit, initial text,
 * placeholder and focus. The class enforces the length limit on both typed characters and inserted
 * text. Its other methods pass the config's submit, filter, button and delay settings to the
 * screen. The draw adds a border and hover tooltip on top of the field.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuInput;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;

public class MenuInputWidget extends class_342 {
    private final MenuInput config;
    /**
     * Read once in the constructor, so both overrides below apply the same limit.
     */
    private final int maxLength;

    public MenuInputWidget(int x, int y, MenuInput config) {
        super(class_310.method_1551().field_1772, x, y, config.width(), config.height(), class_2561.method_43470(config.id() == null ? "" : config.id()));
        this.config = config;
        this.maxLength = config.maxLengthOrDefault();
        method_1880(maxLength);
        method_1852(config.textOrDefault());
        method_47404(class_2561.method_43470(config.placeholder() == null ? "" : config.placeholder()));
        method_25365(Boolean.TRUE.equals(config.focused()));
    }

    public String id() {
        return config.id();
    }

    public boolean submitOnEnter() {
        return config.submitOnEnterOrDefault();
    }

    public boolean filterOnType() {
        return config.filterOnTypeOrDefault();
    }

    public String enterButton() {
        return config.enterButtonOrDefault();
    }

    public String changeButton() {
        return config.changeButtonOrDefault();
    }

    /**
     * A case-insensitive substring check for English and Portuguese search words over the id,
     * placeholder and initial text; for example, a placeholder "Pesquisar itens" matches.
     */
    public boolean looksLikeSearch() {
        return looksLikeSearch(config.id()) || looksLikeSearch(config.placeholder()) || looksLikeSearch(config.text());
    }

    public int filterDelayMillis() {
        return config.filterDelayMillisOrDefault();
    }

    public int deleteFilterDelayMillis() {
        return config.deleteFilterDelayMillisOrDefault();
    }

    public int minSearchLength() {
        return config.minSearchLengthOrDefault();
    }

    private static boolean looksLikeSearch(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }
        String normalized = value.toLowerCase(Locale.ROOT);
        return normalized.contains("search")
                || normalized.contains("buscar")
                || normalized.contains("busca")
                || normalized.contains("pesquisar")
                || normalized.contains("pesquisa");
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // At the limit with nothing selected, a typed character is refused; with a selection it
        // goes through, since it replaces the selected text.
        if (method_1882().length() >= maxLength && method_1866().isEmpty()) {
            return false;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public void method_1867(String text) {
        // Selected text is replaced, so it counts as free space
        int selectedLength = method_1866().length();
        // Example: with limit 10 and a text of 8 with 3 selected, 10 - 5 = 5 characters are free,
        // so a 7-character paste keeps its first 5. With no room at all, nothing is inserted.
        int available = maxLength - (method_1882().length() - selectedLength);
        if (available <= 0) {
            return;
        }
        String safeText = text == null ? "" : text;
        if (safeText.length() > available) {
            safeText = safeText.substring(0, available);
        }
        super.method_1867(safeText);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_48579(context, mouseX, mouseY, delta);
        // Border and tooltip are drawn after the field so they sit on top of it.
        UiRenderUtils.drawBorder(context, method_46426(), method_46427(), method_25368(), method_25364(), config.border(), 0x993BAFDA);
        if (UiRenderUtils.contains(method_46426(), method_46427(), method_25368(), method_25364(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, config.tooltipOrEmpty(), mouseX, mouseY);
        }
    }
}
