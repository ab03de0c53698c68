/*
 * Record for one requirement check, holding its type, the values it compares and flags such as
 * optional and strict, plus the commands to run on success and on denial. The two command
 * accessors give empty lists in place of null.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;

public record MenuRequirement(
        String type,
        String value,
        String currency,
        String permission,
        List<String> permissions,
        Integer minimum,
        String input,
        String output,
        String comparator,
        Double amount,
        Boolean level,
        Boolean optional,
        Boolean strict,
        List<String> success_commands,
        List<String> deny_commands
) {
    public List<String> successCommandsOrEmpty() {
        return success_commands == null ? List.of() : success_commands;
    }

    public List<String> denyCommandsOrEmpty() {
        return deny_commands == null ? List.of() : deny_commands;
    }
}
