/*
 * Tests MenuCondition on its own: single expressions read as booleans, with a fallback for what
 * can't be read, and requirement groups that pass when enough of their requirements are met.
 */
package br.com.welsatia.modules.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MenuConditionTest {
    /**
     * Fills only the type, input, output and optional slots; every other slot is null.
     */
    private static MenuRequirement compare(String type, String input, String output, Boolean optional) {
        return new MenuRequirement(type, null, null, null, null, null, input, output, null, null, null, optional, null, null, null);
    }

    /**
     * Names the requirements r0, r1 and so on in order.
     */
    private static MenuRequirementGroup group(Integer minimum, MenuRequirement... requirements) {
        Map<String, MenuRequirement> named = new LinkedHashMap<>();
        for (MenuRequirement requirement : requirements) {
            named.put("r" + named.size(), requirement);
        }
        return new MenuRequirementGroup(minimum, null, named, null, null);
    }

    @Test
    void literalsAndBlanksAndUnreadableExpressions() {
        // Literals are trimmed and read in any case; a blank string is false whatever the
        // fallback.
        assertTrue(MenuCondition.test(" TRUE ", false));
        assertFalse(MenuCondition.test("false", true));
        assertFalse(MenuCondition.test("  ", false));
        // An unresolved placeholder can't be read, so the fallback comes back.
        assertTrue(MenuCondition.test("%vault_eco_balance%", true));
        assertFalse(MenuCondition.test("%vault_eco_balance%", false));
    }

    @Test
    void eachComparatorComparesNumbersByValue() {
        Map<String, Boolean> cases = Map.of("3 >= 2", true, "2 >= 2.0", true, "2 <= 1", false, "10 > 9", true, "-1 < -2", false,
                "1.50 == 1.5", true, "1 != 1.0", false, "2 > 2", false, "2 <= 2.0", true, "2.0 < 2", false);
        // Each case passes the opposite of its expected value as fallback, so a fallback result
        // would fail it; 1.50 == 1.5 shows numbers compare by value.
        cases.forEach((expression, expected) -> assertEquals(expected, MenuCondition.test(expression, !expected), expression));
    }

    @Test
    void textComparesOnlyForEquality() {
        assertTrue(MenuCondition.test("a == a", false));
        assertTrue(MenuCondition.test("Steve != Alex", false));
        // Text never equals a number, and ordering on text is false even with fallback true.
        assertFalse(MenuCondition.test("10 == ten", true));
        assertFalse(MenuCondition.test("b > a", true));
    }

    @Test
    void requirementGroupsNeedTheirMinimumAndIgnoreOptionalOnes() {
        MenuRequirement met = compare(">=", "5", "3", null);
        MenuRequirement unmet = compare("==", "a", "b", null);
        // A type with no input or output does not fail the group here.
        MenuRequirement serverOnly = compare("has permission", null, null, null);
        // The comparator comes in its own ninth argument, and 1 > 2 fails.
        MenuRequirement byComparator = new MenuRequirement("comparison", null, null, null, null, null, "1", "2", ">", null, null, null,
                null, null, null);
        assertTrue(MenuCondition.test((MenuRequirementGroup) null));
        assertTrue(MenuCondition.test(group(null, met, serverOnly)));
        assertFalse(MenuCondition.test(group(null, met, unmet)));
        assertFalse(MenuCondition.test(group(null, byComparator)));
        // Minimum 1 of met and unmet passes; minimum 2 fails.
        assertTrue(MenuCondition.test(group(1, met, unmet)));
        assertFalse(MenuCondition.test(group(2, met, unmet)));
        assertTrue(MenuCondition.test(group(null, met, compare("==", "a", "b", true))));
        // Optional requirements are skipped even when met, so this one doesn't make up the minimum
        // of 1.
        assertFalse(MenuCondition.test(group(1, unmet, compare(">", "2", "1", true))));
    }
}
