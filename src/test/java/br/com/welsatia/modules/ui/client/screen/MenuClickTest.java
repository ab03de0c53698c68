/*
 * Opens one form menu and drives it with clicks, typing, keys and waits, checking the
 * MenuClickPayload lines the host prints as sent. Each payload carries the menu id and nonce, the
 * clicked element's id, a click type, and the form state of every input and select. click builds
 * the expected line, and sent counts how many payloads went out.
 */
package br.com.welsatia.modules.ui.client.screen;

import static br.com.welsatia.Session.fresh;
import static br.com.welsatia.Session.play;
import static br.com.welsatia.modules.ui.client.screen.MenuScreenTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class MenuClickTest {
    // The 220x140 panel sits at 130,65: amount input at 138,89, search input at 138,107, select at
    // 230,89, button at 290,89, and the table's first cells at 138,135 and 188,135.
    private static final String FORM = """
            {"width":220,"height":140,"page":{"title":"Form",
             "inputs":[{"id":"amount","text":"1","x":8,"y":24,"width":60,"height":14,"maxLength":3,"submitOnEnter":true,"enterButton":"buy"},
                       {"id":"search","placeholder":"Search...","x":8,"y":42,"width":80,"height":14,"changeButton":"filter",
                        "filterDelayMillis":50,"deleteFilterDelayMillis":1000,"minSearchLength":3}],
             "selects":[{"id":"sort","x":100,"y":24,"width":50,"height":14,"filterDelayMillis":50,
                         "options":[{"label":"Name","value":"name"},{"label":"Price","value":"price"},{"label":"Date","value":"date"}]}],
             "buttons":[{"id":"buy","text":"Buy","x":160,"y":24,"width":40,"height":14}],
             "tables":[{"id":"t","x":8,"y":70,"width":100,"rowHeight":10,"showHeader":false,
                        "cells":[[{"id":"cell","text":"row","left_click_commands":["a"],"cooldownMillis":1000},{"id":"plain","text":"x","right_click_commands":["b"]}]]}]}}""";

    private static String form(String... lines) {
        // Opens the menu in a fresh session and returns only what the given lines print.
        fresh(open("form", "n1", FORM));
        return play(lines);
    }

    private static String click(String element, String type, String formState) {
        return "sent MenuClickPayload[menuId=form, nonce=n1, buttonId=" + element + ", clickType=" + type + ", formState={" + formState + "}]";
    }

    private static int sent(String output) {
        // Splitting with limit -1 keeps trailing empties, so the piece count minus one equals the
        // number of occurrences.
        return output.split("sent MenuClickPayload", -1).length - 1;
    }

    @Test
    void aButtonSendsItsClickTypeWithTheFormState() {
        // A trailing 2 is the middle button and 1 is the right; with shift held, the right and
        // plain clicks become shift_right and shift_left.
        String output = form("click 295 95", "click 295 95 2", "shift true", "click 295 95 1", "click 295 95");
        assertTrue(output.contains(click("buy", "left", "amount=1, search=, sort=name")));
        assertTrue(output.contains(click("buy", "middle", "amount=1, search=, sort=name")));
        assertTrue(output.contains(click("buy", "shift_right", "amount=1, search=, sort=name")));
        assertTrue(output.contains(click("buy", "shift_left", "amount=1, search=, sort=name")));
    }

    @Test
    void aTableCellWithCommandsSendsItsClickOncePerCooldown() {
        // The second click on cell falls inside its 1000 ms cooldown, and plain only has
        // right-click commands, so its left click sends nothing.
        String output = form("click 140 140", "click 140 140", "click 190 140", "click 190 140 1");
        assertEquals(2, sent(output));
        assertTrue(output.contains(click("cell", "left", "amount=1, search=, sort=name")));
        assertTrue(output.contains(click("plain", "right", "amount=1, search=, sort=name")));
    }

    @Test
    void enterInASubmitInputClicksItsEnterButtonAndTypingKeepsToTheMaxLength() {
        // The field starts at 1 and accepts only up to maxLength 3, so typing 2345 leaves 123.
        String output = form("click 140 90", "type 2345", "key enter");
        assertTrue(output.contains(click("buy", "left", "amount=123, search=, sort=name")));
        assertEquals(1, sent(output));
        // The search field has no submitOnEnter, so Enter sends nothing.
        assertEquals(0, sent(play("click 140 110", "key enter")));
    }

    @Test
    void aFilterInputClicksItsChangeButtonOnceTheDelayHasPassed() {
        // ab is shorter than minSearchLength 3, so no filter click follows.
        assertEquals(0, sent(form("click 140 110", "type ab", "wait 80")));
        String typed = play("type cd", "wait 1", "wait 80");
        assertEquals(1, sent(typed));
        assertTrue(typed.contains(click("filter", "left", "amount=1, search=abcd, sort=name")));
        // After a backspace the 1000 ms delete delay applies: nothing is sent at 80 ms, and the
        // click for abc comes by 1080 ms.
        assertEquals(0, sent(play("key backspace", "wait 80")));
        assertTrue(play("wait 1000").contains(click("filter", "left", "amount=1, search=abc, sort=name")));
        // ab is again too short, but clearing the field to empty still reports.
        assertEquals(0, sent(play("key backspace", "wait 1100")));
        assertTrue(play("key backspace", "key backspace", "wait 1100").contains(click("filter", "left", "amount=1, search=, sort=name")));
        fresh(open("form", "n1", "{\"width\":220,\"height\":140,\"page\":{\"inputs\":[{\"id\":\"name\",\"x\":8,\"y\":24,\"width\":60,"
                + "\"height\":14,\"filterOnType\":true,\"changeButton\":\"rename\",\"filterDelayMillis\":50}]}}"));
        // Without minSearchLength, the default of 1 lets a single character report after the 50 ms
        // delay.
        assertTrue(play("click 140 90", "type x", "wait 80").contains(click("rename", "left", "name=x")));
    }

    @Test
    void aSelectStepsThroughItsOptionsAndReportsAfterItsDelay() {
        // Two clicks step from name to price to date, and only the final value is reported once
        // the 50 ms delay has passed.
        assertEquals(0, sent(form("click 235 95", "click 235 95")));
        String output = play("wait 80", "wait 80");
        assertEquals(1, sent(output));
        assertTrue(output.contains(click("sort", "left", "amount=1, search=, sort=date")));
        // A third click wraps back to the first option, shown as Name.
        assertTrue(play("click 235 95", "screen").contains("text \"Name\""));
    }

    @Test
    void menuControlCloseAndEscCloseTheMenu() {
        // refresh leaves the menu screen open, close removes it, and Escape closes it too.
        form("payload welsatia:menu_control {\"action\":\"refresh\"}");
        assertNotNull(class_310.method_1551().field_1755);
        play("payload welsatia:menu_control {\"action\":\"close\"}");
        assertNull(class_310.method_1551().field_1755);
        form("key escape");
        assertNull(class_310.method_1551().field_1755);
    }
}
