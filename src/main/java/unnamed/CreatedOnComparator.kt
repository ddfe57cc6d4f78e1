package unnamed

import com.solnonex.xts.data.models.order.SIPOrderDetail
import java.util.Comparator

// Sorts SIP orders by creation time, newest first
class CreatedOnComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped to sort newest first; a null createdOn sorts last.
        return compareValues((o2 as SIPOrderDetail).createdOn,(o1 as SIPOrderDetail).createdOn)
    }
}
