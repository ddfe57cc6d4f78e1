package unnamed;

public interface DeepCopyable extends MessageLite, Cloneable {
    /**
     * Returns a DeepCopyable; implementers are also MessageLite and Cloneable.
     */
    DeepCopyable copy();
}
