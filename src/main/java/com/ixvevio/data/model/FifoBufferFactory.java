/*
 * Fixed-capacity ring buffers over primitive arrays for double, float, long, int, short, byte and
 * Date values (Date held as longs), plus a static registry that maps each boxed class to a factory
 * building either the plain buffer or its searchable subclass. An append asks writeIndex for a
 * slot. While the array still has room that slot is the next free one; once it is full, head steps
 * forward and the oldest item is overwritten. Reads and in-place sets take a logical index counted
 * from the oldest item and map it to a slot through toPhysicalIndex, using head. head is -1 while
 * items already sit in logical order from slot 0, and a(true) rotates the array back into that
 * state before handing it out. Appends, sets, bulk appends and clear each increment f.
 */
package com.ixvevio.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.ListFactory;
import unnamed.SearchComparator;

/**
 * Has only static members: the FACTORIES registry, its static initialiser, the shared index
 * helper, and one buffer class plus one searchable subclass for each of the seven element types.
 */
public final class FifoBufferFactory {

    /**
     * Keyed by the boxed element class, so a caller can use FACTORIES.get(Double.class) to build
     * either list kind without naming a concrete class. A class with no entry gets null back from
     * HashMap.get. The static block below fills it once, when the class is initialised.
     */
    public static final HashMap<Class<?>, ListFactory<?>> FACTORIES = new HashMap<>();

    static {
        // Each registration pairs createSciList, which builds the plain ring buffer, with
        // createSmartList, which builds the subclass that adds searching. Both pass length
        // straight through as the fixed capacity.
        FACTORIES.put(Double.class, new ListFactory<Double>() {
            @Override
            public ISciList<Double> createSciList(int length) {
                return new DoubleFifoBuffer(length);
            }

            @Override
            public ISmartList<Double> createSmartList(int length) {
                return new DoubleSmartList(length);
            }
        });

        // Float entry, the same pattern as above over float arrays.
        FACTORIES.put(Float.class, new ListFactory<Float>() {
            @Override
            public ISciList<Float> createSciList(int length) {
                return new FloatFifoBuffer(length);
            }

            @Override
            public ISmartList<Float> createSmartList(int length) {
                return new FloatSmartList(length);
            }
        });

        // Long entry, backed by long arrays.
        FACTORIES.put(Long.class, new ListFactory<Long>() {
            @Override
            public ISciList<Long> createSciList(int length) {
                return new LongFifoBuffer(length);
            }

            @Override
            public ISmartList<Long> createSmartList(int length) {
                return new LongSmartList(length);
            }
        });

        // Integer entry. The int classes override differently named methods from the other types,
        // but they are built the same way here.
        FACTORIES.put(Integer.class, new ListFactory<Integer>() {
            @Override
            public ISciList<Integer> createSciList(int length) {
                return new IntFifoBuffer(length);
            }

            @Override
            public ISmartList<Integer> createSmartList(int length) {
                return new IntSmartList(length);
            }
        });

        // Short entry, backed by short arrays.
        FACTORIES.put(Short.class, new ListFactory<Short>() {
            @Override
            public ISciList<Short> createSciList(int length) {
                return new ShortFifoBuffer(length);
            }

            @Override
            public ISmartList<Short> createSmartList(int length) {
                return new ShortSmartList(length);
            }
        });

        // Byte entry, backed by byte arrays.
        FACTORIES.put(Byte.class, new ListFactory<Byte>() {
            @Override
            public ISciList<Byte> createSciList(int length) {
                return new ByteFifoBuffer(length);
            }

            @Override
            public ISmartList<Byte> createSmartList(int length) {
                return new ByteSmartList(length);
            }
        });

        // Date entry. Both list kinds are backed by long arrays, and DateSmartList searches by
        // Date.getTime(). FifoBufferFactory.DateFifoBuffer is the same nested class that
        // DateSmartList extends.
        FACTORIES.put(Date.class, new ListFactory<Date>() {
            @Override
            public ISciList<Date> createSciList(int length) {
                return new FifoBufferFactory.DateFifoBuffer(length);
            }

            @Override
            public ISmartList<Date> createSmartList(int length) {
                return new DateSmartList(length);
            }
        });
    }

