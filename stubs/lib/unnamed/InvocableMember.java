// Stand-in for the Kotlin callable type ReflectiveCallable (a CallableReference copy) implements: a member invoked with arguments.
package unnamed;

public interface InvocableMember {
    Object invoke(Object... args);
}
