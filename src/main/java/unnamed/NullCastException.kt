/*
 * NullPointerException subclass that can be thrown with or without a message.
 */
package unnamed

open class NullCastException : NullPointerException {
    constructor()

    constructor(message: String?) : super(message)
}
