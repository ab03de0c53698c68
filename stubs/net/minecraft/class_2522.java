// Stand-in for Minecraft's StringNbtReader (class_2522): parses SNBT text into compounds.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public final class class_2522 {
    private final String text;
    private int cursor;

    private class_2522(String text) {
        this.text = text;
    }

    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        class_2522 reader = new class_2522(snbt);
        class_2487 compound = reader.compound();
        reader.skipSpaces();
        if (reader.cursor < snbt.length()) {
            throw reader.error("Unexpected trailing data");
        }
        return compound;
    }

    private class_2487 compound() throws CommandSyntaxException {
        expect('{');
        class_2487 compound = new class_2487();
        while (!peek('}')) {
            String key = string();
            expect(':');
            compound.put(key, value());
            if (!peek('}')) {
                expect(',');
            }
        }
        expect('}');
        return compound;
    }

    private Object value() throws CommandSyntaxException {
        if (peek('{')) {
            return compound();
        }
        if (peek('[')) {
            expect('[');
            List<Object> list = new ArrayList<>();
            while (!peek(']')) {
                list.add(value());
                if (!peek(']')) {
                    expect(',');
                }
            }
            expect(']');
            return list;
        }
        boolean quoted = peek('"') || peek('\'');
        String value = string();
        if (!quoted && value.matches("[-+]?[0-9]*\\.?[0-9]+[bBsSlLfFdD]?")) {
            String digits = value.replaceAll("[bBsSlLfFdD]$", "");
            // Every integer becomes a Long, and every decimal or f/d-suffixed number a Double,
            // with the suffix dropped. Minecraft keeps byte, short, int, long, float and double
            // tags apart, reads a plain integer as an int, and reads true and false as bytes
            // rather than as strings.
            return digits.contains(".") || value.matches(".*[fFdD]") ? (Object) Double.parseDouble(digits) : (Object) Long.parseLong(digits);
        }
        return value;
    }

    private String string() throws CommandSyntaxException {
        skipSpaces();
        if (cursor < text.length() && (text.charAt(cursor) == '"' || text.charAt(cursor) == '\'')) {
            char quote = text.charAt(cursor++);
            StringBuilder value = new StringBuilder();
            while (cursor < text.length() && text.charAt(cursor) != quote) {
                char next = text.charAt(cursor++);
                value.append(next == '\\' && cursor < text.length() ? text.charAt(cursor++) : next);
            }
            expect(quote);
            return value.toString();
        }
        int start = cursor;
        while (cursor < text.length() && (Character.isLetterOrDigit(text.charAt(cursor)) || "_-.+".indexOf(text.charAt(cursor)) >= 0)) {
            cursor++;
        }
        if (start == cursor) {
            throw error("Expected value");
        }
        return text.substring(start, cursor);
    }

    private boolean peek(char expected) {
        skipSpaces();
        return cursor < text.length() && text.charAt(cursor) == expected;
    }

    private void expect(char expected) throws CommandSyntaxException {
        if (!peek(expected)) {
            throw error("Expected '" + expected + "'");
        }
        cursor++;
    }

    private void skipSpaces() {
        while (cursor < text.length() && Character.isWhitespace(text.charAt(cursor))) {
            cursor++;
        }
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + text);
    }
}
