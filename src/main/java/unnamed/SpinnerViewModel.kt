package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SpinnerViewModel : ViewModel() {
    private val items = MutableLiveData<String>()

    fun addItem(item :String){
        // setValue must run on the main thread; each call replaces the previous item.
        items.value = item
    }

    fun getItems() = items
}

/**
 * The activity's shared market type (the market tab's spinner), as the overview and market
 * movers screens name it.
 */
typealias ItemViewModel = SpinnerViewModel
