// Stand-in for the IxveVio charting library's axis collection: the axes of one IxveVioSurface.
package unnamed;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The surface labels its values with the first y axis here and its points with the first x axis,
 * if there is one.
 */
public class AxisCollection extends ArrayList<AxisCollection.Axis> {

    /**
     * A y axis labels values with a DecimalFormat pattern (default "0.00"); an x axis labels
     * points by their x value read as epoch milliseconds with a SimpleDateFormat pattern (default
     * "dd MMM"). growBy widens the value range by a tenth on each side.
     */
    public static class Axis {
        private String title;
        private String textFormatting;
        private boolean growBy;
        private boolean xAxis;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTextFormatting() {
            return textFormatting;
        }

        public void setTextFormatting(String textFormatting) {
            this.textFormatting = textFormatting;
        }

        public boolean isGrowBy() {
            return growBy;
        }

        public void setGrowBy(boolean growBy) {
            this.growBy = growBy;
        }

        public boolean isXAxis() {
            return xAxis;
        }

        public void setXAxis(boolean xAxis) {
            this.xAxis = xAxis;
        }

        public String format(double value) {
            if (xAxis) {
                String pattern = textFormatting != null ? textFormatting : "dd MMM";
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date((long) value));
            }
            return new DecimalFormat(textFormatting != null ? textFormatting : "0.00").format(value);
        }
    }
}
