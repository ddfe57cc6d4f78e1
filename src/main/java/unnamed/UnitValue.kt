/*
 * Singleton whose toString returns the same text as Kotlin's Unit.
 */
package unnamed

object UnitValue {

  override fun toString() = "kotlin.Unit"
}
