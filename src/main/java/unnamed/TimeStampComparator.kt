package unnamed

import com.solnonex.xts.data.models.message.MessageList

// Orders messages by exchange time stamp, newest first
class TimeStampComparator : kotlin.Comparator<MessageList> {
    override fun compare(o1: MessageList, o2: MessageList): Int {
        val first = o1.exchangeTimeStamp
        val second = o2.exchangeTimeStamp

        // Arguments are swapped to give descending order. Any null time stamps sort last.
        return compareValues(second, first)
    }

}
