/*
 * Draws a configured entity preview inside a fixed box, with a separate path for Cobblemon species
 * shortcuts. On each draw, an id in the cobblemon namespace other than cobblemon:pokemon first
 * tries a portrait drawn through reflection into Cobblemon's GUI helpers. If that returns false,
 * the widget falls back to a cached living entity built from the registry and drawn with yaw,
 * pitch and mouse look. Both paths end with the same border and hover tooltip. The portrait path
 * and most failures of entity creation keep sticky state, so a failing path is tried once and then
 * skipped on later frames.
 */
package br.com.welsatia.modules.ui.client.screen;

import br.com.welsatia.modules.ui.menu.MenuEntity;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2522;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;
import net.minecraft.class_490;
import net.minecraft.class_7923;

public class MenuEntityWidget implements class_4068 {
    /**
     * Reference scale for the portrait: portraitSize is scale / 13 * 36, so at 13 the size is
     * exactly 36 and scaledCobblemonPortraitOffset is zero.
     */
    private static final float COBBLEMON_PARTY_PORTRAIT_SCALE = 13.0F;
    /**
     * Finds aspects:[...] or aspects=[...] in NBT text, case-insensitive; group 1 holds the text
     * between the opening bracket and the first closing bracket.
     */
    private static final Pattern NBT_ASPECTS = Pattern.compile("(?i)aspects\\s*[:=]\\s*\\[([^]]*)]");
    private final int x;
    private final int y;
    private final MenuEntity config;
    /**
     * Living entity created once by entity() and reused on every later frame; its counter and
     * rotation are changed in place on each draw.
     */
    private class_1309 entity;
    /**
     * FloatingState built on the first portrait draw and kept; only its aspects are rewritten on
     * later draws.
     */
    private Object cobblemonPortraitState;
    /**
     * Three states: null until the portrait path first runs, true once it has drawn, false after
     * any failure, which makes every later draw skip straight to the entity path.
     */
    private Boolean cobblemonPortraitSupported;
    /**
     * Set when entity creation fails for any reason other than a null client.field_1687; once set,
     * entity() returns null without trying again.
     */
    private boolean failed;

    public MenuEntityWidget(int x, int y, MenuEntity config) {
        this.x = x;
        this.y = y;
        this.config = config;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // An invisible or typeless config draws nothing at all, not even the border.
        if (!config.visibleOrDefault() || config.type() == null || config.type().isBlank()) {
            return;
        }
        class_2960 requestedId = class_2960.method_12829(config.type());
        // Only a species shortcut tries the portrait; when it returns false the code goes on to
        // the entity path, which builds a cobblemon:pokemon entity for the same id.
        if (isCobblemonSpeciesShortcut(requestedId) && renderCobblemonPartyPortrait(context, requestedId, mouseX, mouseY, delta)) {
            return;
        }
        class_1309 rendered = entity();
        // Null means creation failed or cannot happen yet; nothing is drawn, border included.
        if (rendered == null) {
            return;
        }
        // Animated mode advances field_6012 by one per draw, which also drives the spin below;
        // static mode resets it to zero each frame, so the yaw stays at the configured value.
        if (config.animatedOrDefault()) {
            rendered.field_6012++;
            rendered.field_42108.method_48568(0.45F, 1.0F);
        } else {
            rendered.field_6012 = 0;
            rendered.field_6279 = 0;
            rendered.field_42108.method_48567(0.0F);
        }
        // Example: yaw 30, rotation speed 2 and field_6012 at 45 give 30 + 45 * 2 = 120; with
        // animation off the counter is 0 and the yaw is just 30.
        float yaw = config.yawOrDefault() + rendered.field_6012 * config.rotationSpeedOrDefault();
        // The same yaw goes to all three setters, keeping them in step.
        rendered.method_36456(yaw);
        rendered.method_5636(yaw);
        rendered.method_5847(yaw);
        rendered.method_36457(config.pitchOrDefault());
        float lookX = 0.0F;
        float lookY = 0.0F;
        if (config.followMouseOrDefault()) {
            float centerX = x + config.width() / 2.0F;
            float centerY = y + config.height() / 2.0F;
            // The offset is the mouse distance from the center as a fraction of the box size,
            // times 24, clamped to plus or minus 16. For example, a 100-wide box with the mouse on
            // its left edge gives 50 / 100 * 24 = 12, and a mouse far outside clamps to 16.
            // Math.max(..., 1) avoids dividing by zero for a zero-size box.
            lookX = clamp((centerX - mouseX) / Math.max(config.width(), 1) * 24.0F, -16.0F, 16.0F);
            lookY = clamp((centerY - mouseY) / Math.max(config.height(), 1) * 24.0F, -16.0F, 16.0F);
        }
        // The draw turns the entity from the box center toward a mouse position, so the offset is
        // passed as the point that far from the center; no offset faces straight ahead.
        class_490.method_2486(context, x, y, x + config.width(), y + config.height(), config.scaleOrDefault(), 1.0F,
                x + config.width() / 2.0F - lookX, y + config.height() / 2.0F - lookY, rendered);
        // Border and tooltip come after the entity so they draw over it.
        UiRenderUtils.drawBorder(context, x, y, config.width(), config.height(), config.border(), 0x993BAFDA);
        if (UiRenderUtils.contains(x, y, config.width(), config.height(), mouseX, mouseY)) {
            UiRenderUtils.drawTooltip(context, config.tooltipOrEmpty(), mouseX, mouseY);
        }
    }

