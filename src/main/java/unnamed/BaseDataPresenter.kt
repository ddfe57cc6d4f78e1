package unnamed

/**
 * The alert tabs' view model under the name AlertTabModule provides (AlertTabViewModel).
 */
typealias BaseDataPresenter = AlertTabViewModel
