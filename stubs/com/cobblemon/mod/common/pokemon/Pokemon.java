// Stand-in for Cobblemon's Pokemon: one creature of a species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;

public final class Pokemon {
    private final PokemonSpecies species;

    public Pokemon(PokemonSpecies species) {
        this.species = species;
    }

    public PokemonSpecies getSpecies() {
        return species;
    }
}
