/*
 * Runs scripted client sessions and checks the text log they return. fresh and play take steps
 * such as mouse, click, type, scroll and screen, and play carries on from the state the previous
 * call left. Most tests send a welsatia:open_menu payload whose page JSON is laid out in a centred
 * panel. They then read the drawn boxes back from the log and compare them with the JSON offsets.
 * Other tests cover refreshing an open menu, scaling in a small window, scrolling, and the color
 * and texture parsers on their own.
 */
package br.com.welsatia.modules.ui.client.screen;

import static br.com.welsatia.Session.boxes;
import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static br.com.welsatia.example.ExampleHost.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class MenuScreenTest {
    /**
     * One element of each kind listed here, at known offsets inside a 220 by 140 panel; the
     * conditional texts, the hidden object and the tooltip item give the cases the drawing test
     * checks.
     */
    static final String PAGE = """
            {"width":220,"height":140,"page":{"title":"Shop",
             "texts":[{"id":"shown","text":"visible","x":8,"y":24,"width":60,"height":10,"visibleIf":"3 >= 2"},
                      {"id":"gone","text":"hidden","x":8,"y":34,"width":60,"height":10,"hiddenIf":"a == a"}],
             "lines":[{"id":"rule","x":8,"y":46,"width":100,"height":1,"color":"#FF0000"}],
             "images":[{"id":"img","texture":"item/diamond","x":120,"y":24,"width":16,"height":16}],
             "items":[{"id":"gem","item":"minecraft:emerald","x":140,"y":24,"count":2,"tooltip":["Emerald"]}],
             "heads":[{"id":"head","owner":"Alex","x":160,"y":24}],
             "players":[{"id":"me","x":180,"y":24,"width":20,"height":30}],
             "entities":[{"id":"pig","type":"minecraft:pig","x":200,"y":24,"width":16,"height":16,"followMouse":false}],
             "charts":[{"id":"chart","x":8,"y":50,"width":90,"height":20,"labels":["a","b"],"values":[1,2],"color":"#00FF00"}],
             "groups":[{"id":"group","title":"Group","x":4,"y":22,"width":110,"height":50,"color":"#0000FF"}],
             "tables":[{"id":"table","x":8,"y":74,"width":100,"headers":["Name","Qty"],"rows":[["x","1"],["y","2"]],"rowHeight":10}],
             "objects":[{"id":"off","hidden":true,"x":120,"y":60,"texts":[{"text":"secret","x":2,"y":2,"width":40,"height":10}]},
                        {"id":"on","hidden":false,"x":120,"y":60,"width":60,"height":30,
                         "texts":[{"text":"inner","x":2,"y":2,"width":40,"height":10}]}],
             "inputs":[{"id":"amount","text":"5","x":120,"y":100,"width":40,"height":14}],
             "selects":[{"id":"pick","x":165,"y":100,"width":40,"height":14,"options":[{"label":"One","value":"1"}]}],
             "buttons":[{"id":"ok","text":"OK","x":120,"y":118,"width":30,"height":14}]}}""";

    /**
     * Builds the step that delivers an open_menu payload, with the menu id, nonce and page JSON
     * packed as one Gson object after the payload id.
     */
    static String open(String menuId, String nonce, String json) {
        return "payload welsatia:open_menu " + new Gson().toJson(Map.of("menuId", menuId, "nonce", nonce, "json", json));
    }

    /**
     * Returns the first box logged for a draw prefix; index 0 is x, 1 is y and 2 is width, as the
     * tests read them.
     */
    private static float[] at(String output, String draw) {
        return boxes(output, draw).get(0);
    }

    @Test
    void joinSendsTheProtocolVersionAndTheFeatures() {
        String output = fresh("disconnect", "join");
        assertTrue(output.contains("sent UiVersionPayload[protocolVersion=1, modVersion=1.0.0]"));
        assertTrue(output.contains("sent UiFeaturesPayload[features=[nametag, overlay, ui]]"));
    }

    @Test
    void openMenuOpensTheScreenAndDrawsEachElementWhereItsJsonPutsIt() {
        // The 220x140 panel is centred in the 480x270 window at 130,65.
        String output = fresh(open("shop", "n1", PAGE), "mouse 275 95", "screen");
        assertTrue(class_310.method_1551().field_1755 instanceof MenuScreen);
        assertEquals(130.0F, at(output, "fill E0101820")[0]);
        // Each element sits at the panel origin plus its JSON offset: title 130+8=138, visible
        // text 65+24=89, red rule 65+46=111, diamond 130+120=250, emerald 130+140=270.
        assertEquals(138.0F, at(output, "text \"Shop\"")[0]);
        assertEquals(89.0F, at(output, "text \"visible\"")[1]);
        // hiddenIf a == a holds, so this text is left out, while visibleIf 3 >= 2 lets the other
        // one through.
        assertFalse(output.contains("text \"hidden\""));
        assertEquals(111.0F, at(output, "fill FFFF0000")[1]);
        assertEquals(250.0F, at(output, "texture minecraft:textures/item/diamond.png")[0]);
        assertEquals(270.0F, at(output, "item minecraft:emerald x2")[0]);
        // The head's offset 160,24 gives 290,89, and its owner name travels as the item's profile.
        assertTrue(output.contains("item minecraft:player_head x1 {profile=owner Alex} at 290,89"));
        // The player leans toward the mouse by its clamped offset; the pig, not following, looks
        // straight ahead.
        assertTrue(output.contains("entity Steve size 10 yaw 25.0 look 32.0,10.8 at 310,89"));
        assertTrue(output.contains("entity minecraft:pig size 8 yaw 25.0 look 0.0,0.0 at 330,89"));
        // The chart draws one green fill per value, two here.
        assertEquals(2, boxes(output, "fill FF00FF00").size());
        assertEquals(134.0F, at(output, "outline FF0000FF")[0]);
        // The header row is at 65+74=139 and each body row adds 10, so the second row, y, is at
        // 159.
        assertEquals(159.0F, at(output, "text \"y\"")[1]);
        // Object texts are offset from their object, 65+60+2=127, and the object with hidden true
        // draws nothing.
        assertEquals(127.0F, at(output, "text \"inner\"")[1]);
        assertFalse(output.contains("text \"secret\""));
        // The input's black box is at 65+100=165.
        assertEquals(165.0F, at(output, "fill FF000000")[1]);
        assertTrue(output.contains("text \"One\""));
        assertTrue(output.contains("text \"OK\""));
        String[] draws = output.strip().split("\n");
        // The tooltip is the last draw, 12 right and 12 up from the mouse at 275,95, which lies
        // over the emerald's 16-pixel box at 270,89.
        assertTrue(draws[draws.length - 1].startsWith("  draw tooltip Emerald at 287,83"));
    }

    @Test
    void theSameMenuReSentRefreshesTheOpenScreenAndKeepsTheFocusedInput() {
        // 255,170 lands inside the amount input, which spans 250 to 290 and 165 to 179, so typing
        // 7 makes its text 57.
        fresh(open("shop", "n1", PAGE), "click 255 170", "type 7");
        Object screen = class_310.method_1551().field_1755;
        String output = play(open("shop", "n2", PAGE.replace("\"visible\"", "\"again\"")), "type 8", "screen");
        // The same screen object stays open; no new one replaces it.
        assertEquals(screen, class_310.method_1551().field_1755);
        assertTrue(output.contains("text \"again\""));
        // The focused input kept 57 and took the 8.
        assertTrue(output.contains("text \"578_\""));
    }

    @Test
    void headsTakeTheirOwnerAndWithoutTheOnlineSkinAnOfflineId() {
        String heads = """
                {"page":{"heads":[{"owner":"Alex","x":0,"y":30},{"owner":"Alex","useOnlineSkin":false,"x":20,"y":30},
                 {"uuid":"%s","x":40,"y":30},{"uuid":"%s","useOnlineSkin":false,"x":60,"y":30}]}}""".formatted(uuid("Bob"), uuid("Bob"));
        // With no size in the JSON, the head at x 0 draws at 112, and each later one is 20 further
        // right.
        String output = fresh(open("heads", "1", heads), "screen");
        assertTrue(output.contains("player_head x1 {profile=owner Alex} at 112"));
        // An owner with the online skin off also gets the offline id of that name.
        assertTrue(output.contains("player_head x1 {profile=owner Alex " + uuid("Alex") + "} at 132"));
        // A uuid alone keeps that id with the name shown as ?, and with the online skin off it
        // gets no profile.
        assertTrue(output.contains("player_head x1 {profile=owner ? " + uuid("Bob") + "} at 152"));
        assertTrue(output.contains("player_head x1 at 172"));
    }

    @Test
    void aSmallWindowScalesThePanelDown() {
        // In a 240 by 135 window the panel shrinks by 0.85: 220 by 140 becomes 187 by 119, so x is
        // (240-187)/2=26.5 and y is (135-119)/2=8.
        float[] panel = at(fresh("window 240 135", open("shop", "n1", PAGE), "screen"), "fill E0101820");
        assertEquals(220 * 0.85F, panel[2], 0.01F);
        assertEquals((240 - 220 * 0.85F) / 2, panel[0], 0.01F);
        assertEquals(8.0F, panel[1], 0.01F);
    }

    @Test
    void aTallPageScrollsUnderTheTitleWithItsScrollbar() {
        String tall = """
                {"width":200,"height":100,"scrollbar":{"enabled":true},"page":{"title":"Tall",
                 "texts":[{"text":"top","x":8,"y":24,"width":60,"height":10},{"text":"bottom","x":8,"y":150,"width":60,"height":10}]}}""";
        // The 200 by 100 panel sits at 140,85, bottom at 150 lies outside the view, and the clip
        // starts at 85+20=105, under the title.
        String before = fresh(open("tall", "1", tall), "screen");
        assertFalse(before.contains("\"bottom\""));
        assertEquals(105.0F, at(before, "scissor")[1]);
        // One wheel step moves the content up 12, so top goes from 109 to 97.
        String scrolled = play("scroll -1", "screen");
        assertTrue(scrolled.contains("scrolled: true"));
        assertEquals(85 + 24 - 12, at(scrolled, "text \"top\"")[1]);
        // A large scroll stops at 68, putting bottom at 85+150-68=167, while the title keeps its
        // place and the scrollbar is drawn.
        String end = play("scroll -100", "screen");
        assertEquals(85 + 150 - 68, at(end, "text \"bottom\"")[1]);
        assertEquals(at(before, "text \"Tall\"")[1], at(end, "text \"Tall\"")[1]);
        assertFalse(boxes(end, "fill FF3BAFDA").isEmpty());
        // Re-sending the same menu id with PAGE, which enables no scrollbar, leaves a screen that
        // does not scroll.
        assertTrue(play(open("tall", "2", PAGE), "scroll -1").contains("scrolled: false"));
    }

    @Test
    void colorsParseAsHexWithOrWithoutAlpha() {
        // Six hex digits get alpha FF; eight are read as ARGB, after trimming and in either case.
        assertEquals(0xFF3BAFDA, ColorParser.parse("#3BAFDA", 0));
        assertEquals(0x803BAFDA, ColorParser.parse(" 803bafda ", 0));
        // Null, empty, the wrong digit count, non-hex digits, a sign or a color name each give the
        // fallback, 7 here.
        for (String bad : new String[]{null, "", "#12345", "#GGGGGG", "-12345", "red"}) {
            assertEquals(7, ColorParser.parse(bad, 7), bad);
        }
    }

    @Test
    void texturesResolveToKnownResourcesOnly() {
        class_2960 diamond = class_2960.method_60655("minecraft", "textures/item/diamond.png");
        // A short path expands to the minecraft namespace under textures with .png, and the full
        // id resolves to the same resource.
        assertEquals(Optional.of(diamond), ClientTextureResolver.resolve("item/diamond"));
        assertEquals(Optional.of(diamond), ClientTextureResolver.resolve("minecraft:textures/item/diamond.png"));
        // A missing resource, an invalid id and a blank string give empty.
        assertEquals(Optional.empty(), ClientTextureResolver.resolve("item/missing"));
        assertEquals(Optional.empty(), ClientTextureResolver.resolve("Bad Name"));
        assertEquals(Optional.empty(), ClientTextureResolver.resolve(" "));
    }
}
