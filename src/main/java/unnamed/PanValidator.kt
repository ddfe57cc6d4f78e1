package unnamed

object PanValidator {

    /**
     * Indian PAN shape: five letters, four digits, one letter (for example ABCDE1234F).
     */
    private val PAN = Regex("^[A-Z]{5}[0-9]{4}[A-Z]$")

    fun isValid(pan: String?): Boolean = pan != null && PAN.matches(pan.trim().uppercase())
}
