/*
 * Exchanges a protocol version number and a mod version string under welsatia:ui_version. The
 * integer is written first and the string second, and the reader takes them back in the same
 * order.
 */
package br.com.welsatia.modules.ui.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UiVersionPayload(int protocolVersion, String modVersion) implements class_8710 {

    public static final class_8710.class_9154<UiVersionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("welsatia", "ui_version"));

    public static final class_9139<class_9129, UiVersionPayload> CODEC = class_9139.method_56438(
                    (payload, buffer) -> {
                        buffer.method_10804(payload.protocolVersion());
                        // A null mod version is sent as an empty string, so the reader receives
                        // that instead. Both sides bound the string at 64.
                        buffer.method_10788(payload.modVersion() == null ? "" : payload.modVersion(), 64);
                    },
                    buffer -> new UiVersionPayload(buffer.method_10816(), buffer.method_10800(64))
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