    // Translates a logical index (counted from the oldest item) into an index of the backing array
    public static int toPhysicalIndex(final int logicalIndex, final int length, final int head) {
        // head == -1 means the slots are already in logical order, so the index passes through
        // unchanged. Otherwise the oldest item sits one slot past head, and the sum wraps modulo
        // length. E.g. length 4, head 0: logical 0 maps to slot 1, and logical 3 maps to (0 + 1 +
        // 3) % 4 = 0, the slot written last.
        if (head == -1) {
            return logicalIndex;
        }

        return (head + 1 + logicalIndex) % length;
    }

    /**
     * The purpose of the Fifo Buffer is to store a buffer of values where new elements can be added to the end
     * and the old elements will automatically be removed once the array reaches it's maximum capacity.
     *
     * In order to allow index based addressing of the array, logical offsets have been used. This means
     * that reading the x'th element returns the value of the x'th element from the start of the buffer
     * as opposed to the physical index in the buffer's internal array.
     *
     * The head field is used to indicate the last insert position in the FIFO buffer's physical array.
     * It is required in order to translate the logical to physical indexes.
     */
    public static class DoubleFifoBuffer extends com.ixvevio.data.model.d {
        /**
         * Fixed at construction. It caps e in every append and is the modulus writeIndex uses to
         * wrap head.
         */
        public final int capacity;
        /**
         * Slot of the most recent write once wrapping is in play, or -1 while items run in order
         * from slot 0. clear, a(true) and the overflowing bulk append put it back to -1.
         */
        public int head = -1;
        /**
         * Scratch space for a(true). It receives the shorter of the two runs on either side of
         * head, which is at most half of e. Because e is capped at capacity, the capacity / 2 size
         * asked of h is enough.
         */
        public double[] temp;

        /**
         * The base class is built with the same capacity. head starts at -1, so appends land at
         * slot e until the array fills.
         */
        public DoubleFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            this.temp = h(capacity / 2);
        }

