// Stand-in for Minecraft's OrderedText (class_5481): one wrapped row of text.
package net.minecraft;

public final class class_5481 {
    private final String text;

    class_5481(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
