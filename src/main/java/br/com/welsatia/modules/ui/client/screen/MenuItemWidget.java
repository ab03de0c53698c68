/*
 * Draws an item stack built from a registry id, with scale, count label and optional head profile,
 * then a border and hover tooltip over the configured box. The stack is rebuilt on every draw.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuItem;

import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_7923;

public class MenuItemWidget implements class_4068 {
    private final int x;
    private final int y;
    private final MenuItem item;

    public MenuItemWidget(int x, int y, MenuItem item) {
        this.x = x;
        this.y = y;
        this.item = item;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_1799 stack = stack();
        if (!stack.method_7960()) {
            float scale = item.scaleOrDefault();
            // Translating and then scaling makes the item grow from the box corner at (x, y),
            // where the draw at 0,0 lands. The pop restores the matrix for later widgets.
            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y, 0.0F);
            context.method_51448().method_22905(scale, scale, 1.0F);
            context.method_51427(stack, 0, 0);
            context.method_51432(class_310.method_1551().field_1772, stack, 0, 0, countText(stack));
            context.method_51448().method_22909();
        }
        UiRenderUtils.drawBorder(context, x, y, item.widthOrDefault(), item.heightOrDefault(), item.border(), 0x993BAFDA);
        if (UiRenderUtils.contains(x, y, item.widthOrDefault(), item.heightOrDefault(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, item.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    private class_1799 stack() {
        // Null item text becomes empty; an unparsable or unknown id falls back to
        // class_1799.field_8037.
        class_2960 id = class_2960.method_12829(item.item() == null ? "" : item.item());
        if (id == null) {
            return class_1799.field_8037;
        }
        Optional<class_1792> resolved = class_7923.field_41178.method_17966(id);
        if (resolved.isEmpty()) {
            return class_1799.field_8037;
        }
        class_1799 stack = new class_1799(resolved.get());
        stack.method_7939(item.countOrDefault());
        // A null useOnlineSkin counts as true; only an explicit false turns it off.
        HeadRenderHelper.applyHeadProfile(stack, item.skullOwner(), item.skullUuid(), !Boolean.FALSE.equals(item.useOnlineSkin()));
        return stack;
    }

    private String countText(class_1799 stack) {
        // An explicit count text, even an empty one, replaces the number; otherwise the count
        // shows only above 1, and null is passed for 1 or less.
        if (item.countText() != null) {
            return item.countText();
        }
        return stack.method_7947() > 1 ? String.valueOf(stack.method_7947()) : null;
    }
}
