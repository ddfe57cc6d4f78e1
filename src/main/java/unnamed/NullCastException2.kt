/*
 * Open ClassCastException subtype that can only be built with a detail message.
 */
package unnamed

open class NullCastException2 : ClassCastException {
    constructor(detailMessage: String) : super(detailMessage)
}
