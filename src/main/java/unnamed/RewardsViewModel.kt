/*
 * Loads the user's referral list, publishes it through detailsLiveData and sends per-status counts
 * to the attached view. fetchReferAndEarn runs the request on the io scheduler and handles the
 * reply on the ui scheduler. Failures go to showError, and both paths clear loading. detailsCache
 * is a separate observable list that is filled only through replaceDetails.
 */
package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.solnonex.xts.data.models.referAndEarn.ReferAndEarnDetail

class RewardsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider) : BaseViewModel<RewardsView>(dataManager, schedulerProvider) {
    val detailsCache: ObservableList<ReferAndEarnDetail> = ObservableArrayList()
    val detailsLiveData = MutableLiveData<List<ReferAndEarnDetail>>()

    fun replaceDetails(lists: List<ReferAndEarnDetail>) {
        detailsCache.clear()
        detailsCache.addAll(lists)
    }

    /**
     * isLoading only sets the loading flag before the request, because success and failure both
     * set it back to false.
     */
    fun fetchReferAndEarn(isLoading: Boolean) {
        setLoading(isLoading)
        compositeDisposable.add(dataManager.getReferAndEarnStatus(dataManager.getAccessToken(), dataManager.getUserId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ responseBaseResponse ->
                    setLoading(false)
                    // A null result or an empty list posts nothing and sends no counts, so the
                    // view keeps its earlier data.
                    if(responseBaseResponse.result!=null&&!responseBaseResponse.result.referAndEarnList.isEmpty()) {
                        detailsLiveData.value=responseBaseResponse.result.referAndEarnList
                        // Counts by status: statuses [0,1,3,4,4] give rewarded 1, pending 2 and
                        // activated 2, and status 2 falls in no count. The fourth value sent to
                        // showCounts is the literal "0.0".
                        val rewardedCount = Linq.from(responseBaseResponse.result.referAndEarnList).where(RewardedReferralFilter.REWARDED).count()
                        val pendingCount = Linq.from(responseBaseResponse.result.referAndEarnList).where(PendingReferralFilter.PENDING).count()
                        val activatedCount = Linq.from(responseBaseResponse.result.referAndEarnList).where(ActivatedReferralFilter.ACTIVATED).count()
                        view?.let { it.showCounts(rewardedCount.toString(),pendingCount.toString(),activatedCount.toString(),"0.0") }

                    }

                }, ::showError))
    }

    /**
     * A parsed server error goes to showError with its description and code; otherwise the parsed
     * message goes to showFailure. If no view is attached, nothing is shown.
     */
    fun showError(throwable: Throwable) {
        setLoading(false)
        val baseResponseError = ErrorParser(throwable).errorResponse
        if (baseResponseError != null) {
            view?.let { it.showError(baseResponseError.description, baseResponseError.code) }
        } else {
            val msg = ErrorParser(throwable).errorMessage
            view?.let { it.showFailure(msg) }
        }
    }
}
