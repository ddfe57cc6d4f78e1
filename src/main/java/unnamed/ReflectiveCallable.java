/*
 * Forwards invoke to an InvocableMember that a subclass computes lazily through computeReflected,
 * keeping a receiver that defaults to a shared NoReceiver marker. The computed member is cached in
 * a transient field, so it is computed again after deserialization.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.KotlinReflectionNotSupportedError;

public abstract class ReflectiveCallable implements InvocableMember, Serializable {
  /**
   * Shared marker used as the receiver when none is supplied.
   */
  public static final Object NO_RECEIVER = NoReceiver.getInstance();

  /**
   * The cache is unsynchronized, so threads that call getReflected together may each compute a
   * member, and the last write wins.
   */
  public transient InvocableMember reflected;
  public final Object receiver;

  public ReflectiveCallable() {
    this(NO_RECEIVER);
  }

  public InvocableMember getReflected() {
    InvocableMember member = this.reflected;
    if (member == null) {
      // Only a null cache triggers computation, so a computed member is reused on every later
      // call.
      member = computeReflected();
      this.reflected = member;
      return member;
    }
    return member;
  }

  public abstract InvocableMember computeReflected();

  public Object getReceiver() {
    return this.receiver;
  }

  @Override
  public Object invoke(Object... paramVarArgs) {
    return getReflectedOrFail().invoke(paramVarArgs);
  }

  public InvocableMember getReflectedOrFail() {
    InvocableMember member = getReflected();
    // invoke fails with KotlinReflectionNotSupportedError whenever getReflected yields this object
    // itself.
    if (member == this)
      throw new KotlinReflectionNotSupportedError();
    return member;
  }

  public ReflectiveCallable(Object paramObject) {
    this.receiver = paramObject;
  }

  public static class NoReceiver implements Serializable {
    /**
     * Single shared instance, returned by getInstance.
     */
    public static final NoReceiver INSTANCE = new NoReceiver();

    public static NoReceiver getInstance() {
      return INSTANCE;
    }
  }
}
