/*
 * Orders strings holding yyyy-MM-dd dates by the instant they parse to, for use in sorting.
 */
package unnamed

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator

class DateStringComparator : Comparator<String?> {
    override fun compare(o1: String?, o2: String?): Int {
        try {
            // A new formatter is built on each call, so no formatter state is shared between
            // calls.
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            return sdf.parse(o1).compareTo(sdf.parse(o2))
        } catch (e: ParseException) {
            // Text that cannot be parsed surfaces as IllegalArgumentException wrapping the
            // ParseException.
            throw IllegalArgumentException(e)
        }
    }
}
