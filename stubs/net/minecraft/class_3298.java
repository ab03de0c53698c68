// Stand-in for Minecraft's Resource (class_3298): one found resource.
package net.minecraft;

public class class_3298 {
}
