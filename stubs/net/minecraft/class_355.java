// Stand-in for Minecraft's PlayerListHud (class_355): the mixin target; nothing is woven here.
package net.minecraft;

public class class_355 {
}
