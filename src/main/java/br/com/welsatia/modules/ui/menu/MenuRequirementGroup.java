/*
 * Record grouping named requirements with a minimum count, a stop-at-success flag and group-level
 * deny and success commands. Its accessors replace a null map or list with an empty immutable one.
 */
package br.com.welsatia.modules.ui.menu;

import java.util.List;
import java.util.Map;

public record MenuRequirementGroup(
        Integer minimum_requirements,
        Boolean stop_at_success,
        Map<String, MenuRequirement> requirements,
        List<String> deny_commands,
        List<String> success_commands
) {
    public Map<String, MenuRequirement> requirementsOrEmpty() {
        return requirements == null ? Map.of() : requirements;
    }

    public List<String> denyCommandsOrEmpty() {
        return deny_commands == null ? List.of() : deny_commands;
    }

    public List<String> successCommandsOrEmpty() {
        return success_commands == null ? List.of() : success_commands;
    }
}
