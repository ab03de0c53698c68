// Stand-in for Flashback's EditorState: the replay visuals and the players whose nametags are hidden.
package com.moulberry.flashback.state;

import com.moulberry.flashback.visuals.ReplayVisuals;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class EditorState {
    public ReplayVisuals replayVisuals = new ReplayVisuals();
    public Set<UUID> hideNametags = new HashSet<>();
    public Set<UUID> hideDuringExport = new HashSet<>();
}
