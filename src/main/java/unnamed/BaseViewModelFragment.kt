package unnamed

/**
 * The data-binding fragment base (BaseFragment) under the name the screens extend.
 */
typealias BaseViewModelFragment<T, V> = BaseFragment<T, V>
