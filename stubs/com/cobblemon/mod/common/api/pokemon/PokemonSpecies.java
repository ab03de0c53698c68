// Stand-in for Cobblemon's species registry: a few known species by name.
package com.cobblemon.mod.common.api.pokemon;

import java.util.Set;

public final class PokemonSpecies {
    /**
     * Only these six names exist here; Cobblemon registers every species.
     */
    private static final Set<String> KNOWN = Set.of("bulbasaur", "charmander", "squirtle", "pikachu", "eevee", "ditto");
    private final String name;

    private PokemonSpecies(String name) {
        this.name = name;
    }

    public static PokemonSpecies getByName(String name) {
        return KNOWN.contains(name) ? new PokemonSpecies(name) : null;
    }

    @Override
    public String toString() {
        return name;
    }
}
