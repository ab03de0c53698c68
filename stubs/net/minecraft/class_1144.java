// Stand-in for Minecraft's SoundManager (class_1144): records the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<String> played = new ArrayList<>();

    public void play(String sound) {
        played.add(sound);
    }
}
