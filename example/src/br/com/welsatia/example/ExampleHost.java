/*
 * Runs the client mod outside the game and prints what each step produced. start() runs the
 * loader's client entrypoints, and main then feeds every line of a session file to run(). run()
 * picks a command by its first word and changes the one shared client object: its world, players,
 * network handler, screen and options. After each command it prints, then clears, the draws,
 * sounds and sent payloads recorded meanwhile, so each line shows only its own output. start()
 * comes first, and "join" must come before any command that reads the world or the connection.
 */
package br.com.welsatia.example;

import br.com.welsatia.modules.nametag.client.NametagRenderer;
import br.com.welsatia.modules.nametag.network.NametagDebugSelfPayload;
import br.com.welsatia.modules.nametag.network.NametagRemovePayload;
import br.com.welsatia.modules.nametag.network.NametagSyncPayload;
import br.com.welsatia.modules.offlinehead.client.OfflineHeadClientModule;
import br.com.welsatia.modules.overlay.network.OverlayPayload;
import br.com.welsatia.modules.ui.network.MenuControlPayload;
import br.com.welsatia.modules.ui.network.OpenMenuPayload;

import com.google.gson.Gson;
import com.moulberry.flashback.state.EditorState;
import com.moulberry.flashback.state.EditorStateManager;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2535;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9779;

/**
 * Does the host's part, as the game and Fabric would: starts the client entrypoint named in
 * fabric.mod.json, then plays a session file line by line and prints what was drawn, played and
 * sent to the server. Mixins are not woven here, so a player render calls the hooks the player
 * renderer mixin calls, and "tab" the one the player list mixin calls.
 */
public final class ExampleHost {
    /**
     * Turns the JSON after a "payload" command into the payload record named by its channel id.
     */
    private static final Gson GSON = new Gson();
    /**
     * Session channel ids mapped to the record class Gson builds, so only these six server
     * payloads can be played from a session.
     */
    private static final Map<String, Class<? extends class_8710>> SERVER_PAYLOADS = Map.of(
            "welsatia:nametag_sync", NametagSyncPayload.class,
            "welsatia:nametag_remove", NametagRemovePayload.class,
            "welsatia:nametag_debug_self", NametagDebugSelfPayload.class,
            "welsatia:overlay", OverlayPayload.class,
            "welsatia:open_menu", OpenMenuPayload.class,
            "welsatia:menu_control", MenuControlPayload.class);
    /**
     * Key names the "key" command accepts; any other name sends code 0 through getOrDefault.
     */
    private static final Map<String, Integer> KEYS = Map.of("enter", 257, "escape", 256, "backspace", 259);
    /**
     * Taken once at construction; every command reads and mutates this same instance.
     */
    private final class_310 client = class_310.method_1551();
    private final PrintStream out;
    /**
     * Last pointer position in screen coordinates, set by "mouse" and "click" and reused by
     * "screen" and "scroll".
     */
    private int mouseX;
    private int mouseY;

    public ExampleHost(PrintStream out) {
        this.out = out;
    }

