/*
 * Mutable base holding label appearance. A new instance is visible, has 5 horizontal and 5
 * vertical padding and a null typeface, and draws black text. Its text size comes from
 * UnitConverter.dpToPx(10), evaluated for each new instance. Only visibility and text color have
 * setters here.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;

public abstract class LabelStyle {

    public boolean visible = true;
    public float horizontalPadding = 5;
    public float verticalPadding = 5;

    public Typeface typeface = null;
    public float textSize = UnitConverter.dpToPx(10);
    @ColorInt
    public int textColor = Color.BLACK;

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public float getVerticalPadding() {
        return verticalPadding;
    }

    public boolean isVisible() {
        return visible;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
