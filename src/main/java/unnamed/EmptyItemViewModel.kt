/*
 * Takes a listener whose interface declares no methods and does not store it.
 */
package unnamed

class EmptyItemViewModel(mListener: Listener) {

    interface Listener {

    }

}
