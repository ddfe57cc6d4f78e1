package unnamed

import kotlin.jvm.internal.FunctionBase
import java.io.Serializable
import kotlin.jvm.internal.Reflection

abstract class LambdaBase<R>(arity: Int)
    : FunctionBase<R>, Serializable {
    override fun toString(): String {
        // Prints the lambda through Reflection instead of the default object identity.
        return Reflection.renderLambdaToString(this)
    }
}
