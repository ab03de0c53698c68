/*
 * Carries a single action string under the welsatia:menu_control identifier. The codec writes it
 * with no explicit bound and reads it back with a bound of 64; the payload has no other fields and
 * no null handling.
 */
package br.com.welsatia.modules.ui.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MenuControlPayload(String action) implements class_8710 {

    public static final class_8710.class_9154<MenuControlPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("welsatia", "menu_control"));

    public static final class_9139<class_9129, MenuControlPayload> CODEC = class_9139.method_56438(
                    (payload, buffer) -> buffer.method_10814(payload.action()),
                    buffer -> new MenuControlPayload(buffer.method_10800(64))
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
