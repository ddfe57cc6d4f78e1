package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solnonex.xts.data.models.alert.AlertDetails

/**
 * Activity-scoped hand-over of the alert picked in the alert list to the alert tabs, which open it
 * in the index or security page for modification.
 */
class AlertDetailViewModel : ViewModel() {
    private val alertDetailLiveData = MutableLiveData<AlertDetails>()

    fun getAlertDetailLiveData(): MutableLiveData<AlertDetails> = alertDetailLiveData

    /**
     * The same LiveData under the name the alert tabs read.
     */
    fun getAlertDetailsLiveData(): MutableLiveData<AlertDetails> = alertDetailLiveData
}
