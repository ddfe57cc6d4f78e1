/*
 * Matches referral details whose status is 0 or 1; the rewards screen counts these as pending.
 */
package unnamed

import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class PendingReferralFilter: Predicate<ReferAndEarnDetail> {
    override fun apply(p0: ReferAndEarnDetail): Boolean {
        return p0.referalStatus==0 || p0.referalStatus==1
    }
    companion object{
        // PENDING referral filter
            val PENDING = PendingReferralFilter()
    }
}
