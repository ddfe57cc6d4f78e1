/*
 * Process-wide store of the configuration carried by an Enums object, with lookups that turn its
 * codes, names and flags into the values the app uses. loadFromEnums replaces the cached maps and
 * flags; before it runs, the maps are empty and the flags hold their declared defaults. The
 * per-segment RMS getters read rmsDataBySegment, which only loadExchangeSegment fills, so that
 * call must come first for the chosen segment. Several getters clear and refill one shared list
 * and return it, so a list a caller keeps changes on the next call. Many key lists drop keys that
 * look numeric or read None.
 */
package unnamed

import com.solnonex.xts.data.models.others.BackOfficeReqParameter
import com.solnonex.xts.data.models.others.Enums
import com.solnonex.xts.data.models.others.ImportantLinks

object SettingsCache {

    /** The text a row shows for a value: empty for null. */
    @JvmStatic
    fun toDisplayText(text: String?): String = text ?: ""

    /**
     * Returns the object itself, so SettingsCache.instance and SettingsCache reach the same state.
     */
    val instance: SettingsCache
        get() = this

    /**
     * True until loadFromEnums sets it from isT1AuthEnable.
     */
    private var t1AuthEnabled: Boolean = true

    fun isT1AuthEnabled(): Boolean = t1AuthEnabled

    var sessionActive = false
        private set

    fun isSessionActive(): Boolean = sessionActive

    var marginEnabled = false
        private set

    /**
     * Segment name to a numeric string; getEdisSegmentCode parses the value and falls back when
     * the name is missing.
     */
    private var edisExchangeSegments = hashMapOf<String, String>()
    fun isMarginEnabled(): Boolean {
        return marginEnabled
    }
    /**
     * Buffers that the RMS getters clear and refill on every call and return directly, so all
     * callers share one list per kind.
     */
    private val rmsProductTypes = arrayListOf<String>()
    private val rmsOrderTypes = arrayListOf<String>()
    private val rmsValidities = arrayListOf<String>()
    /**
     * Filled by loadExchangeSegment with RMS categories such as rmsOrderType, each mapped to its
     * entry map. Entries are merged in and never removed, so a category from an earlier segment
     * stays until a later load supplies the same category.
     */
    private val rmsDataBySegment = hashMapOf<String, HashMap<String, Any>>()

    private val exchangeKeys = arrayListOf<String>()

    /**
     * Like the other maps loadFromEnums assigns, this starts empty and afterwards is whatever map
     * the Enums object returned.
     */
    var marketTypes = hashMapOf<String, Any>()
        private set

    var marketDataPorts = hashMapOf<String, String>()
        private set

    /**
     * Names of the push socket's events by kind, plus its "port" (LiveMarketDataHelper reads it).
     */
    var socketEvents = hashMapOf<String, Any>()
        private set

    var instrumentTypes = hashMapOf<String, Any>()
        private set

    var optionTypes = hashMapOf<String, Any>()
        private set

    /**
     * Read as a two-way table: getSegmentCode parses the key of an entry whose value is a name,
     * isBseOnlyMarket looks names up as keys, and getSegmentValues drops numeric values, so both
     * code-to-name and name-to-code entries are expected.
     */
    private var exchangeSegments = hashMapOf<String, String>()

    //ExchangeInfo
    var exchangeInfoList = arrayListOf<HashMap<String, HashMap<String, HashMap<String, Any>>>>()
        private set

    var newsCategories = hashMapOf<String, Any>()
        private set

    var holidays = hashMapOf<String, Any>()
        private set

    var scannerTypes = hashMapOf<String, Any>()
        private set

    /**
     * Segment codes for guests; getGuestSegmentNames falls back to three default names when this
     * is empty.
     */
    var guestExchangeSegments = arrayListOf<Int>()
        private set

    var mobileDetails = hashMapOf<String, String>()
        private set

