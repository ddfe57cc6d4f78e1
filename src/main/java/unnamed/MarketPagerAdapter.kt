package unnamed

/**
 * The market tab's pages (Overview, Indices): the page adapter that keeps fragments with their
 * titles, under the name MarketTabFragment uses.
 */
typealias MarketPagerAdapter = FragmentTabAdapter
