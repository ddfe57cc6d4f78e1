package unnamed

/**
 * Process-wide screen flags.
 */
object AppFlags {

    /**
     * Set once the order book screen has been created.
     */
    var orderBookCreated = false
}
