package unnamed

/**
 * The data-binding fragment base (BaseFragment) under the names the screens extend.
 */
typealias BaseViewModelFragment<T, V> = BaseFragment<T, V>

typealias BaseMainFragment<T, V> = BaseFragment<T, V>
