package unnamed

/**
 * Kotlin runtime types under the names the lambda and lazy support classes use.
 */
typealias FunctionBase<R> = kotlin.jvm.internal.FunctionBase<R>

typealias ReflectionUtil = kotlin.jvm.internal.Reflection

/**
 * Marks a lazy value that has not been computed yet.
 */
internal object UninitializedValue
