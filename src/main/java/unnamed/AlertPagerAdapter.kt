package unnamed

/**
 * Pager adapter of the alert tabs: a titled page list, the same as ViewPagerAdapter.
 */
typealias AlertPagerAdapter = ViewPagerAdapter
