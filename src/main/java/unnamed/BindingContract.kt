package unnamed

/**
 * View model of an empty-list row: holds the row's holder, which is a [Bindable] or a
 * [Listener].
 */
class BindingContract<T>(val holder: T) {

    /** A holder that binds itself as the empty row's view model. */
    interface Bindable

    /** A holder that listens to the empty row. */
    interface Listener
}
