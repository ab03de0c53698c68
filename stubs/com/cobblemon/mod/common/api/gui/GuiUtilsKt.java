// Stand-in for Cobblemon's GUI utilities: a portrait draw is recorded in the draw log; a species with
// no posable model fails, as a missing model does.
package com.cobblemon.mod.common.api.gui;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;

import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4587;

import org.joml.Vector3f;

public final class GuiUtilsKt {
    private static final Set<String> MODELS = Set.of("bulbasaur", "charmander", "squirtle", "pikachu", "eevee");

    private GuiUtilsKt() {
    }

    public static void drawPosablePortrait(class_2960 identifier, class_4587 matrixStack, float scale, float contextScale,
            boolean reversed, FloatingState state, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks,
            float headYaw, float headPitch, boolean hideAspects, float red, float green, float blue, float alpha) {
        PokemonSpecies species = PokemonSpecies.getByName(identifier.method_12832());
        if (species == null || !MODELS.contains(species.toString())) {
            throw new IllegalStateException("No posable model for " + identifier);
        }
        // The color, pose-angle and tick arguments are ignored; only position, scale and aspects
        // reach the log, whereas Cobblemon uses them to render.
        Vector3f at = matrixStack.method_23760().method_23761().transformPosition(new Vector3f());
        class_332.DRAWS.add(new class_332.Draw("portrait", at.x, at.y, 0, 0,
                identifier + " scale " + scale + " aspects " + new TreeSet<>(state.getCurrentAspects())));
    }
}
