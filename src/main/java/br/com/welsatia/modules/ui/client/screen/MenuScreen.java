/*
 * Draws one menu page from a definition and sends element clicks back to the server. build() turns
 * the page into placed element lists and widgets and records the lowest content edge, which bounds
 * scrolling. Rendering, clicks and scrolling all map the window's mouse into panel coordinates
 * through the same scale and offset. The tick sends search filters and select changes once their
 * delays pass, and refresh() rebuilds for a re-sent page while keeping scroll and focus.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuButton;
import br.com.welsatia.modules.ui.menu.MenuChart;
import br.com.welsatia.modules.ui.menu.MenuDefinition;
import br.com.welsatia.modules.ui.menu.MenuEntity;
import br.com.welsatia.modules.ui.menu.MenuGroup;
import br.com.welsatia.modules.ui.menu.MenuHead;
import br.com.welsatia.modules.ui.menu.MenuImage;
import br.com.welsatia.modules.ui.menu.MenuInput;
import br.com.welsatia.modules.ui.menu.MenuItem;
import br.com.welsatia.modules.ui.menu.MenuLine;
import br.com.welsatia.modules.ui.menu.MenuObject;
import br.com.welsatia.modules.ui.menu.MenuPage;
import br.com.welsatia.modules.ui.menu.MenuPlayer;
import br.com.welsatia.modules.ui.menu.MenuScrollbar;
import br.com.welsatia.modules.ui.menu.MenuSelect;
import br.com.welsatia.modules.ui.menu.MenuTable;
import br.com.welsatia.modules.ui.menu.MenuTableCell;
import br.com.welsatia.modules.ui.menu.MenuText;
import br.com.welsatia.modules.ui.menu.MenuTitleLine;
import br.com.welsatia.modules.ui.network.MenuClickPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_437;

/**
 * Shows one menu page in a centred panel that scales down to fit a smaller window. Element
 * coordinates are relative to the panel's top-left corner. The scroll offset is part of the frame
 * transform, so widgets, scissors, tooltips and clicks all use panel coordinates, and the title bar
 * is drawn at the scroll offset to stay in place.
 */
public class MenuScreen extends class_437 {
    /**
     * Kept free on every side of the window when the panel is scaled down to fit.
     */
    private static final int MARGIN = 8;
    /**
     * Panel pixels scrolled per unit of wheel movement.
     */
    private static final int SCROLL_STEP = 12;
    /**
     * Default colour for group frames, lines, table grid lines and borders.
     */
    private static final int ACCENT = 0x993BAFDA;
    /**
     * Passed to the page as the mouse position while the mouse is outside the page area.
     */
    private static final int OUTSIDE = -100_000;
    /**
     * Fixed for the screen's life; the nonce and definition are replaced by refresh() and the
     * nonce goes back in every click.
     */
    private final String menuId;
    private String nonce;
    private MenuDefinition definition;
    /**
     * Panel pixels scrolled down, kept between 0 and maxScroll().
     */
    private int scroll;
    /**
     * Lowest bottom edge of any placed element, recomputed by build(); with padding it sets how
     * far the page scrolls.
     */
    private int contentBottom;
    /**
     * All these lists, and the maps below except cellClicks, are emptied and refilled by build().
     */
    private final List<Placed<MenuGroup>> groups = new ArrayList<>();
    private final List<Placed<MenuLine>> lines = new ArrayList<>();
    private final List<Placed<MenuChart>> charts = new ArrayList<>();
    private final List<Placed<MenuTable>> tables = new ArrayList<>();
    private final List<Placed<MenuText>> texts = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private final List<MenuInputWidget> inputs = new ArrayList<>();
    private final List<MenuSelectWidget> selects = new ArrayList<>();
    private final List<TexturedMenuButtonWidget> buttons = new ArrayList<>();
    /**
     * Last seen text of each input, to tell a real change from a repeat and a deletion from
     * typing.
     */
    private final Map<MenuInputWidget, String> inputTexts = new HashMap<>();
    /**
     * Insertion-ordered, so due filters are sent in the order their inputs first changed; a new
     * change only updates the time.
     */
    private final Map<MenuInputWidget, PendingFilter> pendingFilters = new LinkedHashMap<>();
    /**
     * Time of each select's last change, waiting for its delay in the tick.
     */
    private final Map<MenuSelectWidget, Long> pendingSelects = new LinkedHashMap<>();
    /**
     * Last click time by cell id. Kept across refreshes, so a cooldown outlasts the server's resend.
     */
    private final Map<String, Long> cellClicks = new HashMap<>();

