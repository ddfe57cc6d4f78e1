/*
 * Matches referral details whose status is 3; the rewards screen counts these as rewarded.
 */
package unnamed

import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class RewardedReferralFilter: Predicate<ReferAndEarnDetail>{
    override fun apply(p0: ReferAndEarnDetail): Boolean {
        return p0.referalStatus==3
    }

    companion object {

         // REWARDED referral filter
        val REWARDED = RewardedReferralFilter()
    }


}