    /**
     * With no argument the bundled sample session is played; lines run strictly in file order.
     */
    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        host.start();
        for (String line : Files.readAllLines(Path.of(args.length > 0 ? args[0] : "example/sample-session.txt"))) {
            host.run(line);
        }
    }

    /**
     * Prints the server-to-client and client-to-server payload ids registered once the entrypoints
     * have run.
     */
    public void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        out.println("started: server payloads " + PayloadTypeRegistry.playS2C().ids() + ", client payloads " + PayloadTypeRegistry.playC2S().ids());
    }

    /**
     * Plays one session line, then prints and forgets what it drew, played and sent.
     */
    public void run(String line) {
        // The limit of 2 keeps everything after the command word in one piece, so "payload
        // welsatia:overlay {...}" gives "payload" and "welsatia:overlay {...}".
        String[] words = line.trim().split("\\s+", 2);
        // Blank and "#" lines return before the echo, so they print nothing and flush no recorded
        // output.
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        out.println("> " + line.trim());
        String rest = words.length > 1 ? words[1] : "";
        // With an empty rest this gives one empty string, so args[0] exists but is "".
        String[] args = rest.split("\\s+");
        switch (words[0]) {
            // Any text other than exactly "offline", including none, joins on an encrypted
            // connection.
            case "join" -> join(!"offline".equals(rest));
            case "disconnect" -> {
                // Disconnect listeners fire while the handler and world are still set; only then
                // are screen, handler, world and player cleared.
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
                client.method_1507(null);
                client.setNetworkHandler(null);
                client.field_1687 = null;
                client.field_1724 = null;
            }
            case "world" -> {
                // The new world takes over the old world's players, so rendering and "player" keep
                // working after the change; an earlier "join" is needed for field_1687.
                class_638 world = new class_638();
                world.method_18456().addAll(client.field_1687.method_18456());
                client.field_1687 = world;
                ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.invoker().afterWorldChange(client, world);
            }
            // The added player gets the offline-mode uuid of its name, the same one "flashback
            // hide NAME" computes.
            case "player" -> client.field_1687.method_18456().add(new class_742(client.field_1687, uuid(args[0]), args[0]));
            case "payload" -> {
                // Split again so the channel id and the JSON body come apart; the JSON may contain
                // spaces.
                String[] payload = rest.split("\\s+", 2);
                ClientPlayNetworking.receive(GSON.fromJson(payload[1], SERVER_PAYLOADS.get(payload[0])));
            }
            case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779() {
            });
            case "hide-hud" -> client.field_1690.field_1842 = Boolean.parseBoolean(rest);
            case "render" -> renderPlayer(args[0]);
            case "invisible" -> player(args[0]).method_5648(Boolean.parseBoolean(args[1]));
            // Calls the same helper the player list mixin redirects to, with the connection flag
            // "join" chose.
            case "tab" -> out.println("player list heads: "
                    + OfflineHeadClientModule.shouldForcePlayerListHeads(client.method_1562().method_48296().method_10771()));
            case "flashback" -> flashback(args);
            case "bossbars" -> {
                // Replaces whatever entries are there with exactly N placeholder entries, so
                // "bossbars 0" just empties the map.
                client.field_1705.method_1740().field_2060.clear();
                for (int i = 0; i < Integer.parseInt(rest); i++) {
                    client.field_1705.method_1740().field_2060.put(UUID.randomUUID(), "boss " + i);
                }
            }
            case "window" -> {
                // The new size goes to the window and, if a screen is open, to that screen's
                // resize method as well.
                client.method_22683().setScaledSize(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                if (client.field_1755 != null) {
                    client.field_1755.method_25423(client, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
                }
            }
            case "screen" -> {
                if (client.field_1755 == null) {
                    out.println("no screen open");
                } else {
                    // Draws at the last stored mouse position.
                    client.field_1755.method_25394(new class_332(), mouseX, mouseY, 0.0F);
                }
            }
            case "mouse" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
            }
            case "click" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                // Button 0 unless a third number is given; MenuScreen treats 1 as a right click
                // and 2 as a middle click.
                int button = args.length > 2 ? Integer.parseInt(args[2]) : 0;
                out.println("clicked: " + (client.field_1755 != null && client.field_1755.method_25402(mouseX, mouseY, button)));
            }
            case "scroll" -> out.println("scrolled: " + (client.field_1755 != null
                    && client.field_1755.method_25401(mouseX, mouseY, 0.0, Double.parseDouble(rest))));
            case "shift" -> {
                if (Boolean.parseBoolean(rest)) {
                    // Pressed while the argument is "true"; any other word releases it.
                    class_3675.PRESSED.add(340);
                } else {
                    class_3675.PRESSED.remove(340);
                }
            }
            // Each character of the rest of the line goes to the open screen as its own typed
            // char.
            case "type" -> rest.chars().forEach(chr -> client.field_1755.method_25400((char) chr, 0));
            case "key" -> client.field_1755.method_25404(KEYS.getOrDefault(rest, 0), 0, 0);
            case "wait" -> {
                try {
                    // Real time passes, so MenuScreen's delay checks, which read
                    // System.currentTimeMillis, can elapse; for example "wait 300" sleeps 300 ms
                    // and then ticks the screen once.
                    Thread.sleep(Long.parseLong(rest));
                } catch (InterruptedException exception) {
                    Thread.currentThread().interrupt();
                }
                if (client.field_1755 != null) {
                    client.field_1755.method_25393();
                }
            }
            default -> out.println("unknown command: " + words[0]);
        }
        // Printed in the order draws, sounds, sent payloads; clearing afterwards keeps one line's
        // output out of the next line's.
        class_332.DRAWS.forEach(draw -> out.println("  draw " + draw));
        client.method_1483().played.forEach(sound -> out.println("  sound " + sound));
        ClientPlayNetworking.SENT.forEach(sent -> out.println("  sent " + sent));
        class_332.DRAWS.clear();
        client.method_1483().played.clear();
        ClientPlayNetworking.SENT.clear();
    }

    /**
     * Joins as the local player Steve, on an encrypted (online-mode) connection or an offline one.
     */
    private void join(boolean encrypted) {
        // A fresh world holding only the local player; any earlier players are dropped.
        class_638 world = new class_638();
        client.field_1687 = world;
        client.field_1724 = new class_746(world, uuid("Steve"), "Steve");
        world.method_18456().add(client.field_1724);
        // The connection's encrypted flag is what "tab" later reads back through method_10771.
        client.setNetworkHandler(new class_634(new class_2535(encrypted)));
        // JOIN fires only after the handler is set, so listeners that send a handshake on join
        // have a connection to send on.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.method_1562(), new PacketSender() {
        }, client);
    }

    /**
     * As the player renderer would with the mixin woven: the vanilla label unless hidden, then the
     * synced nametag.
     */
    private void renderPlayer(String name) {
        class_742 player = player(name);
        // Prints the hide decision first, then lets the nametag renderer draw into an empty matrix
        // stack and consumer.
        out.println("  vanilla label " + (NametagRenderer.shouldHideVanillaLabel(player) ? "hidden" : "shown"));
        NametagRenderer.renderTextDisplayForPlayer(player, new class_4587(), new class_4597() {
        });
    }

    /**
     * First player in the world whose name string matches exactly; throws NoSuchElementException
     * when none does.
     */
    private class_742 player(String name) {
        return client.field_1687.method_18456().stream()
                .filter(candidate -> candidate.method_5477().getString().equals(name)).findFirst().orElseThrow();
    }

    /**
     * "flashback off" closes the replay editor; "flashback nametags false" hides every tag;
     * "flashback hide NAME" and "flashback export NAME" hide one player's tag.
     */
    private void flashback(String[] args) {
        // Only "off" clears the state; any other setting creates an editor state first if none
        // exists.
        if ("off".equals(args[0])) {
            EditorStateManager.current = null;
            return;
        }
        if (EditorStateManager.current == null) {
            EditorStateManager.current = new EditorState();
        }
        switch (args[0]) {
            case "nametags" -> EditorStateManager.current.replayVisuals.renderNametags = Boolean.parseBoolean(args[1]);
            case "hide" -> EditorStateManager.current.hideNametags.add(uuid(args[1]));
            case "export" -> EditorStateManager.current.hideDuringExport.add(uuid(args[1]));
            default -> out.println("unknown flashback setting: " + args[0]);
        }
    }

    /**
     * A player's offline-mode uuid, so a session can name players instead of ids.
     */
    public static UUID uuid(String name) {
        // Derives a name-based (version 3) uuid from "OfflinePlayer:" plus the name, so one name
        // always maps to one uuid.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
