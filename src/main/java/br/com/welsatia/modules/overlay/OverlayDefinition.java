/*
 * Describes one on-screen overlay: text lines, anchor and offset, duration, colours, decorations
 * on each side, size and a sound. The compact constructor replaces nulls, caps list and string
 * lengths and clamps sizes, timing and sound values, whether the record is built directly or
 * through Builder. Builder keeps its own defaults and passes setter values through unchecked. All
 * validation happens in the constructor when build is called.
 */
package br.com.welsatia.modules.overlay;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public record OverlayDefinition(
        String id,
        List<String> lines,
        OverlayPosition position,
        int x,
        int y,
        int padding,
        int durationSeconds,
        int backgroundColor,
        int textColor,
        int progressColor,
        boolean showProgress,
        boolean shadow,
        boolean renderOverScreens,
        List<OverlayDecoration> leftDecorations,
        List<OverlayDecoration> rightDecorations,
        boolean mirrorDecorations,
        int width,
        int height,
        boolean decorationsOutside,
        String sound,
        float soundVolume,
        float soundPitch
) {
    public OverlayDefinition {
        // A blank id such as "  " becomes "default"; any other id is cut to 64 characters but not
        // trimmed.
        id = id == null || id.isBlank() ? "default" : id.substring(0, Math.min(id.length(), 64));
        // Keeps the first 64 lines, maps null entries to empty strings and cuts each line to 4096
        // characters; toList stores an unmodifiable list.
        lines = lines == null ? List.of() : lines.stream()
                .limit(64L)
                .map(line -> line == null ? "" : line.substring(0, Math.min(line.length(), 4096)))
                .toList();
        position = position == null ? OverlayPosition.TOP_CENTER : position;
        padding = Math.max(0, Math.min(padding, 128));
        // Zero means the 10-second default, and the rest is clamped to -1 through 86400. For
        // example, -5 becomes -1 and 100000 becomes 86400.
        durationSeconds = durationSeconds == 0 ? 10 : Math.max(-1, Math.min(durationSeconds, 86400));
        // Nulls are filtered before the limit, so [null, a, b, c, d, e] keeps a through d.
        leftDecorations = leftDecorations == null ? List.of() : leftDecorations.stream()
                .filter(Objects::nonNull)
                .limit(4L)
                .toList();
        rightDecorations = rightDecorations == null ? List.of() : rightDecorations.stream()
                .filter(Objects::nonNull)
                .limit(4L)
                .toList();
        // Width and height are only clamped to 0 through 4096; x, y and the three colours are
        // stored as given.
        width = Math.max(0, Math.min(width, 4096));
        height = Math.max(0, Math.min(height, 4096));
        sound = sound == null ? "" : sound.substring(0, Math.min(sound.length(), 128));
        soundVolume = Math.max(0.0F, Math.min(soundVolume, 4.0F));
        // A pitch at or below zero is replaced by 1.0 before clamping to 0.1 through 4.0, so 0
        // gives 1.0 while 0.05 gives 0.1.
        soundPitch = Math.max(0.1F, Math.min(soundPitch <= 0.0F ? 1.0F : soundPitch, 4.0F));
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    /**
     * Collects settings through chained setters and creates the record in build; its padding
     * default of 10 differs from the raw 0 the constructor would keep.
     */
    public static final class Builder {
        private final String id;
        private List<String> lines = List.of();
        private OverlayPosition position = OverlayPosition.TOP_CENTER;
        private int x;
        private int y;
        private int padding = 10;
        private int durationSeconds = 10;
        private int backgroundColor = 0xAA101010;
        private int textColor = 0xFFFFFFFF;
        private int progressColor = 0xFF00FFFF;
        private boolean showProgress = true;
        private boolean shadow = true;
        private boolean renderOverScreens = true;
        private List<OverlayDecoration> leftDecorations = List.of();
        private List<OverlayDecoration> rightDecorations = List.of();
        private boolean mirrorDecorations;
        private int width;
        private int height;
        private boolean decorationsOutside;
        private String sound = "";
        private float soundVolume = 1.0F;
        private float soundPitch = 1.0F;

        private Builder(String id) {
            this.id = id;
        }

        public Builder lines(List<String> lines) {
            this.lines = lines == null ? List.of() : lines;
            return this;
        }

        public Builder lines(String... lines) {
            // Arrays.asList wraps the array, but the constructor's stream builds its own list, so
            // later edits to the array do not reach a built definition.
            this.lines = lines == null ? List.of() : Arrays.asList(lines);
            return this;
        }

        /**
         * A null position is accepted here and becomes TOP_CENTER in the record constructor.
         */
        public Builder position(OverlayPosition position) {
            this.position = position;
            return this;
        }

        public Builder position(String position) {
            this.position = OverlayPosition.fromString(position);
            return this;
        }

        public Builder x(int x) {
            this.x = x;
            return this;
        }

        public Builder y(int y) {
            this.y = y;
            return this;
        }

        public Builder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder durationSeconds(int durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder progressColor(int progressColor) {
            this.progressColor = progressColor;
            return this;
        }

        public Builder showProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public Builder shadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder renderOverScreens(boolean renderOverScreens) {
            this.renderOverScreens = renderOverScreens;
            return this;
        }

        /**
         * A null list is accepted here and becomes an empty list in the constructor.
         */
        public Builder leftDecorations(List<OverlayDecoration> leftDecorations) {
            this.leftDecorations = leftDecorations;
            return this;
        }

        public Builder rightDecorations(List<OverlayDecoration> rightDecorations) {
            this.rightDecorations = rightDecorations;
            return this;
        }

        public Builder mirrorDecorations(boolean mirrorDecorations) {
            this.mirrorDecorations = mirrorDecorations;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder decorationsOutside(boolean decorationsOutside) {
            this.decorationsOutside = decorationsOutside;
            return this;
        }

        public Builder sound(String sound) {
            this.sound = sound;
            return this;
        }

        public Builder soundVolume(float soundVolume) {
            this.soundVolume = soundVolume;
            return this;
        }

        public Builder soundPitch(float soundPitch) {
            this.soundPitch = soundPitch;
            return this;
        }

        /**
         * Setter values are checked only here, through the record constructor, so a builder can
         * hold out-of-range values until build runs.
         */
        public OverlayDefinition build() {
            return new OverlayDefinition(id, lines, position, x, y, padding, durationSeconds, backgroundColor, textColor,
                    progressColor, showProgress, shadow, renderOverScreens, leftDecorations, rightDecorations,
                    mirrorDecorations, width, height, decorationsOutside, sound, soundVolume, soundPitch);
        }
    }
}