        /**
         * Reads by logical position, where 0 is the oldest item. e is passed to toPhysicalIndex as
         * the wrap length.
         */
        @Override
        public double g(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * Overwrites the item at a logical position in place and returns the value it replaced.
         * head is left alone because the age order of the items does not change. f is still
         * incremented.
         */
        @Override
        public double b(int index, double value) {
            index = toPhysicalIndex(index, e, head);
            double oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Appends one value at the slot writeIndex picks, then always returns true. e rises by one
         * until it reaches capacity and then stays there, because each later append replaces the
         * oldest item instead of growing the buffer. E.g. capacity 3 holding 1, 2, 3 with head -1:
         * appending 4 moves head to 0 and writes d[0], so the logical order becomes 2, 3, 4.
         */
        @Override
        public boolean a(double value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Appends the first offset entries of values, so offset acts as a count, not a start
         * position. writeIndex is called first and may already step head forward; every branch
         * below then assigns head again.
         */
        @Override
        public boolean a(double[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            // Number of slots between the insert point and the physical end of d.
            int offsetRemainingCapacity = capacity - insertIndex;

            // More values than the buffer holds: only the last capacity of them survive. They are
            // copied from slot 0 onward, so the array is in order and head returns to -1. E.g.
            // capacity 3, offset 5: values[2..4] land in d[0..2].
            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                // The whole run fits before the physical end, so one copy does it and head lands
                // on the last slot written. E.g. capacity 8, e 2, head -1: insertIndex is 2 and
                // remaining is 6, so offset 3 fills d[2..4], e becomes 5 and head becomes 4.
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    // The run reaches the end of d and continues at slot 0, and head ends on the
                    // last slot of that second copy. E.g. capacity 5, full, head 1: writeIndex
                    // moves head to 2, remaining is 3, and offset 4 writes d[2..4] and then d[0],
                    // leaving head 0 with the oldest item at d[1]. When offset equals remaining
                    // exactly, remainder is 0 and head becomes -1, because the newest item then
                    // sits in the last slot.
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        /**
         * Inserting at a logical position is refused with UnsupportedOperationException; new
         * values enter only through the append overloads.
         */
        @Override
        public boolean a(int index, double value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * The bulk form of positional insert is refused in the same way.
         */
        @Override
        public boolean a(int index, double[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Removes count items starting at logical position offset. Both ends are mapped through
         * toPhysicalIndex. If the end slot comes after the start slot, the items from the end slot
         * onward slide down to the start slot. Otherwise everything from the end slot is moved
         * down to slot 0, and head is lowered by the end slot's index.
         */
        @Override
        public void a(int offset, int count) {
            int startIndex = toPhysicalIndex(offset, e, head);
            int endIndex = toPhysicalIndex(offset + count, e, head);
            double[] arr = d;
            int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            // The slots from the new size up to the old e are zeroed before e is lowered by count.
            Arrays.fill(arr, newSize, e, 0);
            e = newSize;
        }

        /**
         * Does nothing on an empty buffer, so f moves only when something is actually removed.
         * Otherwise the used slots are zeroed and head returns to -1, so the next append writes
         * slot 0.
         */
        @Override
        public void clear() {
            if (e > 0) {
                double[] arr = d;
                Arrays.fill(arr, 0, e, 0);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Returns the backing array d itself. With isPacked true and head set, d is first rotated
         * in place so the oldest item is at slot 0 and head becomes -1. Logical and physical
         * positions then match, and later appends carry on through writeIndex as usual. With
         * isPacked false, or head already -1, d is returned as it stands, which may still be
         * wrapped.
         */
        @Override
        public double[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                // localHead counts slots 0..head, which hold the newest items; posAtCapacity
                // counts the older items after head. E.g. e 5, head 1 gives localHead 2 and
                // posAtCapacity 3.
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    // Trace for e 5, head 1: d[0..1] go to temp, d[2..4] slide down to d[0..2],
                    // and temp refills d[3..4], giving oldest-first order.
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, 0);
                }
                // Instead, move those after the head to temp
                else {
                    // Here the older run is the shorter or equal one, so it is parked in temp
                    // while the newer run moves up behind it. After a bulk append that left head
                    // at e - 1, posAtCapacity is 0 and nothing actually moves.
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, 0);
                }

                // The slots now match logical order, so toPhysicalIndex can pass positions
                // straight through.
                head = -1;
            }

            return d;
        }

        /**
         * Sublist views are refused with UnsupportedOperationException.
         */
        @Override
        public List<Double> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            // While head is -1 and the array has room, the next slot is just e and head stays -1.
            // Once the array is full, or once head is in use, head steps forward modulo capacity
            // and is clamped to at most e, and that slot is returned. When the array is full, that
            // slot holds the oldest item. E.g. capacity 4, full, head -1: the call sets head 0 and
            // returns 0; the next returns 1, and after 3 it wraps back to 0. The call changes
            // head, so the caller must write to the returned slot.
            int writeIndex = e;
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<DoubleFifoBuffer> CREATOR = new Parcelable.Creator<DoubleFifoBuffer>() {
            public DoubleFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public DoubleFifoBuffer[] newArray(int size) {
                return new DoubleFifoBuffer[size];
            }
        };

        /**
         * Writes the base class state first, then capacity and head, in that order, so a reader
         * has to take them in the same sequence after the base fields. temp is not written.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Adds the ISmartList search on top of DoubleFifoBuffer without changing its storage. The
     * constructor only forwards length as the capacity.
     */
    public static class DoubleSmartList extends DoubleFifoBuffer implements ISmartList<Double> {

        public DoubleSmartList(int length) {
            super(length);
        }

        /**
         * Both n() and the g() below return the constant true. The search passes g()'s result on
         * to SciListUtil.
         */
        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Unboxes item and passes SciListUtil the result of Y0(), the range 0 to e, the g() flag
         * and the comparator; the int that comes back is returned unchanged. A null item throws
         * NullPointerException when doubleValue() is called on it.
         */
        @Override
        public int a(Double item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.doubleValue(), comparator);
        }

        public static final Parcelable.Creator<DoubleSmartList> CREATOR = new Parcelable.Creator<DoubleSmartList>() {
            public DoubleSmartList createFromParcel(Parcel in) {
                return null;
            }

            public DoubleSmartList[] newArray(int size) {
                return new DoubleSmartList[size];
            }
        };
    }

    /**
     * Float counterpart of DoubleFifoBuffer: the same fields, the same head rules and the same
     * write path; only the element type of d and temp differs.
     */
    public static class FloatFifoBuffer extends com.ixvevio.data.model.e {
        public final int capacity;
        /**
         * Same meaning as in the double buffer: -1 means the slots are in order from 0, and any
         * other value is the slot written last.
         */
        public int head = -1;
        public float[] temp;

        public FloatFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            // The scratch array is half the capacity, which covers the shorter run that a(true)
            // moves.
            this.temp = h(capacity / 2);
        }

        /**
         * Logical read. E.g. e 4, head 2: index 0 reads d[3] and index 1 reads d[0].
         */
        @Override
        public float g(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * Replaces one value in place and returns the old one; head does not move.
         */
        @Override
        public float b(int index, float value) {
            index = toPhysicalIndex(index, e, head);
            float oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Single append. Math.min keeps e at capacity once full, so the buffer keeps its size and
         * the oldest value is replaced.
         */
        @Override
        public boolean a(float value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Same three cases as the double version: overflow keeps only the last capacity values, a
         * fit writes one run, and a wrap splits the run into two copies.
         */
        @Override
        public boolean a(float[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            // The test is strictly greater, so offset equal to capacity is handled by one of the
            // branches below.
            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                // Fit case: e grows by offset up to capacity, and head marks the last slot filled.
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    // Wrap case: remainder values restart at slot 0, and head becomes remainder -
                    // 1.
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, float value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, float[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal, the same slot arithmetic as the double version. The vacated slots are
         * filled with 0f.
         */
        @Override
        public void a(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final float[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            Arrays.fill(arr, newSize, e, 0f);
            e = newSize;
        }

        /**
         * No change and no f increment when empty. Otherwise the used slots are zeroed and head is
         * reset.
         */
        @Override
        public void clear() {
            if (e > 0) {
                float[] arr = d;
                Arrays.fill(arr, 0, e, 0f);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Example with e 6, head 3: localHead is 4 and posAtCapacity is 2. The else branch parks
         * d[4..5] in temp, moves d[0..3] up to d[2..5] and puts temp back at d[0..1].
         * System.arraycopy handles the overlapping move within d.
         */
        @Override
        public float[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, 0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, 0);
                }

                // With head at -1, later appends go to slot e until the array is full again.
                head = -1;
            }

            return d;
        }

        @Override
        public List<Float> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            // Example: capacity 3, e 2, head -1 returns 2 and leaves head alone; at e 3 it sets
            // head to 0 and returns 0.
            int writeIndex = e;
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<FloatFifoBuffer> CREATOR = new Parcelable.Creator<FloatFifoBuffer>() {
            public FloatFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public FloatFifoBuffer[] newArray(int size) {
                return new FloatFifoBuffer[size];
            }
        };

        /**
         * Base fields first, then capacity and head as two ints.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable float buffer; storage and ring behaviour come unchanged from FloatFifoBuffer.
     */
    public static class FloatSmartList extends FloatFifoBuffer implements ISmartList<Float> {

        public FloatSmartList(int length) {
            super(length);
        }

        /**
         * Constant true, the same as the g() below.
         */
        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Unboxes with floatValue() and delegates to SciListUtil over slots 0 to e. A null item
         * throws NullPointerException.
         */
        @Override
        public int a(Float item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.floatValue(), comparator);
        }

        public static final Parcelable.Creator<FloatSmartList> CREATOR = new Parcelable.Creator<FloatSmartList>() {
            public FloatSmartList createFromParcel(Parcel in) {
                return null;
            }

            public FloatSmartList[] newArray(int size) {
                return new FloatSmartList[size];
            }
        };
    }

    /**
     * Long counterpart, over long arrays, with the same head rules as the double buffer.
     */
    public static class LongFifoBuffer extends com.ixvevio.data.model.g {
        public final int capacity;
        /**
         * -1 while the slots are in order; otherwise the slot of the last write.
         */
        public int head = -1;
        public long[] temp;

        public LongFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            // Half-capacity scratch array for a(true).
            this.temp = h(capacity / 2);
        }

        @Override
        public long g(int index) {
            // Logical read through toPhysicalIndex with e as the wrap length.
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * In-place overwrite; returns the prior value and increments f.
         */
        @Override
        public long b(int index, long value) {
            index = toPhysicalIndex(index, e, head);
            long oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Appends one long at the slot from writeIndex and returns true; e is capped at capacity.
         */
        @Override
        public boolean a(long value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Bulk append of the first offset entries of values; writeIndex supplies the start slot
         * and may have advanced head already.
         */
        @Override
        public boolean a(long[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            // Overflow: the last capacity values are copied to d[0..capacity - 1] in order, and
            // head is cleared.
            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                // Fit case, one copy starting at insertIndex.
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    // Wrap example: capacity 6, full, head 4. writeIndex moves head to 5, so
                    // remaining is 1. Offset 3 writes d[5] and d[0..1], head becomes 1, and the
                    // oldest item is at d[2].
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, long value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, long[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal, mirroring the double version; the freed tail slots are zeroed with 0L.
         */
        @Override
        public void a(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final long[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            Arrays.fill(arr, newSize, e, 0L);
            e = newSize;
        }

        /**
         * Resets the buffer only when it holds something.
         */
        @Override
        public void clear() {
            if (e > 0) {
                long[] arr = d;
                Arrays.fill(arr, 0, e, 0L);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Example with e 3, head 0: localHead is 1 and posAtCapacity is 2, so d[0] goes to temp,
         * d[1..2] slide to d[0..1], and temp fills d[2].
         */
        @Override
        public long[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, 0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, 0);
                }

                head = -1;
            }

            return d;
        }

        @Override
        public List<Long> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            int writeIndex = e;
            if (head >= 0 || writeIndex == capacity) {
                // The modulo makes head wrap from capacity - 1 back to 0.
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<LongFifoBuffer> CREATOR = new Parcelable.Creator<LongFifoBuffer>() {
            public LongFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public LongFifoBuffer[] newArray(int size) {
                return new LongFifoBuffer[size];
            }
        };

        /**
         * Adds capacity and head after whatever the base class writes.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable long buffer built on LongFifoBuffer.
     */
    public static class LongSmartList extends LongFifoBuffer implements ISmartList<Long> {

        public LongSmartList(int length) {
            super(length);
        }

        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Passes item.longValue() to SciListUtil with the range 0 to e; a null item throws
         * NullPointerException.
         */
        @Override
        public int a(Long item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.longValue(), comparator);
        }

        public static final Parcelable.Creator<LongSmartList> CREATOR = new Parcelable.Creator<LongSmartList>() {
            public LongSmartList createFromParcel(Parcel in) {
                return null;
            }

            public LongSmartList[] newArray(int size) {
                return new LongSmartList[size];
            }
        };
    }

    /**
     * The same ring buffer over int arrays. Here the single read is the override h, the single
     * append is g and the range removal is c, and temp comes from i(capacity / 2) instead of h.
     */
    public static class IntFifoBuffer extends com.ixvevio.data.model.f {
        public final int capacity;
        /**
         * -1 while in order; otherwise the slot of the last write, as in the other buffers.
         */
        public int head = -1;
        public int[] temp;

        public IntFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            this.temp = i(capacity / 2);
        }

        /**
         * Logical read. E.g. e 3, head -1: index 2 is slot 2, because no translation happens.
         */
        @Override
        public int h(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * In-place set by logical position, returning the replaced int.
         */
        @Override
        public int b(int index, int value) {
            index = toPhysicalIndex(index, e, head);
            int oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Single append through writeIndex; e is capped at capacity, and the call returns true.
         */
        @Override
        public boolean g(int value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Zero-length example: capacity 8, full, head 2. writeIndex steps head to 3, then the fit
         * branch sets it back to 3 + 0 - 1 = 2. So only f changes.
         */
        @Override
        public boolean a(int[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            // Overflow keeps the final capacity values of the input and clears head.
            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    // Wrap: the values that do not fit before the end continue from slot 0.
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, int value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, int[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal for the int buffer, with the same branch on end slot versus start slot as
         * the other types.
         */
        @Override
        public void c(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final int[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            Arrays.fill(arr, newSize, e, 0);
            e = newSize;
        }

        /**
         * Zeroes the used slots and resets head only when e is above 0.
         */
        @Override
        public void clear() {
            if (e > 0) {
                int[] arr = d;
                Arrays.fill(arr, 0, e, 0);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Rotates in place so the oldest int is at slot 0 when asked to pack; in every case it
         * returns d itself.
         */
        @Override
        public int[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, 0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, 0);
                }

                head = -1;
            }

            return d;
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            // While head is -1 and the array has room, this is just the next free slot e.
            int writeIndex = e;
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<IntFifoBuffer> CREATOR = new Parcelable.Creator<IntFifoBuffer>() {
            public IntFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public IntFifoBuffer[] newArray(int size) {
                return new IntFifoBuffer[size];
            }
        };

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable int buffer; the search below is its only new behaviour besides the two constant
     * flags.
     */
    public static class IntSmartList extends IntFifoBuffer implements ISmartList<Integer> {

        public IntSmartList(int length) {
            super(length);
        }

        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Unboxes with intValue() and searches slots 0 to e through SciListUtil; a null item
         * throws NullPointerException.
         */
        @Override
        public int a(Integer item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.intValue(), comparator);
        }

        public static final Parcelable.Creator<IntSmartList> CREATOR = new Parcelable.Creator<IntSmartList>() {
            public IntSmartList createFromParcel(Parcel in) {
                return null;
            }

            public IntSmartList[] newArray(int size) {
                return new IntSmartList[size];
            }
        };
    }

    /**
     * Short counterpart, over short arrays, with the same head rules.
     */
    public static class ShortFifoBuffer extends com.ixvevio.data.model.h {
        public final int capacity;
        /**
         * -1 while in order, otherwise the last written slot.
         */
        public int head = -1;
        public short[] temp;

        public ShortFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            this.temp = h(capacity / 2);
        }

        /**
         * Logical read translated through toPhysicalIndex.
         */
        @Override
        public short g(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * Replaces a short in place and returns the previous value.
         */
        @Override
        public short b(int index, short value) {
            index = toPhysicalIndex(index, e, head);
            short oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Appends one short; once full, each append overwrites the oldest slot.
         */
        @Override
        public boolean a(short value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Bulk append of offset shorts, split into the overflow, fit and wrap cases.
         */
        @Override
        public boolean a(short[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    // Wrap case: head ends at remainder - 1, the last slot written at the start of
                    // the array.
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, short value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, short[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal for shorts, the same slot arithmetic as the other buffers.
         */
        @Override
        public void a(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final short[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            // Arrays.fill on a short[] needs a short value, hence the (short)0 cast.
            Arrays.fill(arr, newSize, e, (short)0);
            e = newSize;
        }

        /**
         * Zeroes the used slots and resets head only when the buffer is non-empty.
         */
        @Override
        public void clear() {
            if (e > 0) {
                short[] arr = d;
                Arrays.fill(arr, 0, e, (short)0);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Packs the array into oldest-first order when requested, then returns d.
         */
        @Override
        public short[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, (short)0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, (short)0);
                }

                head = -1;
            }

            return d;
        }

        @Override
        public List<Short> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            // While head is -1 and the array has room, the write goes to slot e.
            int writeIndex = e;
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<ShortFifoBuffer> CREATOR = new Parcelable.Creator<ShortFifoBuffer>() {
            public ShortFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public ShortFifoBuffer[] newArray(int size) {
                return new ShortFifoBuffer[size];
            }
        };

        /**
         * Base state first, then capacity and head.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable short buffer built on ShortFifoBuffer.
     */
    public static class ShortSmartList extends ShortFifoBuffer implements ISmartList<Short> {

        public ShortSmartList(int length) {
            super(length);
        }

        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Passes item.shortValue() to SciListUtil along with the range 0 to e; a null item throws
         * NullPointerException.
         */
        @Override
        public int a(Short item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.shortValue(), comparator);
        }

        public static final Parcelable.Creator<ShortSmartList> CREATOR = new Parcelable.Creator<ShortSmartList>() {
            public ShortSmartList createFromParcel(Parcel in) {
                return null;
            }

            public ShortSmartList[] newArray(int size) {
                return new ShortSmartList[size];
            }
        };
    }

    /**
     * Byte counterpart, over byte arrays, with the same head rules as the other buffers.
     */
    public static class ByteFifoBuffer extends com.ixvevio.data.model.b {
        public final int capacity;
        /**
         * -1 while in order, otherwise the last written slot.
         */
        public int head = -1;
        public byte[] temp;

        public ByteFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            this.temp = h(capacity / 2);
        }

        /**
         * Logical read; index 0 is the oldest byte.
         */
        @Override
        public byte g(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * In-place overwrite, returning the replaced byte.
         */
        @Override
        public byte b(int index, byte value) {
            index = toPhysicalIndex(index, e, head);
            byte oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Appends one byte; e stops growing at capacity.
         */
        @Override
        public boolean a(byte value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Bulk append of the first offset bytes of values.
         */
        @Override
        public boolean a(byte[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            // Overflow: keeps only the last capacity bytes, in order from slot 0.
            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, byte value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, byte[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal for bytes, the same slot arithmetic as the other buffers.
         */
        @Override
        public void a(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final byte[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            // Arrays.fill on a byte[] takes a byte, hence the (byte)0 cast.
            Arrays.fill(arr, newSize, e, (byte)0);
            e = newSize;
        }

        /**
         * Clears only when the buffer holds something; head returns to -1.
         */
        @Override
        public void clear() {
            if (e > 0) {
                byte[] arr = d;
                Arrays.fill(arr, 0, e, (byte)0);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Rotates the array to oldest-first order when asked to pack, then returns d.
         */
        @Override
        public byte[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, (byte)0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, (byte)0);
                }

                head = -1;
            }

            return d;
        }

        @Override
        public List<Byte> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            int writeIndex = e;
            // A full array, or a head already in use, sends the write to the slot after head.
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<ByteFifoBuffer> CREATOR = new Parcelable.Creator<ByteFifoBuffer>() {
            public ByteFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public ByteFifoBuffer[] newArray(int size) {
                return new ByteFifoBuffer[size];
            }
        };

        /**
         * Base state first, then capacity and head.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable byte buffer built on ByteFifoBuffer.
     */
    public static class ByteSmartList extends ByteFifoBuffer implements ISmartList<Byte> {

        public ByteSmartList(int length) {
            super(length);
        }

        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Unboxes with byteValue() and delegates to SciListUtil; a null item throws
         * NullPointerException.
         */
        @Override
        public int a(Byte item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.byteValue(), comparator);
        }

        public static final Parcelable.Creator<ByteSmartList> CREATOR = new Parcelable.Creator<ByteSmartList>() {
            public ByteSmartList createFromParcel(Parcel in) {
                return null;
            }

            public ByteSmartList[] newArray(int size) {
                return new ByteSmartList[size];
            }
        };
    }

    /**
     * Registered for Date.class but holds longs in d and temp, with the same ring logic as
     * LongFifoBuffer.
     */
    public static class DateFifoBuffer extends com.ixvevio.data.model.c {
        public final int capacity;
        /**
         * -1 while the slots are in order; otherwise the slot of the last write.
         */
        public int head = -1;
        public long[] temp;

        public DateFifoBuffer(int capacity) {
            super(capacity);

            this.capacity = capacity;
            this.temp = h(capacity / 2);
        }

        /**
         * Logical read returning the stored long.
         */
        @Override
        public long g(int index) {
            index = toPhysicalIndex(index, e, head);
            return d[index];
        }

        /**
         * In-place overwrite of a stored long, returning the old one.
         */
        @Override
        public long b(int index, long value) {
            index = toPhysicalIndex(index, e, head);
            long oldValue = d[index];
            d[index] = value;
            f++;

            return oldValue;
        }

        /**
         * Appends one long and returns true; once the array is full the oldest value is replaced.
         */
        @Override
        public boolean a(long value) {
            final int index = writeIndex();
            d[index] = value;
            e = Math.min(e + 1, capacity);
            f++;
            return true;
        }

        /**
         * Bulk append of offset longs, split into the overflow, fit and wrap cases like the other
         * buffers.
         */
        @Override
        public boolean a(long[] values, int offset) {
            boolean success = false;
            final int insertIndex = writeIndex();
            int offsetRemainingCapacity = capacity - insertIndex;

            if (offset > capacity) {
                System.arraycopy(values, offset - capacity, d, 0, capacity);
                head = -1;
                e = capacity;
                success = true;
                f++;
            }
            else {
                // Fit case: head marks the last slot of the single copy.
                if (offset < offsetRemainingCapacity) {
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offset);

                    e = Math.min(e + offset, capacity);
                    head = insertIndex + offset - 1;

                    success = true;
                    f++;
                }
                else {
                    final int remainder = offset - offsetRemainingCapacity;
                    // Copy into the end space
                    System.arraycopy(values, 0, d, insertIndex, offsetRemainingCapacity);
                    // Copy into the start space, counting off from the end. Will overwrite the beginning of the array
                    System.arraycopy(values, offsetRemainingCapacity, d, 0, remainder);

                    e = Math.min(e + offset, capacity);
                    head = remainder - 1;

                    success = true;
                    f++;
                }
            }

            return success;
        }

        @Override
        public boolean a(int index, long value) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        @Override
        public boolean a(int index, long[] values, int offset) {
            throw new UnsupportedOperationException("Insert is not a supported operation on a FifoBuffer");
        }

        /**
         * Range removal, the same slot arithmetic as LongFifoBuffer.
         */
        @Override
        public void a(int offset, int count) {
            final int startIndex = toPhysicalIndex(offset, e, head);
            final int endIndex = toPhysicalIndex(offset + count, e, head);
            final long[] arr = d;
            final int newSize = e - count;

            if (endIndex <= startIndex) {
                head -= endIndex;
                System.arraycopy(arr, endIndex, arr, 0, newSize);
            } else {
                System.arraycopy(arr, endIndex, arr, startIndex, e - endIndex);
            }

            Arrays.fill(arr, newSize, e, 0L);
            e = newSize;
        }

        /**
         * Resets only a non-empty buffer, so f is unchanged on an empty one.
         */
        @Override
        public void clear() {
            if (e > 0) {
                long[] arr = d;
                Arrays.fill(arr, 0, e, 0L);
                e = 0;
                head = -1;
                f++;
            }
        }

        /**
         * Rotates so the oldest value sits at slot 0 when packing is requested, then returns d.
         */
        @Override
        public long[] a(boolean isPacked) {
            if (isPacked && head >= 0) {
                int localHead = head + 1;
                int posAtCapacity = e - (localHead);

                // If there are fewer items up to the head, move them to temp
                if (localHead < posAtCapacity) {
                    System.arraycopy(d, 0, temp, 0, localHead);
                    System.arraycopy(d, localHead, d, 0, posAtCapacity);
                    System.arraycopy(temp, 0, d, posAtCapacity, localHead);
                    Arrays.fill(temp, 0, localHead, 0);
                }
                // Instead, move those after the head to temp
                else {
                    System.arraycopy(d, localHead, temp, 0, posAtCapacity);
                    System.arraycopy(d, 0, d, posAtCapacity, localHead);
                    System.arraycopy(temp, 0, d, 0, posAtCapacity);
                    Arrays.fill(temp, 0, posAtCapacity, 0);
                }

                head = -1;
            }

            return d;
        }

        @Override
        public List<Date> subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException("SubList is not a supported operation on a Fifo Buffer");
        }

        // Physical slot for the next item; advances the head once the buffer is full or has wrapped
        public final int writeIndex() {
            int writeIndex = e;
            // Either condition moves head one slot forward modulo capacity.
            if (head >= 0 || writeIndex == capacity) {
                head = (head + 1) % capacity;
                if (head > e) {
                    head = e;
                }
                writeIndex = head;
            }

            return writeIndex;
        }

        public static final Parcelable.Creator<DateFifoBuffer> CREATOR = new Parcelable.Creator<DateFifoBuffer>() {
            public DateFifoBuffer createFromParcel(Parcel in) {
                return null;
            }

            public DateFifoBuffer[] newArray(int size) {
                return new DateFifoBuffer[size];
            }
        };

        /**
         * Base state first, then capacity and head.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(capacity);
            out.writeInt(head);
        }
    }

    /**
     * Searchable Date buffer; the FACTORIES entry for Date.class builds it through
     * createSmartList.
     */
    public static class DateSmartList extends DateFifoBuffer implements ISmartList<Date> {

        public DateSmartList(int length) {
            super(length);
        }

        @Override
        public boolean n() {
            return true;
        }

        @Override
        public boolean g() {
            return true;
        }

        /**
         * Converts the Date to its getTime() milliseconds and searches slots 0 to e through
         * SciListUtil. A null item throws NullPointerException.
         */
        @Override
        public int a(Date item, SearchComparator comparator) {
            return SciListUtil.a().a(Y0(), 0, e, g(), item.getTime(), comparator);
        }

        public static final Parcelable.Creator<DateSmartList> CREATOR = new Parcelable.Creator<DateSmartList>() {
            public DateSmartList createFromParcel(Parcel in) {
                return null;
            }

            public DateSmartList[] newArray(int size) {
                return new DateSmartList[size];
            }
        };
    }
}
