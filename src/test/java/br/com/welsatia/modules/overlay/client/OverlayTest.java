/*
 * Sends overlay payloads straight to the client networking layer and checks the HUD draws the host
 * prints for a 480x270 window. Cards built by card have a solid FF123456 background, zero padding
 * and no progress strip, so cardBox can find the card's box as the first fill of that colour. show
 * passes a false flag and a server time of 0, leaving only the expiry to vary. The replace test
 * uses the true flag with an id to clear that card.
 */
package br.com.welsatia.modules.overlay.client;

import static br.com.welsatia.Session.boxes;
import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welsatia.modules.overlay.OverlayDecoration;
import br.com.welsatia.modules.overlay.OverlayDefinition;
import br.com.welsatia.modules.overlay.OverlayPosition;
import br.com.welsatia.modules.overlay.network.OverlayPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

import org.junit.jupiter.api.Test;

class OverlayTest {
    private static OverlayDefinition.Builder card(String id, String... lines) {
        return OverlayDefinition.builder(id).lines(lines).backgroundColor(0xFF123456).padding(0).showProgress(false);
    }

    private static void show(OverlayDefinition.Builder overlay, long expiresAtMillis) {
        ClientPlayNetworking.receive(new OverlayPayload(overlay.build(), false, 0L, expiresAtMillis));
    }

    private static float[] cardBox(String output) {
        return boxes(output, "fill FF123456").get(0);
    }

    @Test
    void anOverlayCrossesItsCodecAndDrawsItsCardDecorationsAndSound() {
        fresh();
        show(card("quest", "Quest started", "Find the diamond").position(OverlayPosition.TOP_RIGHT).padding(6).durationSeconds(5)
                .showProgress(true).progressColor(0xFF00FFFF).leftDecorations(List.of(OverlayDecoration.item("minecraft:diamond", 16)))
                .rightDecorations(List.of(OverlayDecoration.entity("minecraft:pig", 24))).sound("minecraft:entity.player.levelup"), 600_000L);
        String output = play("hud");
        assertTrue(output.contains("sound minecraft:entity.player.levelup volume 1.0 pitch 1.0"));
        float[] card = cardBox(output);
        // TOP_RIGHT keeps a 4 px margin: the card's right edge is 480 - 4 = 476 and its top is 4.
        assertEquals(476.0F, card[0] + card[2]);
        assertEquals(4.0F, card[1]);
        assertTrue(output.contains("text \"Quest started\""));
        assertTrue(output.contains("text \"Find the diamond\""));
        // Inside the card, the left item sits 4 px from the card's left edge and the entity falls
        // within the last 32 px.
        assertEquals(card[0] + 4, boxes(output, "item minecraft:diamond").get(0)[0]);
        assertTrue(boxes(output, "entity minecraft:pig").get(0)[0] > card[0] + card[2] - 32);
        // The progress strip is the bottom 2 px of the card and is under 2 px wide right after
        // showing.
        float[] strip = boxes(output, "fill FF00FFFF").get(0);
        assertEquals(card[1] + card[3] - 2, strip[1]);
        assertTrue(strip[2] < 2.0F);
    }

    @Test
    void decorationsOutsideSitBesideTheCard() {
        fresh();
        show(card("out", "text").decorationsOutside(true).leftDecorations(List.of(OverlayDecoration.item("minecraft:stone", 16)))
                .rightDecorations(List.of(OverlayDecoration.item("minecraft:paper", 16))), -1L);
        String output = play("hud");
        float[] card = cardBox(output);
        // Outside the card each side gets a 24 px slot: the stone sits 4 px into the slot left of
        // the card, and the paper sits 4 px past the card's right edge.
        assertEquals(card[0] - 24 + 4, boxes(output, "item minecraft:stone").get(0)[0]);
        assertEquals(card[0] + card[2] + 4, boxes(output, "item minecraft:paper").get(0)[0]);
    }

    @Test
    void theCodecKeepsEveryField() {
        // Sets every builder option, including a generic pokemon decoration with all six fields,
        // so a lost field breaks the equality below.
        OverlayDefinition definition = OverlayDefinition.builder("codec").lines("a", "b").position(OverlayPosition.BOTTOM_LEFT).x(-3).y(7)
                .padding(5).durationSeconds(-1).backgroundColor(0x80112233).textColor(0xFF445566).progressColor(0xFF778899)
                .showProgress(false).shadow(false).renderOverScreens(false)
                .leftDecorations(List.of(new OverlayDecoration("pokemon", "pikachu", 20, 9, "{a:1}", "shiny")))
                .rightDecorations(List.of(OverlayDecoration.item("minecraft:stone", 12))).mirrorDecorations(true).width(100).height(40)
                .decorationsOutside(true).sound("minecraft:ui.button.click").soundVolume(0.5F).soundPitch(1.5F).build();
        OverlayPayload payload = new OverlayPayload(definition, true, 123L, 456L);
        // The round trip through playS2C().transmit must give back a payload equal to the
        // original.
        assertEquals(payload, PayloadTypeRegistry.playS2C().transmit(payload));
    }

