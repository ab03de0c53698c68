// Stand-in for Minecraft's TextFieldWidget (class_342): text with a cursor at the end and a selection,
// a maximum length, a placeholder and a change listener; focused typing writes, backspace erases.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int selectionStart;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            changed(text.substring(0, maxLength));
        }
    }

    public void method_1852(String text) {
        changed(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public String method_1882() {
        return text;
    }

    public String method_1866() {
        return text.substring(Math.min(selectionStart, text.length()));
    }

    /**
     * The text is cut at the selection start and the written string is appended, so nothing typed
     * survives after it, and characters are not filtered; the game's field inserts at a movable
     * cursor, replaces only the selection and strips characters that are not allowed.
     */
    public void method_1867(String written) {
        int start = Math.min(selectionStart, text.length());
        int available = maxLength - start;
        if (available > 0) {
            changed(text.substring(0, start) + (written.length() > available ? written.substring(0, available) : written));
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    private void changed(String text) {
        this.text = text;
        selectionStart = text.length();
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || chr < ' ' || chr == 127) {
            return false;
        }
        method_1867(String.valueOf(chr));
        return true;
    }

    /** Backspace (259) erases the selection or the character before the cursor; Ctrl+A selects all. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) {
            return false;
        }
        if (keyCode == 65 && (modifiers & 2) != 0) {
            selectionStart = 0;
            return true;
        }
        if (keyCode == 259 && !text.isEmpty()) {
            // With nothing selected this drops the last character, because the cursor here always
            // sits at the end.
            changed(text.substring(0, method_1866().isEmpty() ? text.length() - 1 : selectionStart));
            return true;
        }
        return false;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_51433(textRenderer, empty ? placeholder.getString() : text + (method_25370() ? "_" : ""),
                method_46426() + 4, method_46427() + (method_25364() - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0, true);
    }

    /**
     * Nothing is narrated here, while the game's text field adds its own narration.
     */
    @Override
    protected void method_47399(class_6382 builder) {
    }
}
