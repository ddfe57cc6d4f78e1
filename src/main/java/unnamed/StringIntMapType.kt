/*
 * Gson TypeToken capturing HashMap<String, Int> so the generic type survives erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken

class StringIntMapType : TypeToken<HashMap<String, Int>>()
