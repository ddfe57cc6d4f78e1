/*
 * Copies a group's instrument displayName, series and exchange segment into ObservableFields once,
 * at construction; later changes to instrumentData are not reflected.
 */
package unnamed

import androidx.databinding.ObservableField
import com.solnonex.xts.data.models.group.AbstractExpandableDataProvider

class InstrumentHeaderViewModel(
    val manager: AbstractExpandableDataProvider.Companion.GroupData,
    mListener: InstrumentListener
) {

    interface InstrumentListener {

    }

    private val displayName = ObservableField<String>(manager.instrumentData?.displayName)
    private val series = ObservableField<String>(manager.instrumentData?.series)
    /**
     * If instrumentData is null, the safe call yields null and toString turns it into the string
     * "null".
     */
    private val exchangeSegment = ObservableField<String>(manager.instrumentData?.exchangeSegment.toString())

    fun getDisplayName(): ObservableField<String> {
        return exchangeSegment
    }

    fun getSeries(): ObservableField<String> {
        return series
    }

    fun getExchangeSegment(): ObservableField<String> {
        return displayName
    }
}