    /**
     * Draws the shortcut species through Cobblemon's portrait helper, clipped to the box, and
     * returns true only when the whole draw went through. The two flags record which render state
     * is open, so the catch closes exactly that.
     */
    private boolean renderCobblemonPartyPortrait(class_332 context, class_2960 requestedId, int mouseX, int mouseY, float delta) {
        if (Boolean.FALSE.equals(cobblemonPortraitSupported)) {
            return false;
        }
        boolean scissorEnabled = false;
        boolean matrixPushed = false;
        try {
            // Loading or constructing the state class can throw, which lands in the catch and
            // disables this path.
            Object state = cobblemonPortraitState();
            if (state == null) {
                return false;
            }
            UiRenderUtils.enableScissor(context, x, y, x + config.width(), y + config.height());
            scissorEnabled = true;
            // Pushing before the translation lets the pop below undo it, so the shift does not
            // carry into later widgets.
            context.method_51448().method_22903();
            matrixPushed = true;
            float scale = cobblemonPortraitScale();
            // Example: a 72 x 54 box with no explicit scale gives scale 54 / 36 * 13 = 19.5 and
            // portraitSize 19.5 / 13 * 36 = 54, the smaller box side.
            float portraitSize = (scale / COBBLEMON_PARTY_PORTRAIT_SCALE) * 36.0F;
            context.method_51448().method_46416(cobblemonPortraitX(portraitSize), cobblemonPortraitY(portraitSize), 0.0F);
            invokeCobblemonDrawPosablePortrait(requestedId, context.method_51448(), state, config.animatedOrDefault() ? delta : 0.0F, scale);
            // Pop and unclip before the border and tooltip, so those are drawn without the clip
            // and without the translation.
            context.method_51448().method_22909();
            matrixPushed = false;
            UiRenderUtils.disableScissor(context);
            scissorEnabled = false;
            UiRenderUtils.drawBorder(context, x, y, config.width(), config.height(), config.border(), 0x993BAFDA);
            if (UiRenderUtils.contains(x, y, config.width(), config.height(), mouseX, mouseY)) {
                UiRenderUtils.drawTooltip(context, config.tooltipOrEmpty(), mouseX, mouseY);
            }
            cobblemonPortraitSupported = true;
            return true;
        } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
            // Undo partial render state and stop trying the portrait path from now on
            if (matrixPushed) {
                try {
                    context.method_51448().method_22909();
                } catch (RuntimeException ignoredPop) {
                }
            }
            if (scissorEnabled) {
                try {
                    UiRenderUtils.disableScissor(context);
                } catch (RuntimeException ignoredScissor) {
                }
            }
            cobblemonPortraitSupported = false;
            return false;
        }
    }

    /**
     * Upward shift used when fit is off: 21 * (scale / 13 - 1) / 2, floored at 0. Scale 19.5 gives
     * 21 * 0.5 / 2 = 5.25, and any scale up to 13 gives 0.
     */
    private float scaledCobblemonPortraitOffset() {
        return Math.max(0.0F, (21.0F * ((cobblemonPortraitScale() / COBBLEMON_PARTY_PORTRAIT_SCALE) - 1.0F)) / 2.0F);
    }

    /**
     * The x is the portrait's center. Left or start puts it half a portrait in from the left edge,
     * right or end half a portrait in from the right edge, and anything else at the box center.
     * With x 10, width 72 and size 54: left 37, right 55, center 46. offsetX is added afterwards.
     */
    private float cobblemonPortraitX(float portraitSize) {
        float base = switch (normalize(config.align())) {
            case "left", "start" -> x + portraitSize / 2.0F;
            case "right", "end" -> x + config.width() - portraitSize / 2.0F;
            default -> x + config.width() / 2.0F;
        };
        return base + config.offsetXOrDefault();
    }

    /**
     * Without fit, the top sits at y minus the scaled offset. With fit, the offset is not used:
     * top or start puts the top at y, bottom or end makes the portrait end at the box bottom, and
     * anything else centers it. For y 20, height 54 and size 54, every fit choice gives 20.
     */
    private float cobblemonPortraitY(float portraitSize) {
        float base = y - scaledCobblemonPortraitOffset();
        if (config.fitOrDefault()) {
            base = switch (normalize(config.verticalAlign())) {
                case "top", "start" -> y;
                case "bottom", "end" -> y + config.height() - portraitSize;
                default -> y + (config.height() - portraitSize) / 2.0F;
            };
        }
        return base + config.offsetYOrDefault();
    }

    /**
     * An explicit scale wins, floored at 1. Otherwise the scale grows from 13 in proportion to the
     * smaller box side over 36, also floored at 1; for example an 18 x 40 box gives 18 / 36 * 13 =
     * 6.5.
     */
    private float cobblemonPortraitScale() {
        if (config.scale() != null) {
            return Math.max(config.scale(), 1);
        }
        return Math.max(1.0F, (Math.min(config.width(), config.height()) / 36.0F) * COBBLEMON_PARTY_PORTRAIT_SCALE);
    }

    /**
     * Null becomes an empty string so the switches fall to their default branch; Locale.ROOT keeps
     * the lowering independent of the user's locale.
     */
    private static String normalize(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).trim();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Builds the entity at most once: a cached entity or the failed flag returns at once. A null
     * client.field_1687 returns null without setting failed, so a later frame tries again; every
     * other failure sets failed for good.
     */
    private class_1309 entity() {
        if (entity != null || failed) {
            return entity;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return null;
        }
        class_2960 requestedId = class_2960.method_12829(config.type());
        class_2960 id = resolveEntityTypeId(requestedId);
        if (id == null) {
            failed = true;
            return null;
        }
        // An id absent from the registry ends as null through orElse and marks failure.
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElse(null);
        if (type == null) {
            failed = true;
            return null;
        }
        class_1297 created = type.method_5883(client.field_1687);
        if (created == null) {
            failed = true;
            return null;
        }
        // Blank NBT is skipped; text that does not parse as NBT marks failure rather than showing
        // the entity without it.
        if (config.nbt() != null && !config.nbt().isBlank()) {
            try {
                created.method_5651(class_2522.method_10718(config.nbt()));
            } catch (CommandSyntaxException ignored) {
                failed = true;
                return null;
            }
        }
        // Applied after the NBT load, so the shortcut's species setters run last.
        applyCobblemonShortcut(created, requestedId);
        // Only living entities can be drawn here; any other type marks failure.
        if (created instanceof class_1309 living) {
            entity = living;
            return entity;
        }
        failed = true;
        return null;
    }

    /**
     * Maps a species shortcut such as cobblemon:foo to the single cobblemon:pokemon entity type;
     * any other id passes through unchanged, and null stays null.
     */
    private static class_2960 resolveEntityTypeId(class_2960 requestedId) {
        if (requestedId == null) {
            return null;
        }
        if (isCobblemonSpeciesShortcut(requestedId)) {
            return class_2960.method_60655("cobblemon", "pokemon");
        }
        return requestedId;
    }

    /**
     * True for the cobblemon namespace with any path except pokemon; cobblemon:pokemon itself is
     * drawn as a plain entity.
     */
    private static boolean isCobblemonSpeciesShortcut(class_2960 requestedId) {
        return requestedId != null
                && "cobblemon".equals(requestedId.method_12836())
                && !"pokemon".equals(requestedId.method_12832());
    }

    /**
     * The state comes from its public no-arg constructor on first use. The aspect set is
     * recomputed and written into it on every call.
     */
    private Object cobblemonPortraitState() throws ReflectiveOperationException {
        if (cobblemonPortraitState == null) {
            cobblemonPortraitState = Class.forName("com.cobblemon.mod.common.client.render.models.blockbench.FloatingState").getConstructor().newInstance();
        }
        setCobblemonAspects(cobblemonPortraitState, cobblemonAspects());
        return cobblemonPortraitState;
    }

    /**
     * Union of the aspects config value and every aspects list found in the NBT, as a new set on
     * each call, with duplicates merged.
     */
    private Set<String> cobblemonAspects() {
        Set<String> aspects = new HashSet<>();
        aspects.addAll(parseAspects(config.aspects()));
        aspects.addAll(parseAspectsFromNbt(config.nbt()));
        return aspects;
    }

    private static Set<String> parseAspects(String raw) {
        if (raw == null || raw.isBlank()) {
            return Collections.emptySet();
        }
        // Example: [shiny, 'alt'] becomes shiny, alt once brackets and quotes turn into spaces and
        // the ends are trimmed. It then splits on runs of commas, semicolons and whitespace into
        // {shiny, alt}.
        String normalized = raw.replace("[", " ").replace("]", " ").replace("\"", " ").replace("'", " ").trim();
        // The whole-value markers none, null, empty and empty slot, in any case, mean no aspects.
        if (normalized.isBlank() || normalized.equalsIgnoreCase("none") || normalized.equalsIgnoreCase("null")
                || normalized.equalsIgnoreCase("empty") || normalized.equalsIgnoreCase("empty slot")) {
            return Collections.emptySet();
        }
        // Entries containing '%' are unresolved placeholders
        return Arrays.stream(normalized.split("[,;\\s]+"))
                .map(String::trim)
                .filter(value -> !value.isBlank())
                .filter(value -> !value.contains("%"))
                .collect(Collectors.toSet());
    }

    /**
     * Every match adds to the set, so aspects lists in several places in the NBT are merged; for
     * example {aspects:["shiny"]} yields {shiny}.
     */
    private static Set<String> parseAspectsFromNbt(String nbt) {
        if (nbt == null || nbt.isBlank()) {
            return Collections.emptySet();
        }
        Set<String> aspects = new HashSet<>();
        Matcher matcher = NBT_ASPECTS.matcher(nbt);
        while (matcher.find()) {
            aspects.addAll(parseAspects(matcher.group(1)));
        }
        return aspects;
    }

    /**
     * Tries each public 17-argument drawPosablePortrait on GuiUtilsKt and calls the first one that
     * accepts these arguments as a static call. An argument mismatch moves on to the next
     * candidate. When none fits, a NoSuchMethodException reaches the caller's catch.
     */
    private static void invokeCobblemonDrawPosablePortrait(class_2960 identifier, Object matrixStack, Object state, float partialTicks, float scale) throws ReflectiveOperationException {
        Class<?> guiUtils = Class.forName("com.cobblemon.mod.common.api.gui.GuiUtilsKt");
        // Matched by name and arity; overloads with mismatching argument types are skipped
        for (Method method : guiUtils.getMethods()) {
            if (!method.getName().equals("drawPosablePortrait") || method.getParameterCount() != 17) {
                continue;
            }
            try {
                method.invoke(
                        null,
                        identifier,
                        matrixStack,
                        scale,
                        1.0F,
                        false,
                        state,
                        partialTicks,
                        0.0F,
                        0.0F,
                        partialTicks,
                        0.0F,
                        0.0F,
                        false,
                        1.0F,
                        1.0F,
                        1.0F,
                        1.0F
                );
                return;
            } catch (InvocationTargetException exception) {
                // Exceptions thrown inside the portrait code are unwrapped, so runtime exceptions
                // and errors surface as themselves; a checked cause rethrows the wrapper, which is
                // still a ReflectiveOperationException.
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException runtimeException) {
                    throw runtimeException;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw exception;
            } catch (IllegalArgumentException ignored) {
            }
        }
        throw new NoSuchMethodException("Cobblemon drawPosablePortrait");
    }

    private static void setCobblemonAspects(Object state, Set<?> aspects) {
        // The field may be declared on a superclass of the state object
        Class<?> type = state.getClass();
        // If no class in the chain declares currentAspects, the loop ends and nothing is set.
        while (type != null) {
            try {
                Field field = type.getDeclaredField("currentAspects");
                field.setAccessible(true);
                field.set(state, aspects);
                return;
            } catch (ReflectiveOperationException ignored) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * Uses the same test as isCobblemonSpeciesShortcut. The entity first gets a full Pokemon
     * object from the species text through setPokemon. Failing that, the first setSpecies or
     * species method taking a String or a PokemonSpecies is called. Every failure is swallowed,
     * leaving the entity as created.
     */
    private static void applyCobblemonShortcut(class_1297 entity, class_2960 requestedId) {
        if (requestedId == null || !"cobblemon".equals(requestedId.method_12836()) || "pokemon".equals(requestedId.method_12832())) {
            return;
        }
        String species = requestedId.method_12832();
        Object pokemon = createCobblemonPokemon(species);
        if (pokemon != null && invokeOneArgSetter(entity, "setPokemon", pokemon)) {
            return;
        }
        String[] methodNames = {"setSpecies", "species"};
        for (String methodName : methodNames) {
            for (Method method : entity.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || method.getParameterCount() != 1) {
                    continue;
                }
                try {
                    Class<?> parameterType = method.getParameterTypes()[0];
                    if (parameterType.equals(String.class)) {
                        method.invoke(entity, species);
                        return;
                    }
                    // A PokemonSpecies parameter needs the species looked up by name; if none is
                    // found, the loop tries the next method.
                    if (parameterType.getName().equals("com.cobblemon.mod.common.api.pokemon.PokemonSpecies")) {
                        Object speciesObject = resolveCobblemonSpecies(species);
                        if (speciesObject != null) {
                            method.invoke(entity, speciesObject);
                            return;
                        }
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Parses the species text into PokemonProperties and calls the first public no-arg create
     * found on the result; any failure gives null.
     */
    private static Object createCobblemonPokemon(String species) {
        try {
            Class<?> propertiesClass = Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonProperties");
            Object properties = invokeParse(propertiesClass, species);
            if (properties == null) {
                return null;
            }
            for (Method method : properties.getClass().getMethods()) {
                if (method.getName().equals("create") && method.getParameterCount() == 0) {
                    return method.invoke(properties);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }

    /**
     * A parse(String) on the class itself is tried first, and a call that throws moves on to the
     * next candidate. After all of those fail, the Companion object's parse is used. Null means no
     * parse succeeded.
     */
    private static Object invokeParse(Class<?> propertiesClass, String species) {
        for (Method method : propertiesClass.getMethods()) {
            if (method.getName().equals("parse") && method.getParameterCount() == 1 && method.getParameterTypes()[0].equals(String.class)) {
                try {
                    return method.invoke(null, species);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
        // Fall back to the Kotlin companion object
        try {
            Object companion = propertiesClass.getField("Companion").get(null);
            for (Method method : companion.getClass().getMethods()) {
                if (method.getName().equals("parse") && method.getParameterCount() == 1 && method.getParameterTypes()[0].equals(String.class)) {
                    return method.invoke(companion, species);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return null;
    }

    /**
     * Calls the first public one-argument method with this name whose parameter type accepts the
     * value's runtime class; returns true only if that invoke completed.
     */
    private static boolean invokeOneArgSetter(Object target, String name, Object value) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isAssignableFrom(value.getClass())) {
                try {
                    method.invoke(target, value);
                    return true;
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Tries getByName, getByIdentifier and getById in that order. A String parameter gets the bare
     * species, and any other parameter gets the id cobblemon:<species>. The first invoke that does
     * not throw a reflective exception supplies the result.
     */
    private static Object resolveCobblemonSpecies(String species) {
        try {
            Class<?> speciesClass = Class.forName("com.cobblemon.mod.common.api.pokemon.PokemonSpecies");
            for (String methodName : new String[]{"getByName", "getByIdentifier", "getById"}) {
                for (Method method : speciesClass.getMethods()) {
                    if (!method.getName().equals(methodName) || method.getParameterCount() != 1) {
                        continue;
                    }
                    Class<?> parameterType = method.getParameterTypes()[0];
                    Object argument = parameterType.equals(String.class) ? species : class_2960.method_60655("cobblemon", species);
                    try {
                        return method.invoke(null, argument);
                    } catch (ReflectiveOperationException ignored) {
                    }
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        return null;
    }
}
