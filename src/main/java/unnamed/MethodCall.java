/*
 * Pairs a reflective Method with its argument list, which is wrapped read-only so holders of this
 * object cannot change it.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class MethodCall {
  public final Method method;
  public final List<?> arguments;

  public MethodCall(Method m, List<?> args) {
    method = m;
    // The wrapper is a view, so changes made through the caller's own list still show here.
    arguments = Collections.unmodifiableList(args);
  }

  public Method getMethod() {
    return method;
  }

  @Override
  public String toString() {
    return String.format("", method.getDeclaringClass().getName(), method.getName(), arguments);
  }
}
