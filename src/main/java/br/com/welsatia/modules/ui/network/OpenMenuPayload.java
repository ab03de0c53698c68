/*
 * Carries a menu to open, under the welsatia:open_menu identifier, as a menu id, a nonce and a
 * JSON string. The codec writes and reads these three in that order.
 */
package br.com.welsatia.modules.ui.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenMenuPayload(String menuId, String nonce, String json) implements class_8710 {

    public static final class_8710.class_9154<OpenMenuPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("welsatia", "open_menu"));

    public static final class_9139<class_9129, OpenMenuPayload> CODEC = class_9139.method_56438(
                    (payload, buffer) -> {
                        buffer.method_10814(payload.menuId());
                        buffer.method_10788(payload.nonce(), 64);
                        // The JSON body uses the same bound of 262,144 on both sides. menuId, by
                        // contrast, is written with no explicit bound and read with 128.
                        buffer.method_10788(payload.json(), 262_144);
                    },
                    buffer -> new OpenMenuPayload(
                            buffer.method_10800(128),
                            buffer.method_10800(64),
                            buffer.method_10800(262_144)
                    )
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
