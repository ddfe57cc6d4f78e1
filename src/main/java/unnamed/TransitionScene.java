package unnamed;

import android.view.ViewGroup;

import androidx.transition.R;

/**
 * A scene whose current instance is kept as a tag on its scene root.
 */
public class TransitionScene {
    public ViewGroup sceneRoot;
    public Runnable exitAction;

    public static void setCurrentScene(ViewGroup sceneRoot, TransitionScene scene) {
        // Stored as a tag, so a root holds at most one current scene, and setting a new one
        // replaces it.
        sceneRoot.setTag(R.id.transition_current_scene, scene);
    }

    public static TransitionScene getCurrentScene(ViewGroup sceneRoot) {
        // Returns null when no scene was set.
        return (TransitionScene) sceneRoot.getTag(R.id.transition_current_scene);
    }

    // Runs the exit action only while this is the current scene of its root.
    public void exit() {
        if (getCurrentScene(sceneRoot) == this && exitAction != null) {
            exitAction.run();
        }
    }
}
