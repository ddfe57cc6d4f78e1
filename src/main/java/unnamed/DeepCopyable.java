/*
 * Extends a protobuf lite message with Cloneable and a copy() method returning the same interface
 * type.
 */
package unnamed;

import com.google.protobuf.MessageLite;

public interface DeepCopyable extends MessageLite, Cloneable {
    DeepCopyable copy();
}
