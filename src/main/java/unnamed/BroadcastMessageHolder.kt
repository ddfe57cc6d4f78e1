/*
 * Exposes one broadcast message's fields as data-binding ObservableFields so layouts can bind to
 * them. Each field takes its value from mList once, during construction. Later changes to mList
 * are not reflected, and setting a field does not write back to mList.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.message.MessageList

/**
 * Wraps the values of a broadcast message in observable fields.
 *
 * @param mList
 */
class BroadcastMessageHolder(val mList: MessageList) {
    val exchangeSegment: ObservableField<Int> = ObservableField(mList.exchangeSegment)
    val exchangeTimeStamp: ObservableField<String?> =
        ObservableField(mList.exchangeTimeStamp)
    val broadcastMessage: ObservableField<String?> = ObservableField(mList.broadcastMessage)
    val sequenceId: ObservableField<Double> = ObservableField(mList.sequenceId)
    val messageCode: ObservableField<Int> = ObservableField(mList.messageCode)
    val messageVersion: ObservableField<Int> = ObservableField(mList.messageVersion)
    val tokenID: ObservableField<Long> = ObservableField(mList.tokenID)
    val applicationType: ObservableField<Int> = ObservableField(mList.applicationType)

}
