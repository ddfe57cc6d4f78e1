/*
 * Unchecked exception with an optional message, built directly on RuntimeException.
 */
package unnamed

class AppRuntimeException : RuntimeException {
    constructor() {}
    constructor(message: String?) : super(message) {}
}
