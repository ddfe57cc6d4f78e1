package unnamed

import com.google.gson.Gson
import org.json.JSONObject

/**
 * JSON view of a value: a String is taken as JSON text as it is, any other value is serialised
 * with Gson first.
 */
class JsonWrapper(private val value: Any?) {

    /**
     * The JSON text of the value.
     */
    fun parse(): Any = value as? String ?: Gson().toJson(value)

    fun toJsonObject(): JSONObject = JSONObject(parse() as String)
}
