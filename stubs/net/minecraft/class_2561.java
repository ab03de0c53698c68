// Stand-in for Minecraft's Text (class_2561): literal text, and text components read from JSON.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text == null ? "" : text);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    final class class_2562 {
        private class_2562() {
        }

        /** Reads a JSON string, array or object ("text" or "translate", then "extra"); JSON null gives null. */
        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            return read(JsonParser.parseString(json));
        }

        private static class_5250 read(JsonElement element) {
            if (element.isJsonNull()) {
                return null;
            }
            if (element.isJsonPrimitive()) {
                return method_43470(element.getAsString());
            }
            if (element.isJsonArray()) {
                class_5250 text = method_43473();
                element.getAsJsonArray().forEach(part -> text.method_10852(read(part)));
                return text;
            }
            JsonObject object = element.getAsJsonObject();
            String key = object.has("text") ? "text" : "translate";
            if (!object.has(key)) {
                throw new JsonParseException("no text or translate in " + element);
            }
            // The value becomes literal text here, so a translate key is shown untranslated. Its
            // with arguments, style fields such as color, and other content kinds are ignored,
            // unlike in Minecraft.
            class_5250 text = method_43470(object.get(key).getAsString());
            if (object.has("extra")) {
                object.getAsJsonArray("extra").forEach(part -> text.method_10852(read(part)));
            }
            return text;
        }
    }
}
