/*
 * Builds a transition set that runs its children in sequence (ordering 1): fade out (Fade mode 2),
 * then a bounds change, then fade in (mode 1).
 */
package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class DefaultInitializer extends TransitionSet {
    public DefaultInitializer() {
        initialize();
    }

    public final void initialize() {
        setOrdering(1);
        addTransition(new Fade(2));
        addTransition(new ChangeBounds());
        addTransition(new Fade(1));
    }
}
