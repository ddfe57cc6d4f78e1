/*
 * Reads the Java module name of a view model's class by reflection. Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name are looked up once and cached in cachedMethods.
 * If any lookup fails, the shared fallbackMethods holder is cached instead, so getModuleName
 * returns null without retrying. On a runtime without java.lang.Module, loading that class fails,
 * so the fallback is always used there.
 */
package unnamed

import java.lang.reflect.Method
import androidx.lifecycle.ViewModel

object ModuleNameResolver {
    var cachedMethods: MethodHolder? = null
    val fallbackMethods: MethodHolder = MethodHolder(null, null, null)

    class MethodHolder(val getModuleMethod: Method?, val getDescriptorMethod: Method?, val nameMethod: Method?)

    fun resolveMethods(continuation: ViewModel): MethodHolder {
        return try {
            val clazz = Class::class.java
            val getModuleMethod = clazz.getDeclaredMethod("getModule")
            val moduleClass = continuation.javaClass.classLoader.loadClass("java.lang.Module")
            val getDescriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val moduleDescriptorClass = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = moduleDescriptorClass.getDeclaredMethod("name")
            cachedMethods = MethodHolder(getModuleMethod, getDescriptorMethod, nameMethod)
            cachedMethods!!
        } catch (e: Exception) {
            cachedMethods = fallbackMethods
            fallbackMethods
        }
    }

    fun getModuleName(continuation: ViewModel): String? {
        val methods = cachedMethods ?: resolveMethods(continuation)
        // The identity check against the fallback holder marks an earlier failed lookup.
        if (methods === fallbackMethods) return null
        val getModuleMethod = methods.getModuleMethod ?: return null
        val module = getModuleMethod.invoke(continuation.javaClass) ?: return null
        val getDescriptorMethod = methods.getDescriptorMethod ?: return null
        // An unnamed module has a null descriptor, so classes outside named modules yield null
        // here.
        val descriptor = getDescriptorMethod.invoke(module) ?: return null
        val nameMethod = methods.nameMethod ?: return null
        return nameMethod.invoke(descriptor) as? String
    }
}
