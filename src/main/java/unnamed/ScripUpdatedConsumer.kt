/*
 * Only logs a fixed success line; the Boolean it receives is ignored.
 */
package unnamed

import io.reactivex.functions.Consumer

object ScripUpdatedConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        Logger.log(" Scriplist Updated Successfully  ")
    }
}
