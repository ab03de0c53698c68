package br.com.welsatia.modules.ui.menu;

import java.math.BigDecimal;
import java.util.List;

/**
 * Decides on the client what it can: conditions arrive with the server's placeholders filled in.
 * Requirement types that only the server can check (permission, money, ...) count as met.
 */
public final class MenuCondition {
    // Two-character comparators come first, so ">=" is not read as ">".
    private static final List<String> COMPARATORS = List.of("==", "!=", ">=", "<=", ">", "<");

    private MenuCondition() {
    }

    /**
     * A blank expression, or one that is neither a boolean literal nor a comparison, gives the
     * fallback. For example, "3 >= 2" is true and "a == b" is false.
     */
    public static boolean test(String expression, boolean fallback) {
        if (expression == null || expression.isBlank()) return fallback;
        String trimmed = expression.trim();
        if (trimmed.equalsIgnoreCase("true")) return true;
        if (trimmed.equalsIgnoreCase("false")) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            for (String comparator : COMPARATORS) {
                if (trimmed.startsWith(comparator, i)) {
                    return compare(trimmed.substring(0, i), comparator, trimmed.substring(i + comparator.length()));
                }
            }
        }
        return fallback;
    }

    /**
     * A null group passes. Otherwise at least minimum_requirements of the non-optional requirements
     * must pass, all of them by default; optional ones never fail the group.
     */
    public static boolean test(MenuRequirementGroup group) {
        if (group == null) return true;
        int required = 0;
        int passed = 0;
        for (MenuRequirement requirement : group.requirementsOrEmpty().values()) {
            if (requirement == null || Boolean.TRUE.equals(requirement.optional())) continue;
            required++;
            if (test(requirement)) passed++;
        }
        int minimum = group.minimum_requirements() == null ? required : group.minimum_requirements();
        return passed >= minimum;
    }

    /**
     * A comparison requirement names its comparator as its type, or in comparator; it compares input
     * with output.
     */
    private static boolean test(MenuRequirement requirement) {
        String type = requirement.type() == null ? "" : requirement.type().trim();
        String comparator = COMPARATORS.contains(type) ? type
                : requirement.comparator() == null ? "" : requirement.comparator().trim();
        if (!COMPARATORS.contains(comparator)) return true;
        return compare(requirement.input(), comparator, requirement.output());
    }

    /**
     * Numbers compare by value when both sides are numbers. Otherwise == and != compare the trimmed
     * text, and the ordering comparators fail.
     */
    private static boolean compare(String left, String comparator, String right) {
        String a = left == null ? "" : left.trim();
        String b = right == null ? "" : right.trim();
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if (x != null && y != null) {
            int order = x.compareTo(y);
            return switch (comparator) {
                case "==" -> order == 0;
                case "!=" -> order != 0;
                case ">=" -> order >= 0;
                case "<=" -> order <= 0;
                case ">" -> order > 0;
                default -> order < 0;
            };
        }
        return switch (comparator) {
            case "==" -> a.equals(b);
            case "!=" -> !a.equals(b);
            default -> false;
        };
    }

    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
