package br.com.welsatia;

import br.com.welsatia.example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays session lines through the example host (the client is started once for all tests) and
 * returns what they printed.
 */
public final class Session {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final ExampleHost HOST = new ExampleHost(new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
    private static final Pattern BOX = Pattern.compile(" at (-?[\\d.]+),(-?[\\d.]+) size (-?[\\d.]+)x(-?[\\d.]+)");

    static {
        HOST.start();
    }

    private Session() {
    }

    /**
     * Starts from a clean game, joined offline as Steve, then plays the lines.
     */
    public static String fresh(String... lines) {
        play("disconnect", "hide-hud false", "window 480 270", "bossbars 0", "flashback off", "shift false", "join offline");
        return play(lines);
    }

    public static String play(String... lines) {
        OUTPUT.reset();
        for (String line : lines) {
            HOST.run(line);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /**
     * x, y, width and height of each printed draw that starts with the prefix (as "fill AA101010").
     */
    public static List<float[]> boxes(String output, String prefix) {
        List<float[]> boxes = new ArrayList<>();
        for (String line : output.split("\n")) {
            Matcher box = BOX.matcher(line);
            if (line.startsWith("  draw " + prefix) && box.find()) {
                boxes.add(new float[]{Float.parseFloat(box.group(1)), Float.parseFloat(box.group(2)),
                        Float.parseFloat(box.group(3)), Float.parseFloat(box.group(4))});
            }
        }
        return boxes;
    }
}
