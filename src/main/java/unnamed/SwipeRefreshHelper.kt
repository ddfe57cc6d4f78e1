package unnamed

/**
 * The pull-to-refresh set-up (SwipeRefreshBinder) under the name some screens use.
 */
typealias SwipeRefreshHelper = SwipeRefreshBinder
