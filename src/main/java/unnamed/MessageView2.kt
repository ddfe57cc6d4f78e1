package unnamed

/**
 * Minimal view contract: show progress, or report a failure message.
 */
interface MessageView2 {
    fun showProgress()
    fun showFailure(s: String)
}
