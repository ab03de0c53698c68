/*
 * Drives nametag payloads through the example host and checks what rendering a player prints. Each
 * test builds a sync payload from JSON line objects and replays it in a fresh session where Alex
 * has joined. It then reads the printed world-text draws, the label messages or the cache state.
 * The helpers keep every line at scale 1 with a shadow, a 60 px wrap width and 0.25-block rows, so
 * only text, offset, background, opacities and see-through vary. State carries over between play
 * calls inside a test, so later steps see the tag set up by earlier ones.
 */
package br.com.welsatia.modules.nametag.client;

import static br.com.welsatia.Session.boxes;
import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static br.com.welsatia.example.ExampleHost.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class NametagTest {
    /**
     * Builds the host command that delivers a nametag_sync payload for the named player's uuid;
     * each element of lines must already be a JSON object.
     */
    private static String sync(String player, String... lines) {
        return "payload welsatia:nametag_sync {\"playerId\":\"" + uuid(player) + "\",\"lines\":[" + String.join(",", lines) + "]}";
    }

    /**
     * Produces one line object. The text goes through Gson, so it is a quoted JSON string even
     * when it holds component JSON. backgroundEnabled is true only when background is non-null;
     * otherwise backgroundColor is written as the string null.
     */
    private static String line(String text, float yOffset, String background, int backgroundOpacity, int textOpacity,
            boolean seeThrough) {
        return String.format(Locale.ROOT, "{\"text\":%s,\"yOffset\":%s,\"scale\":1,\"backgroundEnabled\":%s,\"backgroundColor\":\"%s\","
                        + "\"backgroundOpacity\":%d,\"shadowed\":true,\"seeThrough\":%s,\"textOpacity\":%d,\"lineWidthPixels\":60,"
                        + "\"lineHeightBlocks\":0.25}", new Gson().toJson(text), yOffset, background != null, background,
                backgroundOpacity, seeThrough, textOpacity);
    }

    /**
     * Starts a fresh session, adds Alex, syncs his lines and renders him, then returns everything
     * printed.
     */
    private static String tagged(String... lines) {
        return fresh("player Alex", sync("Alex", lines), "render Alex");
    }

    @Test
    void syncDrawsTheTagAboveThePlayerAndHidesItsVanillaLabel() {
        // The first line's text is component JSON, printed flattened as [M] Alex; its opacity 128
        // becomes the 80 alpha byte ahead of FF0000.
        String output = tagged(line("{\"text\":\"[M] \",\"extra\":[\"Alex\"]}", 0.5F, "#FF0000", 128, 255, true),
                line("plain", 0.0F, null, 0, 255, false));
        assertTrue(output.contains("vanilla label hidden"));
        // A see-through line is drawn twice: with its background and no shadow, then with the shadow.
        assertTrue(output.contains("\"[M] Alex\" color FFFFFFFF bg 80FF0000 shadow false see-through"));
        assertTrue(output.contains("\"[M] Alex\" color FFFFFFFF bg 00000000 shadow true normal"));
        assertTrue(output.contains("\"plain\" color FFFFFFFF bg 00000000 shadow true normal"));
    }

    @Test
    void aSyncOfMoreThanSixteenLinesDecodesAndDrawsTheFirstSixteen() {
        // Seventeen lines, l0 to l16, one more than the sixteen that are drawn.
        String[] lines = new String[17];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = line("l" + i, 0.0F, null, 0, 255, false);
        }
        String output = tagged(lines);
        assertTrue(output.contains("world-text \"l15\""));
        assertFalse(output.contains("world-text \"l16\""));
    }

    @Test
    void aWrappedLinePushesTheLaterLinesDown() {
        // "one two three" wraps at 60 px into two rows at 1.8 + 0.5 + 0.25 blocks and 0.25 below,
        // whatever the line's scale.
        String output = tagged(line("one two three", 0.5F, null, 0, 255, false).replace("\"scale\":1", "\"scale\":2"),
                line("four", 0.25F, null, 0, 255, false));
        // The box's second value is the printed y, so the first row is expected highest and each
        // later row 0.25 lower.
        assertEquals(2.55F, boxes(output, "world-text \"one two\"").get(0)[1], 0.001F);
        assertEquals(2.30F, boxes(output, "world-text \"three\"").get(0)[1], 0.001F);
        assertEquals(2.05F, boxes(output, "world-text \"four\"").get(0)[1], 0.001F);
    }

    @Test
    void removeTakesTheTagAwayAndTheLabelComesBack() {
        // Tags Alex first; the play call below keeps that session.
        tagged(line("tag", 0.0F, null, 0, 255, false));
        String output = play("payload welsatia:nametag_remove {\"playerId\":\"" + uuid("Alex") + "\"}", "render Alex");
        assertTrue(output.contains("vanilla label shown"));
        assertFalse(output.contains("world-text"));
    }

    @Test
    void theLocalPlayersTagShowsOnlyWithDebugSelf() {
        // Steve is the local player joined by fresh; syncing his tag already hides his label but
        // draws no text.
        String hidden = fresh(sync("Steve", line("me", 0.0F, null, 0, 255, false)), "render Steve");
        assertTrue(hidden.contains("vanilla label hidden"));
        assertFalse(hidden.contains("world-text"));
        // Turning debug_self on draws the cached tag without a new sync.
        String shown = play("payload welsatia:nametag_debug_self {\"enabled\":true}", "render Steve");
        assertTrue(shown.contains("world-text \"me\""));
        assertTrue(play("payload welsatia:nametag_remove {\"playerId\":\"" + uuid("Steve") + "\"}", "render Steve")
                .contains("vanilla label shown"));
    }

    @Test
    void joinDisconnectAndWorldChangeClearTheTagsAndDebugSelf() {
        // The same setup is repeated before each of the three events, and the event name labels
        // any failing assertion.
        for (String event : new String[]{"join offline", "disconnect", "world"}) {
            tagged(line("tag", 0.0F, null, 0, 255, false));
            play("payload welsatia:nametag_debug_self {\"enabled\":true}", event);
            assertNull(ClientNametagCache.entry(uuid("Alex")), event);
            assertFalse(ClientNametagCache.debugSelf(), event);
        }
    }

    @Test
    void nothingIsDrawnWhileTheHudIsHidden() {
        tagged(line("tag", 0.0F, null, 0, 255, false));
        // Bob has no tag, so his vanilla label shows while the HUD is visible.
        assertTrue(play("player Bob", "render Bob").contains("vanilla label shown"));
        String output = play("hide-hud true", "render Alex", "render Bob");
        assertFalse(output.contains("world-text"));
        // With the HUD hidden, Bob's label is not reported as shown either.
        assertFalse(output.contains("label shown"));
    }

    @Test
    void backgroundColoursAndOpacitiesAreParsedAndClamped() {
        // Opacities clamp to 0..255. For hex, 64 gives alpha 40 and text opacity 300 gives FF. For
        // rgb, the three parts are trimmed, 300 caps to FF in both its blue part and its alpha,
        // and text opacity -5 becomes 00. bad has only two parts and opacity -5, leaving 00000000.
        // long's eight-digit hex gives black at full opacity.
        String output = tagged(line("hex", 0.0F, "#00FF00", 64, 300, false), line("rgb", 0.0F, " 1, 2 ,300", 300, -5, false),
                line("bad", 0.0F, "1,2", -5, 255, false), line("long", 0.0F, "#FF112233", 255, 255, false));
        assertTrue(output.contains("\"hex\" color FFFFFFFF bg 4000FF00"));
        assertTrue(output.contains("\"rgb\" color 00FFFFFF bg FF0102FF"));
        assertTrue(output.contains("\"bad\" color FFFFFFFF bg 00000000"));
        assertTrue(output.contains("\"long\" color FFFFFFFF bg FF000000"));
    }

    @Test
    void theReplayEditorHidesAllTagsOrSomePlayersTags() {
        tagged(line("tag", 0.0F, null, 0, 255, false));
        play("player Bob", sync("Bob", line("bob", 0.0F, null, 0, 255, false)));
        // With the replay editor's nametag switch off, no tag is drawn at all.
        assertFalse(play("flashback nametags false", "render Alex").contains("world-text"));
        // Hiding one player drops only Alex's tag; Bob's still draws.
        String hideOne = play("flashback nametags true", "flashback hide Alex", "render Alex", "render Bob");
        assertFalse(hideOne.contains("\"tag\""));
        assertTrue(hideOne.contains("\"bob\""));
        // After flashback export Bob no tag is drawn; a further flashback off brings it back, and
        // an invisible player gets none.
        assertFalse(play("flashback off", "flashback export Bob", "render Bob").contains("world-text"));
        assertTrue(play("flashback off", "render Bob").contains("world-text \"bob\""));
        assertFalse(play("invisible Bob true", "render Bob").contains("world-text"));
    }
}
