/*
 * Holds hover text lines; a null list reads as empty.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuHover(List<String> text) {
    public List<String> textOrEmpty() {
        return text == null ? List.of() : text;
    }
}
