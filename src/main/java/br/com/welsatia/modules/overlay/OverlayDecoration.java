/*
 * Holds one decoration for an overlay: a type, a value, a size, an entity scale and two text
 * fields. The compact constructor replaces each null string and clamps every number, so no
 * instance holds a null or out-of-range value.
 */
package br.com.welsatia.modules.overlay;

public record OverlayDecoration(
        String type,
        String value,
        int size,
        int entityScale,
        String nbt,
        String aspects
) {
    public OverlayDecoration {
        type = type == null ? "item" : type.toLowerCase().substring(0, Math.min(type.length(), 16));
        value = value == null ? "" : value.substring(0, Math.min(value.length(), 128));
        size = Math.max(8, Math.min(size <= 0 ? 32 : size, 128));
        // An unset scale derives from the already-clamped size, so size 0 becomes 32 and the scale
        // becomes 16.
        entityScale = Math.max(1, Math.min(entityScale <= 0 ? Math.max(8, size / 2) : entityScale, 128));
        nbt = nbt == null ? "" : nbt.substring(0, Math.min(nbt.length(), 2048));
        aspects = aspects == null ? "" : aspects.substring(0, Math.min(aspects.length(), 512));
    }

    public static OverlayDecoration item(String id, int size) {
        return new OverlayDecoration("item", id, size, 0, "", "");
    }

    public static OverlayDecoration entity(String id, int size) {
        return new OverlayDecoration("entity", id, size, Math.max(8, size / 2), "", "");
    }
}
