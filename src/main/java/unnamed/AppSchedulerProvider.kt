package unnamed

import unnamed.Scheduler
import unnamed.AndroidSchedulers
import unnamed.Schedulers

/**
 * Production scheduler pair: network work runs on io, and results arrive on the Android main
 * thread.
 */
class AppSchedulerProvider : SchedulerProvider {

    override val mainScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    override val ioScheduler: Scheduler
        get() = Schedulers.io()

}