    /**
     * Builds at once, so a new screen is ready to draw without a refresh.
     */
    public MenuScreen(String menuId, String nonce, MenuDefinition definition) {
        super(class_2561.method_43470(menuId));
        this.menuId = menuId;
        this.nonce = nonce;
        this.definition = definition;
        build();
    }

    public String menuId() {
        return menuId;
    }

    /**
     * Shows the re-sent page with the new nonce. The input that had focus keeps it, with the text
     * typed since.
     */
    public void refresh(String nonce, MenuDefinition definition) {
        // Taken before build(), because build() replaces every input widget.
        MenuInputWidget focused = focusedInput();
        this.nonce = nonce;
        this.definition = definition;
        build();
        // New content may be shorter; for example scroll 120 with a new maxScroll of 40 becomes
        // 40.
        scroll = Math.min(scroll, maxScroll());
        if (focused == null || focused.id() == null) {
            return;
        }
        // The focused input is matched to its new widget by id; an input without an id loses
        // focus.
        for (MenuInputWidget input : inputs) {
            if (focused.id().equals(input.id())) {
                // The typed text is copied over only when it differs from what the server sent.
                if (!input.method_1882().equals(focused.method_1882())) {
                    input.method_1852(focused.method_1882());
                }
                input.method_25365(true);
            }
        }
    }

    private void build() {
        // Pending filters and selects are dropped too, so a change waiting when the page is
        // re-sent is not sent.
        for (List<?> list : List.of(groups, lines, charts, tables, texts, drawables, inputs, selects, buttons)) {
            list.clear();
        }
        inputTexts.clear();
        pendingFilters.clear();
        pendingSelects.clear();
        contentBottom = 0;
        MenuPage page = definition.page();
        if (page == null) {
            return;
        }
        // Page-level elements are placed at offset 0,0; each bottom function gives y plus height
        // for contentBottom.
        place(groups, page.groupsOrEmpty(), 0, 0, group -> group.y() + group.height());
        place(lines, page.linesOrEmpty(), 0, 0, line -> line.y() + line.heightOrDefault());
        place(charts, page.chartsOrEmpty(), 0, 0, chart -> chart.y() + chart.height());
        place(tables, page.tablesOrEmpty(), 0, 0, table -> table.y() + table.height());
        place(texts, page.textsOrEmpty(), 0, 0, text -> text.y() + text.height());
        addWidgets(0, 0, page.buttonsOrEmpty(), page.imagesOrEmpty(), page.itemsOrEmpty(), page.playersOrEmpty(),
                page.inputsOrEmpty(), page.selectsOrEmpty());
        // Heads are drawn as player_head item widgets scaled by size/16, so a size of 32 draws at
        // scale 2.0.
        for (MenuHead head : page.headsOrEmpty()) {
            int size = head.sizeOrDefault();
            drawables.add(new MenuItemWidget(head.x(), head.y(), new MenuItem(head.id(), "minecraft:player_head", head.x(), head.y(),
                    size, size, 1, size / 16.0F, null, head.owner(), head.uuid(), head.useOnlineSkin(), head.border(), head.hover(),
                    head.tooltip())));
            extend(head.y() + size);
        }
        for (MenuEntity entity : page.entitiesOrEmpty()) {
            drawables.add(new MenuEntityWidget(entity.x(), entity.y(), entity));
            extend(entity.y() + entity.height());
        }
        // Objects are drawn only when hidden is false; their children are placed from the object's
        // position.
        for (MenuObject object : page.objectsOrEmpty()) {
            // Hidden objects add nothing to contentBottom either, so they cannot stretch the
            // scroll range.
            if (object.hiddenOrDefault()) {
                continue;
            }
            extend(object.y() + object.height());
            place(texts, object.textsOrEmpty(), object.x(), object.y(), text -> text.y() + text.height());
            addWidgets(object.x(), object.y(), object.buttonsOrEmpty(), object.imagesOrEmpty(), object.itemsOrEmpty(),
                    object.playersOrEmpty(), object.inputsOrEmpty(), object.selectsOrEmpty());
        }
    }

    /**
     * Each element keeps the offset of its owner, and its own coordinates are added when it is
     * drawn.
     */
    private <T> void place(List<Placed<T>> target, List<T> elements, int x, int y, ToIntFunction<T> bottom) {
        for (T element : elements) {
            target.add(new Placed<>(x, y, element));
            extend(y + bottom.applyAsInt(element));
        }
    }

