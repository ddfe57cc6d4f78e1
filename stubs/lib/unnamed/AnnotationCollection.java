// Stand-in for the IxveVio charting library's annotation collection: the marks an IxveVioSurface draws over its series.
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

public class AnnotationCollection extends ArrayList<AnnotationCollection.Annotation> {

    /** A labelled horizontal line at one value, e.g. an RSI level. */
    public static class Annotation {
        private final double y;
        private final String label;
        private int color = Color.GRAY;

        public Annotation(double y, String label) {
            this.y = y;
            this.label = label;
        }

        public double getY() {
            return y;
        }

        public String getLabel() {
            return label;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
