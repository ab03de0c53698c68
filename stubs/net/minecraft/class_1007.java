// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): the mixin target; nothing is woven here.
package net.minecraft;

public class class_1007 {
}
