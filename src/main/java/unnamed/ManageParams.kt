package unnamed

class ManageParams(val mManage : String) {
    /**
     * Constructing an instance immediately calls id with mManage.
     */
    init {
        id(mManage)
    }
}
