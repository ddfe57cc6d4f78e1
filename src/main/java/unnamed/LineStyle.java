/*
 * LabelStyle subclass holding a label, a Position, width, height, line count, paint style and dash
 * effect, read through getters.
 */
package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class LineStyle extends LabelStyle {
    /**
     * No constructor or setter assigns these, so they start as null or zero until set directly.
     */
    public String label;
    public Position position;
    public float width;
    public float height;
    public int lineCount;
    public Paint.Style style;
    public DashPathEffect pathEffect;

    public DashPathEffect getPathEffect() {
        return this.pathEffect;
    }

    public String getLabel() {
        return this.label;
    }

    public Position getPosition() {
        return this.position;
    }

    public float getWidth() {
        return this.width;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public float getHeight() {
        return this.height;
    }

    public Paint.Style getStyle() {
        return this.style;
    }

    /**
     * Four constants, each pairing LEFT or RIGHT with TOP or BOTTOM.
     */
    public static enum Position {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM;

        private Position() {
        }
    }
}
