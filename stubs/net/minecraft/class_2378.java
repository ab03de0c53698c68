// Stand-in for Minecraft's Registry (class_2378): ids mapped to values, both ways.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    /**
     * A repeated id overwrites here; Minecraft's registry throws on duplicates.
     */
    T register(String id, T value) {
        entries.put(class_2960.method_12829(id), value);
        return value;
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }

    public class_2960 method_10221(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
