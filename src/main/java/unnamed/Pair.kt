/*
 * Serializable two-value holder whose equality compares both values with == and whose toString
 * prints "(first, second)".
 */
package unnamed

import java.io.Serializable

data class Pair<out A, out B>(val first: A, val second: B) : Serializable {

    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Pair<*, *> -> false
            first != other.first -> false
            second != other.second -> false
            else -> true
        }
    }


    /**
     * For example, Pair(1, 2) hashes to 31 * 1 + 2 = 33. A null value contributes 0.
     */
    override fun hashCode(): Int =  31 *first.hashCode() + second.hashCode()

}
