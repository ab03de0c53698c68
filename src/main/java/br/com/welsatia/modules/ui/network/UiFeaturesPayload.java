/*
 * Sends a list of UI feature names under welsatia:ui_features as a count followed by each name.
 * The writer cuts the list to 64 names and turns null names into empty strings. The reader rejects
 * an out-of-range count, skips blank names and returns an unmodifiable copy.
 */
package br.com.welsatia.modules.ui.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UiFeaturesPayload(List<String> features) implements class_8710 {

    public static final class_8710.class_9154<UiFeaturesPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("welsatia", "ui_features"));

    private static final int MAX_FEATURES = 64;
    private static final int MAX_FEATURE_LENGTH = 64;

    public static final class_9139<class_9129, UiFeaturesPayload> CODEC = class_9139.method_56438(
                    (payload, buffer) -> {
                        List<String> safeFeatures = payload.features() == null ? List.of() : payload.features();
                        // The count sent is min(size, 64). With 80 features the count is 64, and
                        // limit(64) then writes exactly 64 names, so the count and the entries
                        // agree.
                        buffer.method_10804(Math.min(safeFeatures.size(), MAX_FEATURES));
                        safeFeatures.stream()
                                .limit(MAX_FEATURES)
                                .map(feature -> feature == null ? "" : feature)
                                .forEach(feature -> buffer.method_10788(feature, MAX_FEATURE_LENGTH));
                    },
                    buffer -> {
                        int count = buffer.method_10816();
                        // Counts outside 0..64 throw rather than being clamped, so a bad count
                        // fails the whole read.
                        if (count < 0 || count > MAX_FEATURES) {
                            throw new IllegalArgumentException("Invalid UI feature count: " + count);
                        }

                        List<String> features = new ArrayList<>(Math.min(count, MAX_FEATURES));
                        for (int i = 0; i < count; i++) {
                            String feature = buffer.method_10800(MAX_FEATURE_LENGTH);
                            // Each blank entry, including the empty strings written for null
                            // names, is still read so the buffer stays aligned, but it is not
                            // kept. The list can therefore be shorter than count.
                            if (!feature.isBlank()) {
                                features.add(feature);
                            }
                        }
                        return new UiFeaturesPayload(List.copyOf(features));
                    }
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
