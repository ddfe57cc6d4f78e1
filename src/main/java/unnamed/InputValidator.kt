package unnamed

object InputValidator {

    /**
     * True when text holds something other than spaces.
     */
    fun isValid(text: String?): Boolean = !text.isNullOrBlank() && text != "null"

    /**
     * The search word read as a strike price, or null when it is not a number; search screens
     * narrow their results only for numeric words.
     */
    fun getInstrumentName(word: String): Double? = word.trim().toDoubleOrNull()
}
