// Stand-in for Cobblemon's PokemonProperties: parsed from text; create() needs a known species.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

public final class PokemonProperties {
    private final String species;

    private PokemonProperties(String species) {
        this.species = species;
    }

    public static PokemonProperties parse(String text) {
        // Keeps only the first word as species; Cobblemon parses every property.
        return new PokemonProperties(text.trim().split("\\s+")[0]);
    }

    public Pokemon create() {
        PokemonSpecies known = PokemonSpecies.getByName(species);
        if (known == null) {
            throw new IllegalArgumentException("Unknown species " + species);
        }
        return new Pokemon(known);
    }
}
