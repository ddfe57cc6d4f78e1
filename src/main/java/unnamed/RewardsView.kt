package unnamed

/**
 * Callbacks of the referral history: the counts of rewarded, pending and activated referrals and
 * the earnings, or an error (with the server's code, or a plain failure message).
 */
interface RewardsView {
    fun showCounts(rewarded: String, pending: String, activated: String, earnings: String)
    fun showError(message: String, code: String)
    fun showFailure(message: String)
}
