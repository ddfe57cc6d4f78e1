/*
 * Open subclass of Container that adds nothing, so other classes can extend it.
 */
package unnamed

open class DefaultContainer : Container()