    /**
     * Name to Int; exchangeNameFor searches it by value.
     */
    var referNEarnStatus = hashMapOf<String, Int>()
        private set

    var marketAlertTriggerTypes = hashMapOf<String, Any>()
        private set

    private var importantLinks = arrayListOf<ImportantLinks>()

    /**
     * Keys are codes and names; getMarketAlertPriceTypeByCode looks up numeric keys and
     * getMarketAlertPriceTypes lists the rest.
     */
    private var marketAlertPriceTypes = hashMapOf<String, String>()

    var marketAlertWhenPrices = hashMapOf<String, String>()
        private set

    private var backOfficeReqParameter: BackOfficeReqParameter? = null

    /**
     * True until loadFromEnums reads isTrasanctionPasswordEnable.
     */
    var transactionPasswordEnabled: Boolean = true
        private set

    fun isTransactionPasswordEnabled(): Boolean {
        return transactionPasswordEnabled
    }
    var nrmlDisabled = false
        private set

    var cncEnabled = false
        private set

    var paymentOptionEnabled = true
        private set

    private var gttAllowedPercentage = 0.0

    var gttEnabled = true
        private set

    private var emailAddress = ""


    private var mobileNumber: String = ""

    var edisEnabled: Boolean = true
        private set


    fun isCncEnabled(): Boolean {
        return cncEnabled
    }
    fun isEdisEnabled(): Boolean {
        return edisEnabled
    }

    /**
     * Returns the same flag as isEdisEnabled.
     */
    fun isEdisAvailable(): Boolean {
        return edisEnabled
    }

    fun isGttEnabled(): Boolean {
        return gttEnabled
    }
    fun isNrmlDisabled(): Boolean {
        return nrmlDisabled
    }

    fun isPaymentOptionEnabled(): Boolean {
        return paymentOptionEnabled
    }

    /** Enums isAuthorizationOnLogin: the holdings authorisation offered after login. */
    private var liveTradeEnabled = false

    /** Enums isTradeable: trading is open to the user. */
    private var tradingAllowed = false

    fun isLiveTradeEnabled(): Boolean = liveTradeEnabled

    fun isTradingAllowed(): Boolean = tradingAllowed

    fun getEmailAddress(): String {
        return emailAddress
    }

    fun getMobileNumber(): String {
        return mobileNumber
    }

    fun getBackOfficeReqParameter(): BackOfficeReqParameter? {
        return backOfficeReqParameter
    }

    fun getGttAllowedPercentage(): Double {
        return gttAllowedPercentage
    }

    /**
     * Overwrites each field it assigns with the matching Enums value. sessionActive, marginEnabled
     * and rmsDataBySegment are not assigned here, so data merged by loadExchangeSegment survives a
     * reload.
     */
    fun loadFromEnums(enums: Enums) {
        enums.rmsProductType
        enums.rmsOrderType
        enums.exchangeTradingSession
        marketTypes = enums.exchangeMarketType
        marketDataPorts = enums.marketDataPorts
        socketEvents = enums.socketEvent
        instrumentTypes = enums.instrumentType
        enums.exchange
        exchangeSegments = enums.exchangeSegment
        enums.enabledLoginType
        optionTypes = enums.optionType
        enums.nowOrderStatus
        enums.rmsValidity
        enums.logType
        exchangeInfoList = enums.exchangeInfo
        enums.industry
        enums.newsSource
        newsCategories = enums.newsCategory
        holidays = enums.holiday
        scannerTypes = enums.scannerType
        guestExchangeSegments = enums.guestExchangeSegments
        mobileDetails = enums.mobileDetails
        referNEarnStatus = enums.referNEarnStatus
        marketAlertTriggerTypes = enums.marketAlertTriggerType
        importantLinks = enums.importantLinksNew
        transactionPasswordEnabled = enums.isTrasanctionPasswordEnable
        marketAlertPriceTypes = enums.marketAlertPriceType
        marketAlertWhenPrices = enums.marketAlertWhenPrice
        backOfficeReqParameter = enums.backOfficeReqParameter
        emailAddress = enums.emailID
        mobileNumber = enums.mobileNo
        nrmlDisabled = enums.disableNRML
        cncEnabled = enums.isCncEnable
        paymentOptionEnabled = enums.isPaymentOptionEnabled
        gttAllowedPercentage = enums.gttAllowedPercentage
        gttEnabled = enums.isGTTEnable
        liveTradeEnabled = enums.isAuthorizationOnLogin
        tradingAllowed = enums.isTradeable
        edisEnabled = enums.isEDISEnable
        t1AuthEnabled = enums.isT1AuthEnable
        edisExchangeSegments = enums.exchangeSegmentForEDIS

    }

