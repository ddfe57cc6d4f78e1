package unnamed

/**
 * The add/withdraw funds screen under the name MainActivity and the login routes use: the
 * three-page host FundTransferFragment (pay in, pay out, status).
 */
typealias FundTransferTabFragment = FundTransferFragment
