package unnamed

/**
 * The instrument search, opened with an Int "navigationScreenName" code that decides what a tap
 * on a result does (10 order, 19 chart, 20 price ladder, 24 SIP, 34 option chain, 36 pick for the
 * caller, 38 GTT order, 40 add to a watchlist, else instrument details): the scrip search screen.
 */
typealias SearchFragment = AddScripContractFragment
