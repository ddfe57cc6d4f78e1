/*
 * Manages list fields stored inside message objects at raw memory offsets, read and written
 * through UnsafeUtil. getMutableList makes sure the field holds a list that can be appended to,
 * replacing empty, unmodifiable or immutable lists with writable ones of a matching kind.
 * mergeListsAt relies on it to append another message's list. makeImmutableListAt freezes a field
 * either by swapping in a read-only view or by marking a ProtobufList immutable in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldSchema extends ListSchemaBase {
    /**
     * Runtime class of the JDK's unmodifiable list wrapper, used to recognize lists already
     * wrapped by Collections.unmodifiableList.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldSchema() {
        super(null);
    }

    public static <E> List<E> getList(Object message, long offset) {
        return (List) UnsafeUtil.getObject(message, offset);
    }

    public static <L> List<L> getMutableList(Object message, long offset, int initialListCapacity) {
        List list;
        List result = getList(message, offset);
        // An empty list is replaced rather than copied, using a type that matches the old one:
        // LazyStringArrayList for lazy strings, a mutable copy for primitive ProtobufLists,
        // otherwise an ArrayList, each sized to the caller's capacity hint.
        if (result.isEmpty()) {
            result = result instanceof LazyStringList ? new LazyStringArrayList(initialListCapacity) : ((result instanceof PrimitiveNonBoxingCollection) && (result instanceof ProtobufList)) ? ((ProtobufList) result).mutableCopyWithCapacity(initialListCapacity) : new ArrayList<>(initialListCapacity);
            UnsafeUtil.putObject(message, offset, result);
            return result;
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(result.getClass())) {
            // A copy gets room for the existing elements plus the expected additions; for example,
            // 3 elements and a hint of 5 give a capacity of 8.
            ArrayList<L> arrayList = new ArrayList<>(result.size() + initialListCapacity);
            arrayList.addAll(result);
            list = arrayList;
            UnsafeUtil.putObject(message, offset, list);
        } else if (result instanceof UnmodifiableLazyStringList) {
            LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(result.size() + initialListCapacity);
            lazyStringArrayList.addAll((UnmodifiableLazyStringList) result);
            list = lazyStringArrayList;
            UnsafeUtil.putObject(message, offset, list);
        } else {
            // Any other list is returned as is, unless it is a primitive ProtobufList that is no
            // longer modifiable.
            if ((result instanceof PrimitiveNonBoxingCollection) && (result instanceof ProtobufList)) {
                ProtobufList protobufList = (ProtobufList) result;
                if (!protobufList.isModifiable()) {
                    list = protobufList.mutableCopyWithCapacity(result.size() + initialListCapacity);
                    UnsafeUtil.putObject(message, offset, list);
                    return list;
                }
            }
            return result;
        }
        return list;
    }

    public ListFieldSchema(ListSchemaAccessMarker marker) {
        this();
    }

    @Override
    public final <E> void mergeListsAt(Object msg, Object otherMsg, long offset) {
        List<E> other = getList(otherMsg, offset);
        // The other list's size is the capacity hint, so a copy made here can take all its
        // elements without growing.
        List<E> mutableList = getMutableList(msg, offset, other.size());
        int size = mutableList.size();
        int otherSize = other.size();
        // When either list is empty, no copying happens. If this message's list was empty, the
        // other message's list object itself is stored, so both messages share it. If only the
        // other list is empty, the mutable list is kept.
        if (size > 0 && otherSize > 0) {
            mutableList.addAll(other);
        }
        UnsafeUtil.putObject(msg, offset, size > 0 ? mutableList : other);
    }

    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        List<?> list = (List) UnsafeUtil.getObject(message, offset);
        Object immutableList;
        // Lazy string lists are replaced with their own unmodifiable view rather than a JDK
        // wrapper.
        if (list instanceof LazyStringList) {
            immutableList = ((LazyStringList) list).getUnmodifiableView();
        } else {
            // A list already wrapped by Collections.unmodifiableList is left as it is, so it is
            // not wrapped twice.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            // Primitive ProtobufLists are frozen in place, and the field keeps the same object.
            if ((list instanceof PrimitiveNonBoxingCollection) && (list instanceof ProtobufList)) {
                ProtobufList protobufList = (ProtobufList) list;
                if (protobufList.isModifiable()) {
                    protobufList.makeImmutable();
                }
                return;
            }
            immutableList = Collections.unmodifiableList(list);
        }
        UnsafeUtil.putObject(message, offset, immutableList);
    }
}
