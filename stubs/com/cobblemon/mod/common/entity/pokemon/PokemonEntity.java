// Stand-in for Cobblemon's PokemonEntity (type cobblemon:pokemon): carries its Pokemon's species.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1309 {
    private PokemonSpecies species;

    public PokemonEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void setPokemon(Pokemon pokemon) {
        // Keeps only the species; Cobblemon's entity keeps the whole Pokemon.
        this.species = pokemon.getSpecies();
    }

    public void setSpecies(PokemonSpecies species) {
        this.species = species;
    }

    @Override
    public String toString() {
        return super.toString() + " species " + species;
    }
}
