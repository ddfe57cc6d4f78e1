package unnamed

import com.google.gson.Gson

/**
 * Deep copy of a value object (through its JSON form), so later changes to the original, such as
 * live market-data updates, do not reach the copy.
 */
class ObjectCopier(private val source: Any) {

    fun copy(): Any {
        val gson = Gson()
        return gson.fromJson(gson.toJson(source), source.javaClass)
    }
}
