/*
 * Result of a menu load: a count of loaded menus plus one error per failed file, so failed() is
 * the error count.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuLoadReport(
        int loaded,
        List<MenuLoadError> errors
) {
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public int failed() {
        return errors.size();
    }

    public record MenuLoadError(String file, String reason) {
    }
}
