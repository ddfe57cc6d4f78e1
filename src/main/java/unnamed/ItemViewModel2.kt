package unnamed

import androidx.databinding.ObservableField

/**
 * One row of the manage-watchlists list: the group's name and how many scrips it holds.
 */
class ItemViewModel2(item: WatchlistItem, val listener: Listener) {

    /** The row holder that shows this item. */
    interface Listener

    val title = ObservableField<String>(item.name)

    val amount = ObservableField<Long>(item.scripCount.toLong())
}