    /**
     * Widgets get absolute panel positions here, owner offset plus their own x and y.
     */
    private void addWidgets(int x, int y, List<MenuButton> buttons, List<MenuImage> images, List<MenuItem> items,
            List<MenuPlayer> players, List<MenuInput> inputs, List<MenuSelect> selects) {
        for (MenuImage image : images) {
            drawables.add(new MenuImageWidget(x + image.x(), y + image.y(), image));
            extend(y + image.y() + image.height());
        }
        for (MenuItem item : items) {
            drawables.add(new MenuItemWidget(x + item.x(), y + item.y(), item));
            extend(y + item.y() + item.heightOrDefault());
        }
        for (MenuPlayer player : players) {
            drawables.add(new MenuPlayerWidget(x + player.x(), y + player.y(), player));
            extend(y + player.y() + player.height());
        }
        for (MenuInput input : inputs) {
            MenuInputWidget widget = new MenuInputWidget(x + input.x(), y + input.y(), input);
            // The starting text is recorded before the listener is attached, so the first edit is
            // compared against it.
            inputTexts.put(widget, widget.method_1882());
            widget.method_1863(text -> inputChanged(widget, text));
            this.inputs.add(widget);
            extend(y + input.y() + input.height());
        }
        for (MenuSelect select : selects) {
            this.selects.add(new MenuSelectWidget(x + select.x(), y + select.y(), select,
                    changed -> pendingSelects.put(changed, System.currentTimeMillis())));
            extend(y + select.y() + select.height());
        }
        for (MenuButton button : buttons) {
            // Each button sends its own id with the click type its widget reports.
            this.buttons.add(new TexturedMenuButtonWidget(x + button.x(), y + button.y(), button, type -> click(button.id(), type)));
            extend(y + button.y() + button.height());
        }
    }

    private void extend(int bottom) {
        contentBottom = Math.max(contentBottom, bottom);
    }

    /**
     * A filtering input (filterOnType, or an id, placeholder or text that looks like a search) with a
     * change button waits for the delay after each change.
     */
    private void inputChanged(MenuInputWidget input, String text) {
        // put returns the previous text, so a shorter new text counts as a deletion; "abc" to "ab"
        // waits the deletion delay.
        String previous = inputTexts.put(input, text);
        // Nothing is queued without a change button to click, or when the text is unchanged.
        if ((input.filterOnType() || input.looksLikeSearch()) && !input.changeButton().isBlank() && !text.equals(previous)) {
            pendingFilters.put(input, new PendingFilter(System.currentTimeMillis(), previous != null && text.length() < previous.length()));
        }
    }

    /**
     * Sends the element's click with the form state: every shown input's text and select's value, by
     * id.
     */
    private void click(String elementId, String clickType) {
        // A blank id sends nothing, nor does a server that cannot receive the click channel.
        if (elementId == null || elementId.isBlank() || !ClientPlayNetworking.canSend(MenuClickPayload.ID)) {
            return;
        }
        // Inputs go in first, then selects; a select sharing an input's id overwrites that value.
        Map<String, String> formState = new LinkedHashMap<>();
        for (MenuInputWidget input : inputs) {
            if (input.id() != null) {
                formState.put(input.id(), input.method_1882());
            }
        }
        for (MenuSelectWidget select : selects) {
            if (select.id() != null) {
                formState.put(select.id(), select.value());
            }
        }
        ClientPlayNetworking.send(new MenuClickPayload(menuId, nonce, elementId, clickType, formState));
    }

    private float scale() {
        // Both ratios leave MARGIN on each side; a 300x200 window and a 400x300 menu give
        // min(284/400, 184/300), about 0.613.
        float fit = Math.min((field_22789 - MARGIN * 2) / (float) definition.widthOrDefault(),
                (field_22790 - MARGIN * 2) / (float) definition.heightOrDefault());
        // Never enlarged past 1 and never below 0.1.
        return Math.max(0.1F, Math.min(1.0F, fit));
    }

    private float left() {
        // Centres the scaled panel horizontally.
        return (field_22789 - definition.widthOrDefault() * scale()) / 2.0F;
    }

    private float top() {
        // Subtracting the scaled scroll moves content up; title and panel are drawn at y = scroll,
        // so they stay put on screen.
        return (field_22790 - definition.heightOrDefault() * scale()) / 2.0F - scroll * scale();
    }

