/*
 * An Error subclass that carries only a required message string.
 */
package unnamed

class MessageError (message:String): Error(message)
