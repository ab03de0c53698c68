// Stand-in for Flashback's EditorStateManager: the open replay's editor state, which the host sets.
package com.moulberry.flashback.state;

public final class EditorStateManager {
    public static EditorState current;

    private EditorStateManager() {
    }

    public static EditorState getCurrent() {
        return current;
    }
}
