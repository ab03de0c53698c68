package br.com.welsatia.modules.ui.menu;

import java.util.List;

/**
 * A player head of the owner (name or uuid), drawn as a player head item.
 */
public record MenuHead(
        String id,
        String owner,
        String uuid,
        int x,
        int y,
        Integer size,
        Boolean useOnlineSkin,
        MenuBorder border,
        MenuHover hover,
        List<String> tooltip
) {
    public int sizeOrDefault() {
        return size == null ? 16 : Math.max(size, 1);
    }
}
