package unnamed

import io.reactivex.Scheduler

/**
 * Gives the schedulers that requests subscribe on (io) and deliver results on (the main thread).
 * Implementations supply the two properties; the other names read the same two schedulers.
 */
interface SchedulerProvider {

    val mainScheduler: Scheduler

    val ioScheduler: Scheduler

    val uiScheduler: Scheduler
        get() = mainScheduler

    fun io(): Scheduler = ioScheduler

    fun ui(): Scheduler = mainScheduler

    fun ioScheduler(): Scheduler = ioScheduler

    fun uiScheduler(): Scheduler = mainScheduler
}
