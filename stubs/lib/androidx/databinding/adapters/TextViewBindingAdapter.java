// Stand-in for androidx.databinding (data-binding adapters): the android:text binding of TextView.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Binding adapters for TextView attributes.
 */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless the view already shows the same characters (so an edit field keeps its
     * cursor when the model echoes what was typed).
     */
    public static void setText(TextView view, CharSequence text) {
        if (!sameText(view.getText(), text)) {
            view.setText(text);
        }
    }

    private static boolean sameText(CharSequence shown, CharSequence text) {
        boolean shownEmpty = shown == null || shown.length() == 0;
        boolean textEmpty = text == null || text.length() == 0;
        if (shownEmpty || textEmpty) {
            return shownEmpty && textEmpty;
        }
        if (shown instanceof Spanned || text instanceof Spanned) {
            return shown.equals(text);
        }
        return shown.toString().contentEquals(text);
    }
}
