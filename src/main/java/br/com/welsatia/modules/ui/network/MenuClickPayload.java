/*
 * Carries a menu button click as a custom payload under the welsatia:menu_click identifier: menu
 * id, nonce, button id, click type and a string map of form fields. CODEC writes the fields in
 * record order and reads them back in the same order, with the form map passed through
 * writeFormState and readFormState.
 */
package br.com.welsatia.modules.ui.network;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MenuClickPayload(
        String menuId,
        String nonce,
        String buttonId,
        String clickType,
        Map<String, String> formState
) implements class_8710 {

    /**
     * Caps applied to the form map on both the write and read sides: field count, key length and
     * value length.
     */
    private static final int MAX_FORM_FIELDS = 64;
    private static final int MAX_FORM_KEY_LENGTH = 96;
    private static final int MAX_FORM_VALUE_LENGTH = 512;

    public static final class_8710.class_9154<MenuClickPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("welsatia", "menu_click"));

    public static final class_9139<class_9129, MenuClickPayload> CODEC = class_9139.method_56438(
                    (payload, buffer) -> {
                        // The write order must match the read order in the decoder below. menuId,
                        // buttonId and clickType are written with no explicit bound but read back
                        // with bounds of 128, 128 and 64.
                        buffer.method_10814(payload.menuId());
                        buffer.method_10788(payload.nonce(), 64);
                        buffer.method_10814(payload.buttonId());
                        buffer.method_10814(payload.clickType());
                        writeFormState(buffer, payload.formState());
                    },
                    buffer -> new MenuClickPayload(
                            buffer.method_10800(128),
                            buffer.method_10800(64),
                            buffer.method_10800(128),
                            buffer.method_10800(64),
                            readFormState(buffer)
                    )
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void writeFormState(class_9129 buffer, Map<String, String> formState) {
        Map<String, String> safe = formState == null ? Map.of() : formState;
        // A null map goes out as zero fields, and larger maps are cut to 64. For example, 70
        // entries send a count of 64 and only the first 64 in iteration order.
        int size = Math.min(safe.size(), MAX_FORM_FIELDS);
        buffer.method_10804(size);

        int written = 0;
        for (var entry : safe.entrySet()) {
            // Stops at the count already written, so the entries that follow match it exactly.
            if (written++ >= size) break;
            // Null keys and values are sent as empty strings.
            buffer.method_10788(entry.getKey() == null ? "" : entry.getKey(), MAX_FORM_KEY_LENGTH);
            buffer.method_10788(entry.getValue() == null ? "" : entry.getValue(), MAX_FORM_VALUE_LENGTH);
        }
    }

    private static Map<String, String> readFormState(class_9129 buffer) {
        // A negative count runs no iterations and gives an empty map. Pairs go into a
        // LinkedHashMap to keep sender order, and a repeated key keeps only its last value.
        int size = Math.min(buffer.method_10816(), MAX_FORM_FIELDS);
        Map<String, String> state = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            state.put(
                    buffer.method_10800(MAX_FORM_KEY_LENGTH),
                    buffer.method_10800(MAX_FORM_VALUE_LENGTH)
            );
        }
        return state;
    }
}