    private boolean insidePage(double x, double y) {
        // Only the area below the title counts; with scroll 50, title 20 and height 200, y must be
        // in [70, 250).
        return x >= 0 && x < definition.widthOrDefault() && y >= scroll + definition.titleHeightOrDefault()
                && y < scroll + definition.heightOrDefault();
    }

    private int maxScroll() {
        // Example: content bottom 380, padding 8, height 300 gives 88; content that fits gives 0.
        return Math.max(0, contentBottom + definition.paddingOrDefault() - definition.heightOrDefault());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int width = definition.widthOrDefault();
        int height = definition.heightOrDefault();
        int titleHeight = definition.titleHeightOrDefault();
        float scale = scale();
        // Window mouse position turned into panel coordinates by undoing offset and scale.
        double x = (mouseX - left()) / scale;
        double y = (mouseY - top()) / scale;
        // Outside the visible page, elements get OUTSIDE, so neither hover nor tooltip fires under
        // the title or off the panel.
        int pageX = insidePage(x, y) ? (int) Math.floor(x) : OUTSIDE;
        int pageY = insidePage(x, y) ? (int) Math.floor(y) : OUTSIDE;

        // Panel drawing uses this translate and scale; the pop comes before flushTooltip, which
        // runs with the frame values given to beginTooltipFrame.
        context.method_51448().method_22903();
        context.method_51448().method_46416(left(), top(), 0.0F);
        context.method_51448().method_22905(scale, scale, 1.0F);
        UiRenderUtils.beginTooltipFrame(left(), top(), scale);
        drawPanel(context, width, height, titleHeight);
        // Clips content to the part below the title, in the same scrolled panel coordinates.
        UiRenderUtils.enableScissor(context, 0, scroll + titleHeight, width, scroll + height);
        // Draw order sets layering: groups, lines, charts, tables, free drawables, texts, then
        // inputs, selects and buttons on top.
        for (Placed<MenuGroup> group : groups) {
            drawGroup(context, group);
        }
        for (Placed<MenuLine> line : lines) {
            drawLine(context, line, pageX, pageY);
        }
        for (Placed<MenuChart> chart : charts) {
            drawChart(context, chart);
        }
        for (Placed<MenuTable> table : tables) {
            drawTable(context, table, pageX, pageY);
        }
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, pageX, pageY, delta);
        }
        for (Placed<MenuText> text : texts) {
            drawText(context, text, pageX, pageY);
        }
        for (List<? extends class_4068> widgets : List.of(inputs, selects, buttons)) {
            widgets.forEach(widget -> widget.method_25394(context, pageX, pageY, delta));
        }
        UiRenderUtils.disableScissor(context);
        // Drawn after the scissor is turned off, so the bar is not clipped.
        drawScrollbar(context, width, height, titleHeight);
        context.method_51448().method_22909();
        UiRenderUtils.flushTooltip(context);
    }

    private void drawPanel(class_332 context, int width, int height, int titleHeight) {
        // Panel and border start at y = scroll, which keeps them fixed on screen while content
        // scrolls.
        context.method_25294(0, scroll, width, scroll + height, ColorParser.parse(definition.background(), 0xE0101820));
        UiRenderUtils.drawBorder(context, 0, scroll, width, height, definition.border(), 0xFF3BAFDA);
        int padding = definition.paddingOrDefault();
        MenuPage page = definition.page();
        if (page != null && page.title() != null) {
            UiRenderUtils.drawSmartText(context, page.title(), padding, scroll, width - padding * 2, titleHeight, "left", "middle",
                    "#FFFFFFFF", false, true, 10, 1.0F);
        }
        MenuTitleLine line = definition.titleLineOrDefault();
        if (!line.enabledOrDefault()) {
            return;
        }
        // Line position and width come from the definition, falling back to the padding and title
        // height.
        int x = line.xOrDefault(padding);
        int y = scroll + line.yOrDefault(titleHeight);
        int lineWidth = line.widthOrDefault(width, x, padding);
        // A missing shadow becomes an all-null one, which then uses its own defaults.
        MenuTitleLine.Shadow shadow = line.shadow() == null ? new MenuTitleLine.Shadow(null, null, null, null) : line.shadow();
        if (shadow.enabledOrDefault()) {
            int shadowY = y + shadow.offsetYOrDefault();
            context.method_25294(x, shadowY, x + lineWidth, shadowY + shadow.heightOrDefault(), ColorParser.parse(shadow.color(), 0x22000000));
        }
        context.method_25294(x, y, x + lineWidth, y + line.heightOrDefault(), ColorParser.parse(line.color(), 0xFF3BAFDA));
    }

    private void drawScrollbar(class_332 context, int width, int height, int titleHeight) {
        MenuScrollbar scrollbar = definition.scrollbarOrDefault();
        int max = maxScroll();
        if (!scrollbar.enabledOrDefault() || max <= 0) {
            return;
        }
        int barWidth = scrollbar.widthOrDefault();
        // The bar sits 2 px inside the right edge and 2 px below the title, with a track 4 px
        // shorter than the visible area.
        int x = width - barWidth - 2;
        int top = scroll + titleHeight + 2;
        int trackHeight = height - titleHeight - 4;
        // The thumb is the visible share of the page, at least 8 px.
        int visible = height - titleHeight;
        // Example: height 200, title 20, max 180 gives visible 180 and track 176, so the thumb is
        // 176*180/360 = 88 px.
        int thumbHeight = Math.max(8, trackHeight * visible / (visible + max));
        // Moves in proportion to scroll: at scroll 90 of 180 with that thumb, it is 44 px down the
        // track.
        int thumbY = top + (trackHeight - thumbHeight) * scroll / max;
        context.method_25294(x, top, x + barWidth, top + trackHeight, ColorParser.parse(scrollbar.trackColor(), 0x66000000));
        context.method_25294(x, thumbY, x + barWidth, thumbY + thumbHeight, ColorParser.parse(scrollbar.thumbColor(), 0xFF3BAFDA));
        if (scrollbar.borderColor() != null) {
            context.method_49601(x, top, barWidth, trackHeight, ColorParser.parse(scrollbar.borderColor(), ACCENT));
        }
    }

    private void drawGroup(class_332 context, Placed<MenuGroup> placed) {
        MenuGroup group = placed.element();
        int x = placed.x() + group.x();
        int y = placed.y() + group.y();
        context.method_49601(x, y, group.width(), group.height(), ColorParser.parse(group.color(), ACCENT));
        if (group.title() != null) {
            UiRenderUtils.drawSmartText(context, group.title(), x + 4, y + 2, group.width() - 8, 10, "left", "top", group.color(),
                    false, true, 10, 1.0F);
        }
    }

    private void drawLine(class_332 context, Placed<MenuLine> placed, int mouseX, int mouseY) {
        MenuLine line = placed.element();
        int x = placed.x() + line.x();
        int y = placed.y() + line.y();
        context.method_25294(x, y, x + line.width(), y + line.heightOrDefault(), ColorParser.parse(line.color(), ACCENT));
        if (UiRenderUtils.contains(x, y, line.width(), line.heightOrDefault(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, line.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    /**
     * One row a value: the label in the left third, then a bar whose length is the value's share of
     * the largest value.
     */
    private void drawChart(class_332 context, Placed<MenuChart> placed) {
        MenuChart chart = placed.element();
        // Extra labels or values without a partner are ignored.
        int count = Math.min(chart.labelsOrEmpty().size(), chart.valuesOrEmpty().size());
        if (count == 0) {
            return;
        }
        int x = placed.x() + chart.x();
        int y = placed.y() + chart.y();
        // The largest of the shown values sets the full bar length.
        double max = chart.valuesOrEmpty().stream().limit(count).mapToDouble(Double::doubleValue).max().orElse(0.0);
        int rowHeight = chart.height() / count;
        int labelWidth = chart.width() / 3;
        int barWidth = chart.width() - labelWidth - 2;
        for (int i = 0; i < count; i++) {
            int rowY = y + i * rowHeight;
            UiRenderUtils.drawSmartText(context, chart.labelsOrEmpty().get(i), x, rowY, labelWidth, rowHeight, "left", "middle",
                    "#FFFFFFFF", false, true, 10, 1.0F);
            // Negative values draw no bar, and so does every row when the largest value is 0 or
            // less; barWidth 100, value 5 and max 20 give 25 px.
            int length = max <= 0 ? 0 : (int) Math.round(barWidth * Math.max(0.0, chart.valuesOrEmpty().get(i)) / max);
            context.method_25294(x + labelWidth + 2, rowY + 1, x + labelWidth + 2 + length, rowY + rowHeight - 1,
                    ColorParser.parse(chart.color(), 0xFF3BAFDA));
        }
    }

    private void drawText(class_332 context, Placed<MenuText> placed, int mouseX, int mouseY) {
        MenuText text = placed.element();
        if (!text.visibleOrDefault()) {
            return;
        }
        int x = placed.x() + text.x();
        int y = placed.y() + text.y();
        if (text.background() != null) {
            context.method_25294(x, y, x + text.width(), y + text.height(), ColorParser.parse(text.background(), 0));
        }
        UiRenderUtils.drawSmartText(context, text.text(), x, y, text.width(), text.height(), text.align(), text.verticalAlign(),
                text.color(), text.wrapOrDefault(), text.shadowOrDefault(), text.lineHeightOrDefault(), text.scaleOrDefault());
        UiRenderUtils.drawBorder(context, x, y, text.width(), text.height(), text.border(), ACCENT);
        if (UiRenderUtils.contains(x, y, text.width(), text.height(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, text.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    private void drawTable(class_332 context, Placed<MenuTable> placed, int mouseX, int mouseY) {
        MenuTable table = placed.element();
        TableGrid grid = grid(placed);
        // A table without its own width uses the sum of its column widths.
        int width = table.width() > 0 ? table.width() : grid.totalWidth();
        int height = grid.headerHeight() + grid.visibleRows() * grid.rowHeight();
        if (table.color() != null) {
            context.method_25294(grid.x(), grid.y(), grid.x() + width, grid.y() + height, ColorParser.parse(table.color(), 0));
        }
        if (grid.headerHeight() > 0) {
            context.method_25294(grid.x(), grid.y(), grid.x() + width, grid.y() + grid.headerHeight(),
                    ColorParser.parse(table.headerColor(), 0xCC1D2A30));
            for (int column = 0; column < table.headersOrEmpty().size(); column++) {
                UiRenderUtils.drawSmartText(context, table.headersOrEmpty().get(column), grid.columnX()[column] + 2, grid.y(),
                        grid.columnWidths()[column] - 4, grid.rowHeight(), table.alignmentFor(column), "middle", table.textColor(),
                        false, true, 10, table.textScaleOrDefault());
            }
        }
        for (int row = 0; row < grid.visibleRows(); row++) {
            int rowY = grid.y() + grid.headerHeight() + row * grid.rowHeight();
            // Odd rows (second, fourth, ...) use the alternate colour when one is set; rows
            // without a colour get no fill.
            String rowColor = row % 2 == 1 && table.alternateRowColor() != null ? table.alternateRowColor() : table.rowColor();
            if (rowColor != null) {
                context.method_25294(grid.x(), rowY, grid.x() + width, rowY + grid.rowHeight(), ColorParser.parse(rowColor, 0));
            }
            List<MenuTableCell> cells = grid.rows().get(row);
            // Cells beyond the column count are not drawn, and short rows leave their last columns
            // empty.
            for (int column = 0; column < cells.size() && column < grid.columnX().length; column++) {
                drawCell(context, table, column, cells.get(column), grid.columnX()[column], rowY, grid.columnWidths()[column],
                        grid.rowHeight(), mouseX, mouseY);
            }
        }
        if (table.showGridOrDefault()) {
            // visibleRows + 1 horizontal lines mark the top and bottom of every row; vertical
            // lines skip column 0, which the border covers.
            for (int row = 0; row <= grid.visibleRows(); row++) {
                int lineY = grid.y() + grid.headerHeight() + row * grid.rowHeight();
                context.method_25294(grid.x(), lineY, grid.x() + width, lineY + 1, ACCENT);
            }
            for (int column = 1; column < grid.columnX().length; column++) {
                context.method_25294(grid.columnX()[column], grid.y(), grid.columnX()[column] + 1, grid.y() + height, ACCENT);
            }
        }
        UiRenderUtils.drawBorder(context, grid.x(), grid.y(), width, height, table.border(), ACCENT);
        // The table-wide hover tooltip appears anywhere over the table.
        if (table.hover() != null && UiRenderUtils.contains(grid.x(), grid.y(), width, height, mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, table.hover().textOrEmpty(), mouseX, mouseY);
        }
    }

    /**
     * An item, or a player head for a cell naming a player or uuid, goes before the text. A cell's
     * tooltip outranks the table's hover text.
     */
    private void drawCell(class_332 context, MenuTable table, int column, MenuTableCell cell, int x, int y, int width, int height,
            int mouseX, int mouseY) {
        if (cell.background() != null) {
            context.method_25294(x, y, x + width, y + height, ColorParser.parse(cell.background(), 0));
        }
        int textX = x + 2;
        if (cell.item() != null || cell.player() != null || cell.uuid() != null) {
            // The icon defaults to the row height less 2, and at least 1.
            int size = cell.iconSizeOrDefault(Math.max(1, height - 2));
            MenuItem icon = new MenuItem(cell.id(), cell.item() == null ? "minecraft:player_head" : cell.item(), 0, 0, size, size, 1,
                    size / 16.0F, null, cell.player(), cell.uuid(), cell.useOnlineSkinOrDefault(), null, null, List.of());
            new MenuItemWidget(textX, y + (height - size) / 2, icon).method_25394(context, mouseX, mouseY, 0.0F);
            // The text starts 2 px after the icon.
            textX += size + 2;
        }
        UiRenderUtils.drawSmartText(context, cell.textOrDefault(), textX, y, x + width - textX - 2, height,
                cell.alignOrDefault(table.alignmentFor(column)), "middle", cell.color() == null ? table.textColor() : cell.color(),
                false, true, 10, cell.scaleOrDefault(table.textScaleOrDefault()));
        if (UiRenderUtils.contains(x, y, width, height, mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, cell.tooltipOrEmpty(), mouseX, mouseY, 20);
        }
    }

    /**
     * Columns take their configured widths; the others share what is left of the table's width.
     * Plain rows read as cells with text only. A table with a height shows the rows that fit in it.
     */
    private static TableGrid grid(Placed<MenuTable> placed) {
        MenuTable table = placed.element();
        // Rich cells win when present; otherwise each plain row string becomes a cell with only
        // text set.
        List<List<MenuTableCell>> rows = !table.cellsOrEmpty().isEmpty() ? table.cellsOrEmpty() : table.rowsOrEmpty().stream()
                .map(row -> row.stream().map(text -> new MenuTableCell(null, text, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null)).toList())
                .toList();
        // As many columns as the longest of the headers and the rows.
        int columns = Math.max(table.headersOrEmpty().size(), rows.stream().mapToInt(List::size).max().orElse(0));
        List<Integer> configured = table.columnWidthsOrEmpty();
        int fixed = configured.stream().limit(columns).mapToInt(Integer::intValue).sum();
        int free = Math.max(0, columns - configured.size());
        // Width 300, configured [100, 50] and 4 columns give fixed 150, 2 free columns and 75
        // each; a width below the fixed total still gives each 1.
        int share = free == 0 ? 0 : Math.max(1, (table.width() - fixed) / free);
        int[] columnX = new int[columns];
        int[] columnWidths = new int[columns];
        int x = placed.x() + table.x();
        for (int column = 0; column < columns; column++) {
            columnX[column] = x;
            // Configured widths below 1 are raised to 1.
            columnWidths[column] = column < configured.size() ? Math.max(1, configured.get(column)) : share;
            x += columnWidths[column];
        }
        int rowHeight = table.rowHeightOrDefault();
        int headerHeight = table.showHeaderOrDefault() && !table.headersOrEmpty().isEmpty() ? rowHeight : 0;
        // Height 100, header 12 and row height 12 give (100 - 12) / 12 = 7 rows; without a height,
        // every row shows.
        int visibleRows = table.height() > 0 ? Math.max(0, Math.min(rows.size(), (table.height() - headerHeight) / rowHeight)) : rows.size();
        // totalWidth is the x reached after the last column, less the table's start.
        return new TableGrid(placed.x() + table.x(), placed.y() + table.y(), columnX, columnWidths, x - placed.x() - table.x(),
                rowHeight, headerHeight, rows, visibleRows);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Same mapping as rendering, so hit tests use panel coordinates.
        double x = (mouseX - left()) / scale();
        double y = (mouseY - top()) / scale();
        if (!insidePage(x, y)) {
            return false;
        }
        boolean inputClicked = false;
        for (MenuInputWidget input : inputs) {
            // Each input is focused only if the click falls on it, so a click elsewhere drops
            // focus from all of them.
            input.method_25365(input.method_25405(x, y));
            inputClicked |= input.method_25370();
        }
        for (TexturedMenuButtonWidget widget : buttons) {
            // Buttons are tried before selects, and the first widget that handles the click ends
            // the search.
            if (widget.method_25402(x, y, button)) {
                return true;
            }
        }
        for (MenuSelectWidget widget : selects) {
            if (widget.method_25402(x, y, button)) {
                return true;
            }
        }
        // Focusing an input counts as handled; otherwise table cells get the click.
        return inputClicked || clickCell(x, y, button);
    }

    /**
     * A cell with commands for the click type sends its click, unless its cooldown since the last
     * click has not passed.
     */
    private boolean clickCell(double x, double y, int button) {
        for (Placed<MenuTable> placed : tables) {
            TableGrid grid = grid(placed);
            // Row index from the y below the header; a point above the first row gives a negative
            // row and that table is skipped.
            int row = (int) Math.floor((y - grid.y() - grid.headerHeight()) / grid.rowHeight());
            if (row < 0 || row >= grid.visibleRows()) {
                continue;
            }
            List<MenuTableCell> cells = grid.rows().get(row);
            for (int column = 0; column < cells.size() && column < grid.columnX().length; column++) {
                if (x < grid.columnX()[column] || x >= grid.columnX()[column] + grid.columnWidths()[column]) {
                    continue;
                }
                MenuTableCell cell = cells.get(column);
                // Button 1 maps to "right", 2 to "middle" and every other button to "left".
                String type = button == 1 ? "right" : button == 2 ? "middle" : "left";
                if (cell.id() == null || cell.commandsFor(type).isEmpty()) {
                    // A hit cell without an id or commands for this click type ends the search
                    // unhandled.
                    return false;
                }
                long now = System.currentTimeMillis();
                Long last = cellClicks.get(cell.id());
                // With a 1000 ms cooldown, a click 400 ms after the last is dropped but still
                // reported handled; no cooldown never blocks.
                if (last == null || cell.cooldownMillis() == null || now - last >= cell.cooldownMillis()) {
                    cellClicks.put(cell.id(), now);
                    click(cell.id(), type);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int max = maxScroll();
        if (max <= 0) {
            return false;
        }
        // Positive vertical amounts scroll up; one unit moves 12 px, clamped to 0..max.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.round(verticalAmount * SCROLL_STEP)));
        return true;
    }

    /**
     * Enter (257, or 335 on the keypad) in a submit-on-enter input clicks its enter button. Esc
     * closes the menu.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        MenuInputWidget focused = focusedInput();
        // Enter is taken here before the input sees it, so a submit-on-enter input never receives
        // the key itself.
        if (focused != null && (keyCode == 257 || keyCode == 335) && focused.submitOnEnter() && !focused.enterButton().isBlank()) {
            click(focused.enterButton(), "left");
            return true;
        }
        if (focused != null && focused.method_25404(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Keys no focused input handles go to the base screen.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        MenuInputWidget focused = focusedInput();
        // Typed characters go only to the focused input and are dropped when none has focus.
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /**
     * Sends each filter once its delay has passed since the last change (the deletion delay after a
     * deletion), when the text is empty or at least the minimum search length; and each changed
     * select once its delay has passed.
     */
    @Override
    public void method_25393() {
        long now = System.currentTimeMillis();
        // Iterates a copy, because due entries are removed from the map inside the loop.
        for (Map.Entry<MenuInputWidget, PendingFilter> entry : List.copyOf(pendingFilters.entrySet())) {
            MenuInputWidget input = entry.getKey();
            PendingFilter pending = entry.getValue();
            if (now - pending.changedAt() >= (pending.deletion() ? input.deleteFilterDelayMillis() : input.filterDelayMillis())) {
                pendingFilters.remove(input);
                String text = input.method_1882();
                // With a minimum length of 3, "ab" sends nothing and "abc" sends; clearing the box
                // to "" always sends.
                if (text.isEmpty() || text.length() >= input.minSearchLength()) {
                    click(input.changeButton(), "left");
                }
            }
        }
        for (Map.Entry<MenuSelectWidget, Long> entry : List.copyOf(pendingSelects.entrySet())) {
            if (now - entry.getValue() >= entry.getKey().filterDelayMillis()) {
                pendingSelects.remove(entry.getKey());
                // A due select sends its own id as a left click, after which click() adds the form
                // state.
                click(entry.getKey().id(), "left");
            }
        }
    }

    /**
     * First focused input in list order, or null when none has focus.
     */
    private MenuInputWidget focusedInput() {
        return inputs.stream().filter(MenuInputWidget::method_25370).findFirst().orElse(null);
    }

    /**
     * x and y are the owner's offset (0,0 at page level); the element's own coordinates are added
     * when drawn.
     */
    private record Placed<T>(int x, int y, T element) {
    }

    /**
     * deletion picks the deletion delay instead of the normal filter delay.
     */
    private record PendingFilter(long changedAt, boolean deletion) {
    }

    /**
     * Rebuilt on each draw and each click, in absolute panel coordinates, so it always matches the
     * current definition.
     */
    private record TableGrid(int x, int y, int[] columnX, int[] columnWidths, int totalWidth, int rowHeight, int headerHeight,
            List<List<MenuTableCell>> rows, int visibleRows) {
    }
}
