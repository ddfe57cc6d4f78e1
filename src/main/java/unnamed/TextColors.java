package unnamed;

/**
 * Text colours that follow the sign of a shown amount.
 */
public final class TextColors {
    private TextColors() {
    }

    /**
     * The colour for an amount shown as text: the negative colour below zero, else the positive
     * one. A missing or unreadable amount counts as zero.
     */
    public static int forValue(String value) {
        double amount = 0.0;
        if (value != null) {
            try {
                amount = Double.parseDouble(value.replace(",", "").trim());
            } catch (NumberFormatException e) {
                amount = 0.0;
            }
        }
        return ThemeUtils.getColorForValue(amount);
    }
}
