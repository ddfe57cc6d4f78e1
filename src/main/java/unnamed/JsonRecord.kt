package unnamed

/**
 * A parsed JSON object (org.json) under the names the quote parsers use.
 */
typealias JsonRecord = org.json.JSONObject

typealias JsonObjectReader = org.json.JSONObject