    /**
     * Plain lookup by key; an absent key gives null.
     */
    fun getSegmentName(key: String): String? {
        return try {
            exchangeSegments[key]

        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * True only when BSECM is a key and NSECM is not, e.g. keys BSECM and BSEFO give true while
     * BSECM with NSECM gives false; an empty map gives false.
     */
    fun isBseOnlyMarket(): Boolean {
        try {
            return exchangeSegments.containsKey("BSECM") && !exchangeSegments.containsKey("NSECM")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Returns the key of the first entry whose value equals segment, parsed as Int, e.g. an entry
     * "5" to "NSECM" makes getSegmentCode("NSECM") return 5. No match gives 0; a matching entry
     * with a non-numeric key throws NumberFormatException, and which match is first follows
     * HashMap order.
     */
    fun getSegmentCode(segment: String): Int {
        for ((enumKey, enumVal) in exchangeSegments) {
            if (enumVal == segment) {
                return enumKey.toInt()
            }
        }
        return 0
    }

    /**
     * Keeps values that are not None in any letter case and not a number with optional minus and
     * decimals, e.g. NSECM stays while "2", "-1.5" and "none" are dropped; order follows HashMap
     * iteration and the list is new each call.
     */
    fun getSegmentValues(): ArrayList<String> {
        val enumList = arrayListOf<String>()
        for ((enumKey, enumVal) in exchangeSegments.entries) {
            if (!(enumVal.equals("None", true) || Regex("-?\\d+(\\.\\d+)?").matches(enumVal))) {
                enumList.add(enumVal)
            }
        }
        return enumList
    }

    /**
     * Parses the value stored for segment; a missing segment yields 12 and a non-numeric value
     * throws NumberFormatException.
     */
    fun getEdisSegmentCode(segment: String): Int {
       return  if(edisExchangeSegments[segment] != null){
            edisExchangeSegments[segment]?.toInt()!!
        }else{
            12
        }
    }

    /**
     * Returns the cached list itself, so a caller's changes show up in later calls until the next
     * loadFromEnums.
     */
    fun getImportantLinks(): ArrayList<ImportantLinks> {
        return importantLinks

    }


    /**
     * Keeps keys that are neither numeric nor exactly None, e.g. "3", "None" and "Equity" leave
     * only "Equity"; this None check is case-sensitive, unlike getSegmentValues.
     */
    fun getHolidayKeys(): List<String> {
        val enumList = arrayListOf<String>()
        for ((enumKey, enumVal) in holidays.entries) {
            if (!(Regex("-?\\d+(\\.\\d+)?").matches(enumKey) || enumKey == "None")) {
                enumList.add(enumKey)
            }
        }
        return enumList
    }

    /**
     * True only when segment is one of the listed names and also a top-level key in
     * exchangeInfoList; a name outside the list gives false even when present. Each call rebuilds
     * the shared exchangeKeys list.
     */
    fun isSegmentAllowed(segment: String): Boolean {
        val exchangeKeys = getExchangeKeys()

        return when {
            "NSECM" == segment && exchangeKeys.contains(segment) -> true
            "BSECM" == segment && exchangeKeys.contains(segment) -> true
            "NSEFO" == segment && exchangeKeys.contains(segment) -> true
            "NSECD" == segment && exchangeKeys.contains(segment) -> true
            "NSECO" == segment && exchangeKeys.contains(segment) -> true
            "NCDEX" == segment && exchangeKeys.contains(segment) -> true
            "MCXFO" == segment && exchangeKeys.contains(segment) -> true
            "BSECD" == segment && exchangeKeys.contains(segment) -> true
            "BSECD" == segment && exchangeKeys.contains(segment) -> true
            "BSEFO" == segment && exchangeKeys.contains(segment) -> true
            else -> false
        }
    }

    fun getMarketDataPort(segment: String): String? {
        return marketDataPorts[segment]
    }

    /**
     * Returns the input for exactly Equity, Futures, Options or SPOT, case-sensitive, and null for
     * anything else.
     */
    fun normalizeInstrumentType(type: String): Any? {
        return when (type) {
            "Equity" -> {
                type
            }
            "Futures" -> {
                type
            }
            "Options" -> {
                type
            }
            "SPOT" -> {
                type
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns type unchanged for every input, EQ included.
     */
    fun normalizeEquityType(type: String): Any {
        return when (type) {
            "EQ" -> {
                type
            }
            else -> {
                type
            }
        }
    }

    /**
     * Looks for exchangeSegment in every exchangeInfoList item and copies each of its categories
     * into rmsDataBySegment, a later item overwriting an earlier one on the same category; an
     * unknown segment leaves the map as it was. The return value is the cache itself, the same map
     * the RMS getters read.
     */
    fun loadExchangeSegment(exchangeSegment: String): HashMap<String, HashMap<String, Any>> {

        if (exchangeInfoList.size > 0) {
            if (!exchangeInfoList.isNullOrEmpty()) {
                for ((_, info) in exchangeInfoList.withIndex()) {
                    for ((sec, rmsData) in info) {
                        if (sec == exchangeSegment) {
                            rmsData.entries.forEach {
                                rmsDataBySegment[it.key] = it.value
                            }
                        }

                    }
                }
            }
        }
        return rmsDataBySegment
    }

    /**
     * Clears the shared buffer, then adds each String value under rmsOrderType except None,
     * skipping non-String values; an empty result means no order types were loaded for the
     * segment.
     */
    fun getRmsOrderTypes(): ArrayList<String> {
        rmsOrderTypes.clear()
        if (rmsDataBySegment.size > 0) {
            for ((key, rmsData) in rmsDataBySegment) {
                if (key == "rmsOrderType") {
                    for ((_, v) in rmsData) {
                        if (v is String && v != "None") {
                            rmsOrderTypes.add(v)
                        }
                    }
                }
            }
        }
        return rmsOrderTypes
    }

    /**
     * Same as getRmsOrderTypes for the rmsProductType category, into its own shared buffer.
     */
    fun getRmsProductTypes(): ArrayList<String> {
        rmsProductTypes.clear()
        if (rmsDataBySegment.size > 0) {
            for ((key, rmsData) in rmsDataBySegment) {
                if (key == "rmsProductType") {
                    for ((_, v) in rmsData) {
                        if (v is String && v != "None") {
                            rmsProductTypes.add(v)
                        }
                    }
                }
            }
        }
        return rmsProductTypes
    }

    /**
     * True when the rmsProductType category holds a String value equal to string; None never
     * matches, and before loadExchangeSegment the map is empty, so false.
     */
    fun hasRmsProductType(string: String): Boolean {
        if (rmsDataBySegment.isNotEmpty()) {
            if (rmsDataBySegment.size > 0) {
                for ((key, rmsData) in rmsDataBySegment) {
                    if (key == "rmsProductType") {
                        for ((_, v) in rmsData) {
                            if (v is String && v != "None" && v == string) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }


    /**
     * Unlike the other RMS getters this collects keys: each rmsValidity key whose value is not
     * None. It then rebuilds them in the fixed order DAY, IOC, EOS, GTC, COL, GTD, dropping any
     * other key, e.g. keys GTC, FOO, DAY give [DAY, GTC]; the returned list is new each call.
     */
    fun getRmsValidityTypes(): ArrayList<String> {
        rmsValidities.clear()
        if (rmsDataBySegment.size > 0) {
            for ((key, rmsData) in rmsDataBySegment) {
                if (key == "rmsValidity") {
                    for ((k, v) in rmsData) {
                        if (v != "None") {
                            rmsValidities.add(k)
                        }
                    }
                    break
                }
            }
        }

        //show DAY, IOC, EOS, GTC, COL, GTD in order
        val finalRmsValidities = ArrayList<String>()
        if (rmsValidities.contains("DAY")) {
            finalRmsValidities.add("DAY")
        }
        if (rmsValidities.contains("IOC")) {
            finalRmsValidities.add("IOC")
        }
        if (rmsValidities.contains("EOS")) {
            finalRmsValidities.add("EOS")
        }
        if (rmsValidities.contains("GTC")) {
            finalRmsValidities.add("GTC")
        }
        if (rmsValidities.contains("COL")) {
            finalRmsValidities.add("COL")
        }

        if (rmsValidities.contains("GTD")) {
            finalRmsValidities.add("GTD")
        }

        return finalRmsValidities
    }

    fun getInstrumentType(key: String): Any? {
        instrumentTypes[key]
        return instrumentTypes[key]
    }

    /**
     * Reverse lookup: first key whose value's text equals string, parsed to Int; 0 when none
     * matches, and a non-numeric key throws NumberFormatException.
     */
    fun getInstrumentTypeCode(string: String): Int {
        instrumentTypes.forEach { (key, value) ->
            if (value.toString() == string) {
                return key.toInt()
            }
        }
        return 0
    }

    fun getNewsCategory(key: String): Any? {
        return newsCategories[key]
    }


    /**
     * Keeps keys that are neither numeric nor exactly None; an empty map gives an empty list.
     */
    fun getScannerTypeKeys(): List<String> {
        val scannerTypesList = arrayListOf<String>()

        if (scannerTypes.isNotEmpty()) {
            scannerTypes.entries.forEach {
                if (!(Regex("-?\\d+(\\.\\d+)?").matches(it.key) || it.key == "None")) {
                    scannerTypesList.add(it.key)
                }
            }
        }
        return scannerTypesList
    }

    fun getOptionType(key: String): Any? {
        return optionTypes[key]
    }

    fun getMarketType(key: String): Any? {
        return marketTypes[key]
    }

    /**
     * Like getInstrumentTypeCode but compares the value itself with the string, so a non-String
     * value never matches; 0 when nothing matches.
     */
    fun getMarketAlertTriggerCode(marketAlertTrigger: String): Int {
        marketAlertTriggerTypes.forEach { (key, value) ->
            if (value == marketAlertTrigger) {
                return key.toInt()
            }
        }
        return 0
    }

    @JvmStatic
    fun getSegmentOrNull(segment: String): String? {
        return exchangeSegments[segment]
    }

    /**
     * Gives "" instead of null for an absent segment, which lets getGuestSegmentNames keep one
     * entry per code.
     */
    @JvmStatic
    fun getSegmentOrEmpty(segment: String): String? {
        return if (exchangeSegments.containsKey(segment)) {
            exchangeSegments[segment]

        } else {
            ""
        }
    }

    /**
     * Clears the shared list and adds the top-level key of every exchangeInfoList item; a key
     * found in several items is added once per item.
     */
    fun getExchangeKeys(): ArrayList<String> {
        exchangeKeys.clear()
        if (!exchangeInfoList.isNullOrEmpty()) {
            for ((_, exchange) in exchangeInfoList.withIndex()) {
                exchange.forEach { (k, _) ->
                    exchangeKeys.add(k)
                }
            }
        }

        return exchangeKeys
    }

    // Guest segments resolved to their names, or the default NSE segments when none are configured
    fun getGuestSegmentNames(): ArrayList<String> {
        // Each guest code is turned into text and resolved through getSegmentOrEmpty, so an
        // unknown code adds "", e.g. codes [1, 99] with only "1" mapped to NSECM give [NSECM, ""].
        val segmentList = arrayListOf<String>()
        if (!guestExchangeSegments.isNullOrEmpty()) {
            for (segmentCode in guestExchangeSegments) {
                segmentList.add(getSegmentOrEmpty(segmentCode.toString()).toString())
            }
        } else {
            segmentList.add("NSECM")
            segmentList.add("NSEFO")
            segmentList.add("NSECD")
        }
        return segmentList
    }

    /**
     * Returns the first referNEarnStatus key whose value equals id, or "" when none does.
     */
    fun exchangeNameFor(id: Int): String {
        referNEarnStatus.forEach { (key, value) ->
            if (value == id) {
                return key
            }
        }
        return ""
    }

    fun getMobileDetail(mobileDetailsKey: String): String? {
        return mobileDetails[mobileDetailsKey]
    }

    fun isSegmentsEmpty(): Boolean {
        return exchangeSegments.isEmpty()
    }

    /**
     * Same key filter as getHolidayKeys, over newsCategories.
     */
    fun getNewsCategoryKeys(): List<String> {
        val enumList = arrayListOf<String>()
        for ((enumKey, enumVal) in newsCategories.entries) {
            if (!(Regex("-?\\d+(\\.\\d+)?").matches(enumKey) || enumKey == "None")) {
                enumList.add(enumKey)
            }
        }
        return enumList
    }

    /**
     * Same filter, but drops both None and NONE.
     */
    fun getMarketAlertPriceTypes(): List<String> {
        val enumList = arrayListOf<String>()
        for ((enumKey, enumVal) in marketAlertPriceTypes.entries) {
            if (!(Regex("-?\\d+(\\.\\d+)?").matches(enumKey) || enumKey == "None" || enumKey == "NONE")) {
               enumList.add(enumKey)
            }
        }
        return enumList
    }

    /**
     * Finds the key equal to the code's decimal text, e.g. 3 matches "3", and returns its value,
     * or null when absent.
     */
    fun getMarketAlertPriceTypeByCode(marketAlertWhenPriceCode: Int): String? {
        marketAlertPriceTypes.forEach { (key, value) ->
            if (key == marketAlertWhenPriceCode.toString()) {
                return value
            }
        }
        return null
    }

    //getMarketAlertWhenPriceKeys
    fun getMarketAlertWhenPriceKeys(): List<String> {
        // Same filter as getMarketAlertPriceTypes, over marketAlertWhenPrices.
        val enumList = arrayListOf<String>()
        for ((enumKey, enumVal) in marketAlertWhenPrices.entries) {
            if (!(Regex("-?\\d+(\\.\\d+)?").matches(enumKey) || enumKey == "None" || enumKey == "NONE")) {
                enumList.add(enumKey)
            }
        }
        return enumList
    }

    //getMarketAlertWhenPriceByCode
    fun getMarketAlertWhenPriceByCode(marketAlertWhenPriceCode: Int): String? {
        // Same code lookup as getMarketAlertPriceTypeByCode, over marketAlertWhenPrices.
        marketAlertWhenPrices.forEach { (key, value) ->
            if (key == marketAlertWhenPriceCode.toString()) {
                return value
            }
        }
        return null
    }

    /**
     * Checks keys only, not values.
     */
    fun hasSegment(segment: String): Boolean {
        if (exchangeSegments.containsKey(segment)) {
            return true
        } else {
            return false

        }
    }
}
