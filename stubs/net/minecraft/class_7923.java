// Stand-in for Minecraft's Registries (class_7923): a few real ids of items, entity types and sounds.
package net.minecraft;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        // Only these few ids are registered in this stub, so lookups of any other item, entity
        // type or sound fail here, unlike the game's registries, which hold every vanilla entry.
        for (String item : new String[]{"stone", "diamond", "emerald", "gold_ingot", "paper", "diamond_sword", "player_head"}) {
            field_41178.register("minecraft:" + item, new class_1792());
        }
        for (String living : new String[]{"zombie", "pig", "villager", "armor_stand"}) {
            field_41177.register("minecraft:" + living, new class_1299<class_1309>(class_1309::new));
        }
        field_41177.register("minecraft:item", new class_1299<class_1297>(class_1297::new));
        field_41177.register("cobblemon:pokemon", new class_1299<PokemonEntity>(PokemonEntity::new));
        for (String sound : new String[]{"ui.button.click", "entity.experience_orb.pickup", "entity.player.levelup", "block.note_block.pling"}) {
            field_41172.register("minecraft:" + sound, new class_3414(class_2960.method_60655("minecraft", sound)));
        }
    }

    private class_7923() {
    }
}
