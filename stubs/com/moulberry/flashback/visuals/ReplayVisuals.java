// Stand-in for Flashback's ReplayVisuals: whether nametags render in the replay.
package com.moulberry.flashback.visuals;

public class ReplayVisuals {
    public boolean renderNametags = true;
}
