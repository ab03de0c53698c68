// Stand-in for Minecraft's ResourceManager (class_3300): a resource exists when it is on the class path
// under assets/, or is one of a few vanilla textures.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public class class_3300 {
    private static final Set<String> VANILLA = Set.of("minecraft:textures/item/diamond.png", "minecraft:textures/item/paper.png",
            "minecraft:textures/gui/sprites/widget/button.png", "minecraft:textures/gui/sprites/widget/button_highlighted.png");

    public Optional<class_3298> method_14486(class_2960 id) {
        boolean found = VANILLA.contains(id.toString())
                || getClass().getResource("/assets/" + id.method_12836() + "/" + id.method_12832()) != null;
        return found ? Optional.of(new class_3298()) : Optional.empty();
    }
}