    @Test
    void eachPositionAnchorsTheCardWithItsOffset() {
        fresh();
        for (OverlayPosition position : OverlayPosition.values()) {
            show(card("anchor", "x").position(position).x(2).y(3), -1L);
            float[] card = cardBox(play("hud"));
            // Edge anchors expect a 4 px margin, and centred ones expect the centred place plus
            // the offset, as (480 - 40) / 2 + 2 = 222 for a card 40 px wide. The vertical centre
            // is truncated to an int before adding 3.
            float x = position.name().endsWith("LEFT") ? 4 : position.name().endsWith("RIGHT") ? 480 - card[2] : (480 - card[2]) / 2 + 2;
            float y = position.name().startsWith("TOP") ? 4 : position.name().startsWith("BOTTOM") ? 266 - card[3] : (int) (270 - card[3]) / 2 + 3;
            // Every result is capped so the card ends at least 4 px inside the right and bottom
            // edges.
            assertEquals(Math.min(x, 476 - card[2]), card[0], position.name());
            assertEquals(Math.min(y, 266 - card[3]), card[1], position.name());
        }
    }

    @Test
    void theSameIdReplacesInPlaceClearRemovesAndTimeExpires() throws InterruptedException {
        fresh();
        show(card("a", "one"), -1L);
        show(card("b", "bee"), -1L);
        show(card("a", "two"), -1L);
        String replaced = play("hud");
        assertFalse(replaced.contains("\"one\""));
        // Replacing a keeps its original slot ahead of b, so two prints before bee.
        assertTrue(replaced.indexOf("\"two\"") < replaced.indexOf("\"bee\""));

        // The true flag with id a and no lines removes card a.
        ClientPlayNetworking.receive(new OverlayPayload(card("a").build(), true, 0L, 0L));
        // The server's clock says one second to go; the expiry is counted from the local clock.
        ClientPlayNetworking.receive(new OverlayPayload(card("soon", "soon").build(), false, 5_000L, 6_000L));
        String cleared = play("hud");
        assertFalse(cleared.contains("\"two\""));
        assertTrue(cleared.contains("\"soon\""));
        // 1.2 s passes the one second left, so soon has expired while bee, shown with -1, remains.
        Thread.sleep(1_200);
        String expired = play("hud");
        assertFalse(expired.contains("\"soon\""));
        assertTrue(expired.contains("\"bee\""));
    }

    @Test
    void theCardMovesBelowBossBars() {
        fresh("bossbars 2");
        show(card("boss", "below"), -1L);
        // With two boss bars the card's top is expected at 12 + 2 * 19 + 4 = 54.
        assertEquals(12 + 2 * 19 + 4, cardBox(play("hud"))[1]);
    }

    @Test
    void longLinesWrapAndTooManyRowsEndInAnEllipsis() {
        fresh("window 120 60");
        // In a 120x60 window the first line wraps at word breaks into three rows. Five rows fit,
        // so the fifth, l3, ends in an ellipsis and l4 is dropped.
        show(card("wrap", "alpha beta gamma delta epsilon zeta eta theta", "l2", "l3", "l4").padding(2), -1L);
        String output = play("hud");
        for (String row : new String[]{"alpha beta gamma", "delta epsilon zeta", "eta theta", "l2", "l3..."}) {
            assertTrue(output.contains("text \"" + row + "\""), row);
        }
        assertFalse(output.contains("\"l4"));
        // A word too long for the row is cut and ends in an ellipsis; the same id replaces the
        // earlier card.
        show(card("wrap", "abcdefghijklmnopqrstuvwxyz").padding(2), -1L);
        assertTrue(play("hud").contains("text \"abcdefghijklmno...\""));
    }

    @Test
    void nothingIsDrawnWithTheHudHiddenOrOverAScreenAndLeavingClearsAll() {
        fresh();
        show(card("over", "over screens"), -1L);
        show(card("under", "under screens").renderOverScreens(false), -1L);
        assertFalse(play("hide-hud true", "hud").contains("draw"));
        // Opening a menu puts a screen up, and under it only the card not set to renderOverScreens
        // false still draws.
        String withScreen = play("hide-hud false", "payload welsatia:open_menu {\"menuId\":\"m\",\"nonce\":\"1\",\"json\":\"{}\"}", "hud");
        assertTrue(withScreen.contains("\"over screens\""));
        assertFalse(withScreen.contains("\"under screens\""));
        // A world change clears every card, and so do a disconnect and rejoin.
        assertFalse(play("world", "hud").contains("draw"));
        show(card("again", "again"), -1L);
        assertFalse(play("disconnect", "join", "hud").contains("draw"));
    }
}
