package unnamed

import androidx.databinding.ObservableField

class ManageParams(val mManage : String) {
    /**
     * Constructing an instance immediately builds an ObservableField of mManage.
     */
    init {
        ObservableField(mManage)
    }
}
