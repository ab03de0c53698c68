/*
 * Carries one player UUID as a payload under welsatia:nametag_remove. CODEC writes the UUID with
 * one buffer call and reads it with the matching one, and method_56479 returns ID so the payload
 * is paired with this codec.
 */
package br.com.welsatia.modules.nametag.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NametagRemovePayload(UUID playerId) implements class_8710 {
    public static final class_8710.class_9154<NametagRemovePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("welsatia", "nametag_remove"));
    public static final class_9139<class_9129, NametagRemovePayload> CODEC = class_9139.method_56438(
            (payload, buffer) -> buffer.method_10797(payload.playerId()),
            buffer -> new NametagRemovePayload(buffer.method_10790())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
