package unnamed

/**
 * Process-wide settings; every field can be reassigned at runtime. baseUrl (no trailing "/") is
 * where the REST calls and the web pages go; SplashActivity sets it from the stored server URL.
 */
object AppConfig {

    @JvmStatic
    var environment = 2
        @JvmName("environmentValue") get
        @JvmName("environmentValue") set

    var debug = false

    var currency = "INR"

    var maxExpiryDate = "9999-12-31"

    var expiryDateKey = "DEFAULT_EXPIRY_DATE_KEY"

    var baseUrl = "https://trading.broker.example"
        @JvmName("baseUrlValue") get
        @JvmName("baseUrlValue") set

    val instance: AppConfig
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): AppConfig = this

    @JvmStatic
    fun getEnvironment(): Int = environment

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    /**
     * A trailing "/" is dropped, so pages can append "/path".
     */
    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url.trimEnd('/')
    }

    /**
     * Name of the stored server settings: the "SET_URL" preferences SplashActivity reads.
     */
    @JvmStatic
    fun getConfigName(): String = "SET_URL"

    /**
     * The stored server settings of that name.
     */
    @JvmStatic
    fun getConfig(name: String, context: android.content.Context): android.content.SharedPreferences? =
        context.getSharedPreferences(name, android.content.Context.MODE_PRIVATE)

    init {
        val chartiqurl = "$baseUrl/chartiq"

        val chartUrl = "$baseUrl/charts/chartiq/"
        val payinurl = "$baseUrl/payIn"
    }
}
