package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;

/**
 * <code>SuperscriptExponentFormatter</code> formats numbers written in "E"
 * notation so that the exponent part is displayed in superscript form using
 * Android <code>SuperscriptSpan</code>.
 * <p>
 * Format is [Mantissa] + "E" + [Exponent] sans the braces. The "E" is
 * optionally replaced with "x10".
 *
 * @see SuperscriptSpan
 */

public class SuperscriptExponentFormatter<T extends DataItem> extends LabelFormatterBase<T> {

    public final boolean replaceE;

    public SuperscriptExponentFormatter(boolean replaceE) {
        this.replaceE = replaceE;
    }

    /**
     * @param comparable value to format
     */
    @Override
    public CharSequence format(Comparable comparable) {
        return superscriptExponent(super.format(comparable), this.replaceE);
    }

    /**
     * Puts the exponent of a number written in "E" notation in superscript.
     *
     * @param valueString    formatted number
     * @param useScientificE when <code>true</code> the exponent indicator is
     *                       replaced with "x10", otherwise it is kept as is
     * @return the input unchanged if it has no exponent indicator, otherwise a
     * Spannable with the exponent in superscript
     * @see #indexOfExponent(CharSequence)
     */
    public static CharSequence superscriptExponent(final CharSequence valueString, boolean useScientificE) {
        // Only the first 'e' or 'E' counts, so any later one ends up inside the superscript
        // exponent.
        int indexOfExp = indexOfExponent(valueString);
        if (indexOfExp == -1) {
            return valueString;
        }

        SpannableStringBuilder superscript = new SpannableStringBuilder();

        CharSequence mantissa = valueString.subSequence(0, indexOfExp);
        // The indicator itself is dropped: for "1.5E-3" the mantissa is "1.5" and the exponent is
        // "-3".
        CharSequence exponent = valueString.subSequence(indexOfExp + 1, valueString.length());
        // The replacement is three characters long, so span offsets must use this fragment's
        // length rather than 1.
        CharSequence notationFragment = (useScientificE == true) ? "x10" : String.valueOf(valueString.charAt(indexOfExp));

        superscript.append(mantissa).append(notationFragment).append(exponent);
        // For "1.5E-3" with replacement, the span runs from 3+3=6 to 6+2=8 and covers "-3" in
        // "1.5x10-3". A trailing "E" gives an empty span.
        int superscriptStartIndex = mantissa.length() + notationFragment.length();
        int superscriptEndIndex = superscriptStartIndex + exponent.length();

        superscript.setSpan(new SuperscriptSpan(), superscriptStartIndex, superscriptEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return superscript;
    }

    /**
     * Returns the index of an exponent notation blah E blah in the specified
     * input. Will match both lowercase 'e' and uppercase 'E' forms of the
     * exponential indicator
     *
     * @param stringToSearch input to search for exponential indicator
     * @return index of 'E' or 'e' in <code>stringToSearch</code> or
     * <code>-1</code> for no match
     */
    public static int indexOfExponent(final CharSequence stringToSearch) {
        int res = -1;
        for (int i = 0, length = stringToSearch.length(); i < length; i++) {
            char c = stringToSearch.charAt(i);
            if (c == 'e' || c == 'E') {
                res = i;
                break;
            }
        }
        return res;
    }
}
