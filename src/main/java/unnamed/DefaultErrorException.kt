/*
 * An open Exception carrying no message or cause, which subclasses can extend.
 */
package unnamed

open class DefaultErrorException : Exception()
