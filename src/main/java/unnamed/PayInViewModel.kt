package unnamed

/**
 * The pay-in page's view model under the name PayInModule uses; the pay-in WebChromeClt already
 * drives it as GenericViewModel3 (only the loading flag).
 */
typealias PayInViewModel = GenericViewModel3
