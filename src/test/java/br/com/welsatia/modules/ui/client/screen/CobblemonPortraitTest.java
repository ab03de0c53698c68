/*
 * Checks that Cobblemon species are drawn as portraits, both as entities in a menu page and as
 * overlay decorations. entities wraps entity objects into a 220x140 menu page. entity places each
 * one as a 36x36 left-aligned box at y 30, with aspects and nbt passed as JSON strings. Tests open
 * the menu with MenuScreenTest.open, render the screen and read the printed portrait or entity
 * draws.
 */
package br.com.welsatia.modules.ui.client.screen;

import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static br.com.welsatia.modules.ui.client.screen.MenuScreenTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welsatia.modules.overlay.OverlayDecoration;
import br.com.welsatia.modules.overlay.OverlayDefinition;
import br.com.welsatia.modules.overlay.network.OverlayPayload;

import com.google.gson.Gson;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;

class CobblemonPortraitTest {
    private static String entities(String... entities) {
        return "{\"width\":220,\"height\":140,\"page\":{\"entities\":[" + String.join(",", entities) + "]}}";
    }

    private static String entity(String type, String aspects, String nbt, int x) {
        return "{\"type\":\"" + type + "\",\"aspects\":" + new Gson().toJson(aspects) + ",\"nbt\":" + new Gson().toJson(nbt)
                + ",\"x\":" + x + ",\"y\":30,\"width\":36,\"height\":36,\"align\":\"left\"}";
    }

    @Test
    void aSpeciesDrawsOnePortraitWithTheMergedAspectsAtItsAlignedPlace() {
        // The 220x140 panel is centred in 480x270 at (480 - 220) / 2 = 130 and (270 - 140) / 2 =
        // 65. The aspect string and the nbt list are merged and printed in alphabetical order.
        String output = fresh(open("dex", "1", entities(entity("cobblemon:pikachu", "shiny", "{aspects:[\"male\"]}", 10))), "screen");
        // Left-aligned: the portrait's centre is half its 36 px width into the box at panel 10,30.
        assertTrue(output.contains("draw portrait cobblemon:pikachu scale 13.0 aspects [male, shiny] at 158,95"));
        assertFalse(output.contains("draw entity"));
    }

    @Test
    void aspectsAreReadFromListsQuotesAndSeparatorsWithoutEmptiesOrPlaceholders() {
        // Eevee mixes a bracketed list with double and single quotes, a semicolon, a comma and a
        // %missing% placeholder, and its nbt holds aspects both at the top and in a nested
        // compound; none and Empty Slot give no aspects.
        String output = fresh(open("dex", "1", entities(
                entity("cobblemon:eevee", "[\"shiny\", 'alolan'];  galarian,%missing%", "{aspects:['female'],Other:{aspects:[\"big\"]}}", 10),
                entity("cobblemon:squirtle", "none", "", 60), entity("cobblemon:charmander", "Empty Slot", "{aspects:[]}", 110))), "screen");
        assertTrue(output.contains("cobblemon:eevee scale 13.0 aspects [alolan, big, female, galarian, shiny]"));
        assertTrue(output.contains("cobblemon:squirtle scale 13.0 aspects []"));
        assertTrue(output.contains("cobblemon:charmander scale 13.0 aspects []"));
    }

    @Test
    void aSpeciesWhosePortraitFailsFallsBackToASpawnedEntityCarryingIt() {
        // Rendering the screen twice draws the fallback entity twice, carrying the species and the
        // nbt as given.
        String output = fresh(open("dex", "1", entities(entity("cobblemon:ditto", "", "{Level:5}", 10))), "screen", "screen");
        assertFalse(output.contains("draw portrait"));
        assertEquals(2, output.split("draw entity cobblemon:pokemon \\{Level:5\\} species ditto", -1).length - 1);
    }

    @Test
    void anOverlayPokemonDecorationDrawsAPortraitWithACappedScale() {
        fresh();
        // A decoration of type pokemon with a bare species name is drawn as cobblemon:bulbasaur,
        // and its size 36 gives the same 13.0 scale as the 36 px menu box.
        ClientPlayNetworking.receive(new OverlayPayload(OverlayDefinition.builder("mon").lines("A wild one")
                .leftDecorations(List.of(new OverlayDecoration("pokemon", "bulbasaur", 36, 20, "", ""))).build(), false, 0L, -1L));
        assertTrue(play("hud").contains("draw portrait cobblemon:bulbasaur scale 13.0 aspects []"));
    }
}
