// Stand-in for Minecraft's VertexConsumerProvider (class_4597): where world text is drawn; drawing is
// recorded in the draw log instead.
package net.minecraft;

public interface class_4597 {
}
