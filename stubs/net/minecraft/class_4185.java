// Stand-in for Minecraft's ButtonWidget (class_4185): a pressable widget; subclasses say what a press does.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4185 extends class_4264 {
    public static final class_7841 field_40754 = Supplier::get;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    public interface class_4241 {
        void method_25345(class_4185 button);
    }

    public interface class_7841 {
        class_5250 narrate(Supplier<class_5250> message);
    }
}
