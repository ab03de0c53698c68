/*
 * Carries one on/off flag as a payload under the identifier welsatia:nametag_debug_self. CODEC
 * writes the flag as a single boolean and reads it back with readBoolean, so both lambdas must
 * change together, and method_56479 returns ID to link the payload to that codec.
 */
package br.com.welsatia.modules.nametag.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NametagDebugSelfPayload(boolean enabled) implements class_8710 {
    public static final class_8710.class_9154<NametagDebugSelfPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("welsatia", "nametag_debug_self"));
    public static final class_9139<class_9129, NametagDebugSelfPayload> CODEC = class_9139.method_56438(
            (payload, buffer) -> buffer.method_52964(payload.enabled()),
            buffer -> new NametagDebugSelfPayload(buffer.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
