/*
 * Keeps one LiveData string; addItem overwrites it via setValue on the main thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SpinnerViewModel : ViewModel() {
    private val items = MutableLiveData<String>()

    fun addItem(item :String){
        items.value = item
    }

    fun getItems() = items
}
