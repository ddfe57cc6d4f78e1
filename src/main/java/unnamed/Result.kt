package unnamed

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
inline class Result<out T>(val value: Any?) : Serializable {

    class Failure (
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Equal when the exceptions are equal; Throwable compares by identity unless a subclass
         * overrides equals.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object
}
