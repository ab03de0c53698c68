// Stand-in for Minecraft's Style (class_2583): the formatting codes a text carries.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583("");
    private final String codes;

    private class_2583(String codes) {
        this.codes = codes;
    }

    public class_2583 method_27706(class_124 formatting) {
        return new class_2583(codes + formatting);
    }

    @Override
    public String toString() {
        return codes;
    }
}
