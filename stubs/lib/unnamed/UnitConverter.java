// Stand-in for the chart engine's unit helper (not served): density-independent pixels to pixels.
package unnamed;

import android.content.res.Resources;

public final class UnitConverter {
    private UnitConverter() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
