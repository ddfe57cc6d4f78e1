/*
 * Matches referral details whose status is 4; the rewards screen counts these as activated.
 */
package unnamed

import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class ActivatedReferralFilter: Predicate<ReferAndEarnDetail> {
    override fun apply(p0: ReferAndEarnDetail): Boolean {
        return p0.referalStatus==4
    }
    companion object{
        // ACTIVATED referral filter
        val ACTIVATED = ActivatedReferralFilter()
    }
}
