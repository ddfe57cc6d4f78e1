package unnamed

/**
 * Pager adapter of the alert tabs: a titled page list that adds the pages it is given, the same as
 * TitledFragmentPagerAdapter. (A tag-keyed FragmentPagerAdapter on the activity's fragment manager
 * would hand a second alert screen the first one's pages, leaving its own pages unattached.)
 */
typealias AlertPagerAdapter = TitledFragmentPagerAdapter
