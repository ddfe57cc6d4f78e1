package unnamed

/**
 * The lifecycle view model base under the name some models extend.
 */
typealias ViewModelBase = androidx.lifecycle.ViewModel
