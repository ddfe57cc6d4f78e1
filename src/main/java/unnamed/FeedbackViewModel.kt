/*
 * Injectable BaseViewModel with Any as its type argument, adding no members.
 */
package unnamed

import javax.inject.Inject

class FeedbackViewModel @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<Any>(
    dataManager,
    schedulerProvider
)
