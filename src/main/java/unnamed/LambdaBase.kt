package unnamed

import java.io.Serializable

abstract class LambdaBase<R>(arity: Int)
    : FunctionBase<R>, Serializable {
    override fun toString(): String {
        // Prints the lambda through ReflectionUtil instead of the default object identity.
        return ReflectionUtil.renderLambdaToString(this)
    }
}
