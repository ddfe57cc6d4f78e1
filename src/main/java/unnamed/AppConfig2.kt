package unnamed

/**
 * Process-wide settings. Every field except baseUrl can be reassigned at runtime.
 */
object AppConfig2 {

    var environment = 2

    var debug = false

    var currency = "INR"

    var maxExpiryDate = "9999-12-31"

    var expiryDateKey = "DEFAULT_EXPIRY_DATE_KEY"

    // Assigned values are ignored; the base URL stays fixed.
    var baseUrl = "https://trading.broker.example"
        set(value) {
        }

    init {
        val chartiqurl = "$baseUrl/chartiq"

        val chartUrl = "$baseUrl/charts/chartiq/"
        val payinurl = "$baseUrl/payIn"
    }
}
