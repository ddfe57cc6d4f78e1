/*
 * Growable primitive-array lists for double, float, long, int, short, byte and long-backed date
 * values, plus smart variants that also track whether their contents are ascending and evenly
 * spaced, and a registry that picks the right implementation for a boxed value class. Each plain
 * list keeps its values in the inherited items array, where the first size slots hold the live
 * values. It grows that array by doubling through ensureCapacity and setCapacity and increments
 * modificationCount in its mutating methods. Each smart list runs the plain mutation first and
 * then re-derives its sorted, evenlySpaced and step fields from the touched range: appends go
 * through resize (updateAfterAppend in the integer list), setValue and inserts go through
 * updateFlagsForRange, and removals only drop evenlySpaced. Callers get lists from createSciList
 * or createSmartList, which look up the factory registered for the value class in the static
 * factories map.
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
 * Groups the list classes and the static registry; it holds no instance state, and everything in
 * it is reached through the nested classes or the static createSciList and createSmartList
 * methods.
 */
public final class SciListFactory {
    //=========================== NUMERIC ===========================
    public static class DoubleList extends DoubleListBase {

        /**
         * Parcelable creator exposed as the static CREATOR field that Android looks for on
         * Parcelable types; newArray delegates to createArray, so the returned array has
         * DoubleList as its element type.
         */
        public static final Parcelable.Creator<DoubleList> CREATOR = new Parcelable.Creator<DoubleList>() {
            @Override
            public DoubleList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public DoubleList[] newArray(int size) {
                return createArray(size);
            }

            public DoubleList readFromParcel(Parcel source) {
                return null;
            }

            // Returns an array with size null slots; a negative size makes Java throw
            // NegativeArraySizeException.
            public DoubleList[] createArray(int size) {
                return new DoubleList[size];
            }
        };

        /**
         * Capacity handling at construction belongs to DoubleListBase; this class adds growth and
         * the mutating methods on top of the inherited items, size and modificationCount fields.
         */
        public DoubleList(int capacity) {
            super(capacity);
        }

        /**
         * Builds an independent copy of positions fromIndex (inclusive) to toIndex (exclusive) of
         * list, and subList uses it for that purpose. The backing array is requested with room for
         * toIndex - fromIndex values, and the copy length is taken from that array's length, so
         * the source array must hold that many slots past fromIndex or System.arraycopy throws
         * IndexOutOfBoundsException.
         */
        public DoubleList(DoubleList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            double[] srcArray = list.items;
            double[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Replaces the backing array with one of the requested capacity and keeps the first size
         * values in place. A capacity below size would drop live values, so it is rejected with
         * IllegalArgumentException; a capacity equal to size leaves the array as it is. Here only
         * ensureCapacity calls it, and always with a value larger than the current array length.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    // allocate comes from DoubleListBase; only the first size slots are copied,
                    // because slots past size hold no live values.
                    double[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    // Capacity zero can only get here when size is also zero, because a smaller
                    // capacity has already thrown, so replacing the array loses nothing.
                    items = allocate(0);
                }
            }
        }

        /**
         * Guarantees items.length >= minCapacity before a write. The new length is the larger of
         * twice the current length (or 4 for an empty array) and minCapacity: length 4 with
         * minCapacity 5 gives 8, and length 0 with minCapacity 10 gives 10 because 4 is too small.
         * An array that is already big enough is left alone, so repeated calls cost only a length
         * check.
         */
        public final void ensureCapacity(int minCapacity) {
            double[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends at slot size and grows only when the array is exactly full. For example, with
         * size 4 and length 4 the array doubles to 8 before the value lands in slot 4. It always
         * returns true.
         */
        @Override
        public boolean addValue(double value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends the first length entries of values with one copy, after reserving room for all
         * of them at once. length 0 still increments modificationCount. If length exceeds
         * values.length, capacity has already grown when System.arraycopy throws, and size is left
         * unchanged.
         */
        @Override
        public boolean addValues(double[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts at index by shifting items[index..size) one slot to the right and then writing
         * value; index equal to size is the append case and moves nothing. Example: [1,2,3] with
         * insertValue(1, 9) moves 2 and 3 to slots 2 and 3 and gives [1,9,2,3]. Growth happens
         * before the shift, so the moved tail always fits. The index is expected to be in 0..size.
         */
        @Override
        public boolean insertValue(int index, double value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Opens a gap of length slots at index and fills it from values. With [1,2,3], index 1 and
         * values [9,8], the tail [2,3] moves to slots 3 and 4 and the gap is then filled, giving
         * [1,9,8,2,3]. System.arraycopy treats overlapping source and destination as if it went
         * through a temporary copy, so the right shift does not overwrite the tail it is moving.
         * Capacity is reserved first because the shift writes up to slot size + length - 1.
         */
        @Override
        public boolean insertValues(int index, double[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Overwrites one slot and returns the value it held. The index is expected to be in
         * 0..size-1, but Java only checks it against the array length. modificationCount rises
         * even when the new value equals the old one.
         */
        @Override
        public double setValue(int index, double value) {
            double[] values = items;
            double oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Reads straight from the backing array, with the same 0..size-1 expectation as setValue.
         */
        @Override
        public double getValue(int index) {
            return items[index];
        }

        /**
         * Removes count values starting at index: it shrinks size first, then slides the survivors
         * left and zeroes the vacated tail. Example: [a,b,c,d,e] with removeValues(1, 2) sets size
         * to 3, copies slots 3..4 down to 1..2 giving [a,d,e,d,e], then fills slots 3..4 with 0.0.
         * A count of zero or less changes nothing, not even modificationCount.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                // index < size after shrinking means some values lie past the removed block and
                // must slide left; when the block ran to the end of the list there is nothing to
                // move.
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                // Filling slots size..size+count-1 wipes the stale copies the slide leaves behind,
                // so spare capacity does not keep removed values.
                Arrays.fill(items, size, count + size, 0.0);
                modificationCount++;
            }
        }

        /**
         * Zeroes only the used slots and keeps the array, so capacity survives a clear. An already
         * empty list is left alone and its modificationCount does not change.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, 0.0);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a new DoubleList that holds a copy of the range, not a view, so later writes to
         * either list do not reach the other. fromIndex == toIndex is accepted. A negative
         * fromIndex or a toIndex past size() throws IndexOutOfBoundsException, and a reversed
         * range throws IllegalArgumentException.
         */
        @Override
        public List<Double> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new DoubleList(this, fromIndex, toIndex);
        }
    }

    /**
     * DoubleList that caches whether its values are ascending and evenly spaced, along with the
     * common gap between neighbours, so isSorted, isEvenlySpaced and search can read them without
     * scanning. The flags are updated from the touched range after each mutation rather than by
     * rescanning the list. Once sorted turns false neither flag is recomputed until clear,
     * although removeValues still clears evenlySpaced.
     */
    public static class SmartDoubleList extends SciListFactory.DoubleList implements ISmartList {
        /**
         * True while every value is >= its predecessor; an empty list starts as true.
         */
        public boolean sorted;
        /**
         * True while every neighbouring gap matches step within the tolerance used by the update
         * methods; it is only re-evaluated while sorted is still true.
         */
        public boolean evenlySpaced;
        /**
         * Current common gap between neighbours, held as a double in every element type. It starts
         * at 1 and also scales the tolerance eps = step * 0.000125.
         */
        public double step;
        /**
         * Scratch value for the spacing checks: each check first sets it to 1, and checkStep
         * overwrites it with the gap computed for a block of two or more values.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for the smart type; newArray delegates to createArray so the
         * array element type is SmartDoubleList.
         */
        public static final Parcelable.Creator<SmartDoubleList> CREATOR = new Parcelable.Creator<SmartDoubleList>() {
            @Override
            public SmartDoubleList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartDoubleList[] newArray(int size) {
                return createArray(size);
            }

            public SmartDoubleList readFromParcel(Parcel source) {
                return null;
            }

            // Returns an array with size null slots for newArray.
            public SmartDoubleList[] createArray(int size) {
                return new SmartDoubleList[size];
            }
        };

        /**
         * An empty list counts as sorted and evenly spaced with a placeholder step of 1. The first
         * append replaces that step with referenceStep, which is also 1, and the second append
         * replaces it with the real gap.
         */
        public SmartDoubleList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * Bridges the untyped ISmartList lookup to search; array must be a Double, or the cast
         * throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Double) array, comparer);
        }

        /**
         * Appends through DoubleList and then updates the flags for the one new trailing value.
         * The update must run after the append because resize reads size and items as they are
         * afterwards.
         */
        @Override
        public boolean addValue(double value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * Works like addValue for a whole block: resize treats the last length slots as the new
         * values.
         */
        @Override
        public boolean addValues(double[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Removing values from an ascending sequence leaves it ascending, so sorted is kept. Gaps
         * can merge, though: removing 2 from 1,2,3 leaves a gap of 2, so evenlySpaced is dropped
         * every time, even when amount is zero.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Restores the flags the constructor sets. referenceStep is not reset, because each
         * spacing check assigns it before reading it.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * A changed value can break order or spacing on either side, so both of its neighbours are
         * re-checked through updateFlagsForRange with a one-slot range.
         */
        @Override
        public double setValue(int index, double value) {
            double oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * After the shift the new value sits at index between its old neighbours, so the one-slot
         * range check covers both new boundaries.
         */
        @Override
        public boolean insertValue(int index, double value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * The inserted block occupies index..index+length-1; updateFlagsForRange checks the block
         * itself and both of its outer boundaries.
         */
        @Override
        public boolean insertValues(int index, double[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Updates sorted, evenlySpaced and step after insertedCount values were appended at the
         * end. It examines only the new block and the single gap joining it to the old tail, and
         * relies on the flags already describing the old part. Example with step 1 on [0,1,2]:
         * appending 3 gives startIndex 3, the boundary 3 >= 2 keeps sorted, and the gap 3 - 2 = 1
         * matches step within eps 0.000125, so step stays 1. Appending 5 instead gives a gap of 3,
         * which is off by 2 > eps, so evenlySpaced becomes false.
         */
        private void resize(int insertedCount) {
            // An unsorted list stays unsorted until clear, so there is nothing to update.
            if (!sorted)
                return;

            // size already includes the appended values, so oldSize is the size after the append
            // and startIndex is the first new slot; for example, size 5 after adding 2 values
            // gives startIndex 3.
            int oldSize = size;
            int startIndex = oldSize - insertedCount;

            double[] values = items;

            // A single value is trivially sorted; any other block is scanned by isSortedRange.
            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // The boundary test uses >=, so equal neighbours keep the list sorted; appending 5
            // after 5 keeps sorted true.
            sorted = isSorted && isNextSorted;

            // Spacing is only tracked while order holds; a list that is already unevenly spaced is
            // not re-checked.
            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // The tolerance scales with the current step: step 1 gives 0.000125 and step 0.5 gives
            // 0.0000625, so a gap is judged relative to its own size.
            double eps = step * 0.000125;
            // For a block of two or more values, checkStep writes the block's own step into
            // referenceStep. A single value has no inner gaps, so referenceStep keeps the 1 set
            // just above.
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // This comparison runs only when values existed before the append and the new block
            // has inner gaps of its own; for a single appended value only the joining gap below
            // matters.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // With more than two values in total, the joining gap must match the established
                // step within eps; an accepted gap then replaces step, which absorbs drift smaller
                // than the tolerance.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        // Example: appending 7 after a single 5 sets step to 2, and a later append
                        // of 9 then passes the oldSize > 2 check with a gap of 2.
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Delegates the ascending check of items[start..start+count) to the shared SciListUtil
         * instance; callers skip it for a one-value range.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Re-derives the flags after the values in items[start..start+count) were set or inserted.
         * It checks the range itself, the gap to its left neighbour and the gap to its right
         * neighbour, since a changed range can sit in the middle of the list. Example with step 1
         * on [1,2,3,4]: setValue(2, 10) passes 10 >= 2, but 10 > 4 makes sorted false. Spacing is
         * still checked in this same call: the left gap 10 - 2 = 8 misses step 1 by more than eps,
         * so evenlySpaced becomes false.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            double[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last slot of the changed range; finish >= size - 1 means the range reaches the end
            // of the list and has no right neighbour.
            int finish = start + count - 1;
            // size is read after the mutation, so it already counts any inserted values.
            int size = this.size;

            // The range must be ascending inside, no smaller than its left neighbour and no larger
            // than its right one; a missing neighbour on either side counts as satisfied.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1d; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            // For a one-value range referenceStep stays 1; otherwise checkStep replaces it with
            // the range's own step.
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // size > count means values outside the range exist, and the step they already share
            // must agree with the range's own step in referenceStep.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left gap, from the value before the range to the first value of the range.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                // With more than two values the left gap must match step. Otherwise the single gap
                // defines step, as in resize, but the method does not return, so a right-hand gap
                // can still be checked.
                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right gap, from the last value of the range to the one after it, checked after the
            // left gap, so on success step holds this gap. When the range runs from slot 0 to the
            // end, neither gap exists and step falls back to referenceStep: the range's computed
            // step for two or more values, or 1 for a single value.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Returns the value unchanged; the gap arithmetic in resize and updateFlagsForRange goes
         * through this conversion in every element type.
         */
        public final double toDouble(double value){
            return value;
        }

        /**
         * Stores the step that SciListUtil.computeStep finds for items[start..start+count), using
         * eps as the tolerance, in referenceStep, where the later comparison against step reads
         * it. A result of zero or less counts as not evenly spaced.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Returns the cached flag without rescanning, so it reflects the last update made through
         * this class's methods.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Returns the cached spacing flag, which is false after any removal until clear.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches only the used slots 0..size and passes the cached sorted flag, the unboxed key
         * and the comparator to SciListUtil.searchIndex. A null value throws NullPointerException
         * when it is unboxed with doubleValue.
         */
        public int search(Double value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.doubleValue(), comparator);
        }
    }

    /**
     * float counterpart of DoubleList with the same growth, shifting and zero-filling rules over a
     * float[] backing array; vacated slots are filled with 0.0F.
     */
    public static class FloatList extends FloatListBase {

        /**
         * Creator exposed as CREATOR for FloatList; newArray returns a typed array through
         * createArray.
         */
        public static final Parcelable.Creator<FloatList> CREATOR = new Parcelable.Creator<FloatList>() {
            @Override
            public FloatList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public FloatList[] newArray(int size) {
                return createArray(size);
            }

            public FloatList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled FloatList array that newArray hands back.
            public FloatList[] createArray(int size) {
                return new FloatList[size];
            }
        };

        public FloatList(int capacity) {
            super(capacity);
        }

        /**
         * Copies the range fromIndex..toIndex of list into a fresh float array for subList; the
         * copy length is the new array's length, so the source needs that many slots past
         * fromIndex.
         */
        public FloatList(FloatList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            float[] srcArray = list.items;
            float[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Swaps in a float array of the requested capacity and keeps the first size values. A
         * capacity below size throws IllegalArgumentException, and a capacity equal to size
         * changes nothing.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    float[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    // Capacity zero is reached only when size is zero too, so nothing is lost.
                    items = allocate(0);
                }
            }
        }

        /**
         * Doubles the float array (starting from 4) until the request fits, or jumps straight to
         * minCapacity: length 8 with minCapacity 9 gives 16, and length 8 with minCapacity 40
         * gives 40.
         */
        public final void ensureCapacity(int minCapacity) {
            float[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends at slot size and grows only when the array is full; always returns true.
         */
        @Override
        public boolean addValue(float value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends the first length floats of values in one copy after one capacity reservation;
         * length 0 still counts as a modification.
         */
        @Override
        public boolean addValues(float[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Shifts items[index..size) right by one and writes value at index; index == size appends.
         * [0.5, 1.5] with insertValue(1, 1.0F) gives [0.5, 1.0, 1.5].
         */
        @Override
        public boolean insertValue(int index, float value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Moves the tail right by length to open a gap and then copies the new floats into it;
         * System.arraycopy copes with the overlapping shift. Room is reserved before the shift
         * because it writes past the old size.
         */
        @Override
        public boolean insertValues(int index, float[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Replaces one slot and returns the old float; index is expected below size, though only
         * the array length is enforced.
         */
        @Override
        public float setValue(int index, float value) {
            float[] values = items;
            float oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Reads a slot directly, with index expected in 0..size-1.
         */
        @Override
        public float getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides the tail left over the removed block and zeroes what the slide
         * leaves behind. Example: [1,2,3,4] with removeValues(0, 1) gives size 3, contents [2,3,4]
         * and slot 3 reset to 0.0F. A count of zero or less is a no-op.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, 0.0F);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used slots but keeps the array and its capacity; an empty list is left
         * untouched.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, 0.0F);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns an independent FloatList copy of [fromIndex, toIndex), with the same bounds
         * checks as the other list types: an out-of-range end throws IndexOutOfBoundsException and
         * a reversed range throws IllegalArgumentException.
         */
        @Override
        public List<Float> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new FloatList(this, fromIndex, toIndex);
        }
    }

    public static class SmartFloatList extends SciListFactory.FloatList implements ISmartList {
        /**
         * Ascending flag; starts true and stays false after the first out-of-order change until
         * clear.
         */
        public boolean sorted;
        /**
         * Spacing flag; it is evaluated only while sorted is true and cleared by every removal.
         */
        public boolean evenlySpaced;
        /**
         * Common gap in double precision; for example, floats 0.5, 1.0, 1.5 give a step of 0.5 and
         * an eps of 0.0000625.
         */
        public double step;
        /**
         * Step of the block being checked, written by checkStep, or 1 when the block has one
         * value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartFloatList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartFloatList> CREATOR = new Parcelable.Creator<SmartFloatList>() {
            @Override
            public SmartFloatList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartFloatList[] newArray(int size) {
                return createArray(size);
            }

            public SmartFloatList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartFloatList array for newArray.
            public SmartFloatList[] createArray(int size) {
                return new SmartFloatList[size];
            }
        };

        /**
         * Starts out sorted and evenly spaced with a placeholder step of 1, which the first two
         * appends replace.
         */
        public SmartFloatList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be a Float, or the cast throws ClassCastException; search does the actual
         * lookup.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Float) array, comparer);
        }

        /**
         * Appends through FloatList first, so resize sees the new size and slot.
         */
        @Override
        public boolean addValue(float value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * Block append; resize then inspects the last length slots as new values.
         */
        @Override
        public boolean addValues(float[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Removal keeps ascending order but can merge gaps, so only evenlySpaced is dropped, and
         * it is dropped even for a zero amount.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Returns the flags to their constructed state after the values are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * Re-checks the one changed slot against both of its neighbours.
         */
        @Override
        public float setValue(int index, float value) {
            float oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }


        /**
         * The inserted float is checked against the values now on its left and right.
         */
        @Override
        public boolean insertValue(int index, float value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * Checks the inserted block and both of its edges after the shift.
         */
        @Override
        public boolean insertValues(int index, float[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Append bookkeeping for floats, the same rules as in SmartDoubleList. Example with step
         * 0.5 on [0.5, 1.0]: appending 1.5F gives startIndex 2 and oldSize 3, and the joining gap
         * 0.5 matches within eps 0.0000625, so step stays 0.5. Appending 2.0F there instead gives
         * a gap of 1.0 and evenlySpaced becomes false.
         */
        private void resize(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // Counting back from the post-append size gives the first appended slot.
            int startIndex = oldSize - insertedCount;

            float[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // Duplicates keep the list sorted because the boundary test uses >=.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // The tolerance is relative to step; with step 0.25 it is 0.00003125.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // The step of a multi-value block must agree with the step the earlier values already
            // share.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Joining gap between the old last float and the first new one, computed in double.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // With three or more values the gap must match the stored step; with two values it
                // becomes the step itself.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * SciListUtil checks that the float range is non-decreasing; it is not called for a single
         * value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Range-based flag update for set and insert. Example with step 0.5 on [0.5, 1.0, 1.5]:
         * setValue(1, 1.25F) stays sorted (0.5 <= 1.25 <= 1.5), but the left gap 0.75 misses 0.5
         * by more than eps, so evenlySpaced becomes false.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            float[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Index of the last value in the changed range.
            int finish = start + count - 1;
            int size = this.size;

            // The range must be non-decreasing internally and fit between its neighbours; an edge
            // with no neighbour is not tested.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1d; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Values outside the range exist, so their step must match the range's own step.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Gap from the left neighbour into the range, widened to double.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Gap out of the range to the right neighbour; a range reaching the end has none, and
            // a range covering the whole list takes referenceStep as its step.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens a float to double; every float value is exactly representable as a double, so
         * gaps lose nothing in the conversion.
         */
        public final double toDouble(float value) {
            return value;
        }

        /**
         * Puts the float block's computed step into referenceStep and treats only a positive step
         * as even spacing.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag, read without a scan.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag, read without a scan.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches items[0..size) with the sorted flag and the unboxed float key; a null key
         * throws NullPointerException when unboxed.
         */
        public int search(Float value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.floatValue(), comparator);
        }
    }

    /**
     * long counterpart of DoubleList, backed by a long[] whose vacated slots are reset to 0L.
     */
    public static class LongList extends LongListBase {

        /**
         * Creator exposed as CREATOR for LongList; newArray goes through createArray.
         */
        public static final Parcelable.Creator<LongList> CREATOR = new Parcelable.Creator<LongList>() {
            @Override
            public LongList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public LongList[] newArray(int size) {
                return createArray(size);
            }

            public LongList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled LongList array for newArray.
            public LongList[] createArray(int size) {
                return new LongList[size];
            }
        };

        public LongList(int capacity) {
            super(capacity);
        }

        /**
         * Copies [fromIndex, toIndex) of list into a new long array for subList; the length copied
         * is the new array's length.
         */
        public LongList(LongList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            long[] srcArray = list.items;
            long[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Replaces the long array with one of the given capacity and keeps the live values; a
         * capacity below size throws IllegalArgumentException.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    long[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = allocate(0);
                }
            }
        }

        /**
         * Growth rule shared with the other lists: double the length, start at 4, or take
         * minCapacity if that is larger. Length 16 with minCapacity 17 gives 32.
         */
        public final void ensureCapacity(int minCapacity) {
            long[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends one long, growing first only when size has reached the array length.
         */
        @Override
        public boolean addValue(long value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends length longs copied from the start of values.
         */
        @Override
        public boolean addValues(long[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts one long at index, moving later values one slot right; index == size appends
         * without moving anything.
         */
        @Override
        public boolean insertValue(int index, long value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Opens a length-wide gap at index and copies the new longs into it. [10, 40] with index 1
         * and values [20, 30] gives [10, 20, 30, 40].
         */
        @Override
        public boolean insertValues(int index, long[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Swaps one value and returns the previous long; modificationCount rises even for an
         * identical value.
         */
        @Override
        public long setValue(int index, long value) {
            long[] values = items;
            long oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Direct slot read; index is expected below size.
         */
        @Override
        public long getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides the survivors left and resets the freed tail to 0L. Example:
         * [5,6,7,8] with removeValues(2, 2) leaves [5,6] with nothing to slide, since index equals
         * the new size.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, 0L);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used part and keeps capacity; does nothing on an empty list.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, 0L);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a detached LongList copy of [fromIndex, toIndex) after bounds checks.
         */
        @Override
        public List<Long> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new LongList(this, fromIndex, toIndex);
        }
    }

    /**
     * long counterpart of SmartDoubleList. Gaps are computed after widening to double, so step is
     * a double even though the values are whole numbers.
     */
    public static class SmartLongList extends SciListFactory.LongList implements ISmartList {
        /**
         * Ascending flag, cleared by the first out-of-order update and reset only by clear.
         */
        public boolean sorted;
        /**
         * Even-spacing flag, evaluated only while sorted holds and cleared by any removal.
         */
        public boolean evenlySpaced;
        /**
         * Common gap as a double; for example, values 0, 1000, 2000 give step 1000 and eps 0.125.
         */
        public double step;
        /**
         * Step of the block being checked, written by checkStep, or 1 for a single value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartLongList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartLongList> CREATOR = new Parcelable.Creator<SmartLongList>() {
            @Override
            public SmartLongList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartLongList[] newArray(int size) {
                return createArray(size);
            }

            public SmartLongList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartLongList array for newArray.
            public SmartLongList[] createArray(int size) {
                return new SmartLongList[size];
            }
        };

        /**
         * Begins sorted and evenly spaced with placeholder step 1.
         */
        public SmartLongList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be a Long, or the cast throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Long) array, comparer);
        }

        /**
         * The plain append runs before resize so the new slot and size are visible to it.
         */
        @Override
        public boolean addValue(long value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * resize checks the appended block of length longs and the gap joining it to the old tail.
         */
        @Override
        public boolean addValues(long[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Drops evenlySpaced on any removal; order cannot be broken by removing values, so sorted
         * is kept.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Puts back the constructor's flag values once the longs are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * A changed long is re-checked against both neighbours.
         */
        @Override
        public long setValue(int index, long value) {
            long oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * The inserted long is checked against its new left and right neighbours.
         */
        @Override
        public boolean insertValue(int index, long value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * Checks the inserted longs plus both edges of the block.
         */
        @Override
        public boolean insertValues(int index, long[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Append bookkeeping for longs. Example with step 1000 on [0, 1000, 2000]: appending 3000
         * keeps sorted, and the gap 1000 equals step, so step stays 1000. Appending 3001 gives a
         * gap of 1001, off by 1 > eps 0.125, so evenlySpaced becomes false.
         */
        private void resize(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // First appended slot, derived from the size after the append.
            int startIndex = oldSize - insertedCount;

            long[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // Sorted only if the new block is ascending and starts no lower than the old last
            // value.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // With step 1000, eps is 0.125, so the integral gaps must match step exactly.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // A multi-value block's own step must match the existing step.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Joining gap from the old last long to the first new one, in double.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // Three or more values compare the gap with step; two values adopt it, unless it
                // is zero.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Ascending check of the long range via SciListUtil; skipped for a single value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Range-based flag update for set and insert on longs. Example with step 1000 on [0, 1000,
         * 2000, 3000]: insertValue(4, 4000) gives start 4 and finish 4 at the end of the list, the
         * left gap 1000 matches, and there is no right gap, so the flags stay true.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            long[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last changed slot; compared with size - 1 to decide whether a right neighbour
            // exists.
            int finish = start + count - 1;
            int size = this.size;

            // Order holds if the range is ascending and fits between its existing neighbours.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1d; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Existing values outside the range force the range's step to agree with theirs.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left boundary gap, computed on widened values.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right boundary gap; when the range covers the whole list there is none, and step
            // takes referenceStep.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens the long to double. Magnitudes above 2^53 are rounded to the nearest double, so
         * gaps between such values are approximate.
         */
        public final double toDouble(long value){
            return value;
        }

        /**
         * Computes the long block's step into referenceStep; a result of zero or below means not
         * evenly spaced.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches the used range with the sorted flag and the unboxed long key; a null key throws
         * NullPointerException.
         */
        public int search(Long value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.longValue(), comparator);
        }
    }

    /**
     * int counterpart of DoubleList over an int[] array; freed slots are reset to 0.
     */
    public static class IntegerList extends IntegerListBase {

        /**
         * Creator exposed as CREATOR for IntegerList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<IntegerList> CREATOR = new Parcelable.Creator<IntegerList>() {
            @Override
            public IntegerList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public IntegerList[] newArray(int size) {
                return createArray(size);
            }

            public IntegerList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled IntegerList array for newArray.
            public IntegerList[] createArray(int size) {
                return new IntegerList[size];
            }
        };

        public IntegerList(int capacity) {
            super(capacity);
        }

        /**
         * Copies [fromIndex, toIndex) of list into a new int array for subList, copying as many
         * values as the new array holds.
         */
        public IntegerList(IntegerList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            int[] srcArray = list.items;
            int[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Swaps in an int array of the requested capacity and keeps the first size values; a
         * capacity below size is rejected.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    int[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = allocate(0);
                }
            }
        }

        /**
         * Doubles from 4 upward or uses minCapacity directly: length 4 with minCapacity 7 gives 8,
         * and length 4 with minCapacity 20 gives 20.
         */
        public final void ensureCapacity(int minCapacity) {
            int[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends one int at slot size, growing only when full.
         */
        @Override
        public boolean addValue(int value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends length ints from the start of values in a single copy.
         */
        @Override
        public boolean addValues(int[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts at index by shifting the tail right by one. [1, 3] with insertValue(1, 2) gives
         * [1, 2, 3].
         */
        @Override
        public boolean insertValue(int index, int value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Moves the tail right by length, then fills the gap from values; capacity for the moved
         * tail is reserved first.
         */
        @Override
        public boolean insertValues(int index, int[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Replaces the int at index and returns the old one; index should be below size.
         */
        @Override
        public int setValue(int index, int value) {
            int[] values = items;
            int oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Direct read of a slot below size.
         */
        @Override
        public int getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides later ints left and resets the vacated slots to 0. Example:
         * [1,2,3,4,5] with removeValues(3, 1) gives [1,2,3,5] and slot 4 set to 0.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, 0);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used slots but keeps the array; an empty list stays untouched.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, 0);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a detached IntegerList copy of [fromIndex, toIndex) after the bounds checks.
         */
        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new IntegerList(this, fromIndex, toIndex);
        }
    }

    /**
     * int counterpart of SmartDoubleList; its append bookkeeping lives in updateAfterAppend and
     * follows the same rules as resize in the other smart lists.
     */
    public static class SmartIntegerList extends IntegerList implements ISmartList {
        /**
         * Ascending flag, kept false from the first out-of-order update until clear.
         */
        public boolean sorted;
        /**
         * Even-spacing flag, evaluated only while sorted is true.
         */
        public boolean evenlySpaced;
        /**
         * Common gap as a double; for example, values 0, 5, 10 give step 5 and eps 0.000625.
         */
        public double step;
        /**
         * Step of the block being checked, written by checkStep, or 1 for a single value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartIntegerList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartIntegerList> CREATOR = new Parcelable.Creator<SmartIntegerList>() {
            @Override
            public SmartIntegerList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartIntegerList[] newArray(int size) {
                return createArray(size);
            }

            public SmartIntegerList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartIntegerList array for newArray.
            public SmartIntegerList[] createArray(int size) {
                return new SmartIntegerList[size];
            }
        };

        /**
         * Starts sorted and evenly spaced with placeholder step 1.
         */
        public SmartIntegerList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be an Integer, or the cast throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Integer) array, comparer);
        }

        /**
         * Plain append first, then updateAfterAppend for the one new value.
         */
        @Override
        public boolean addValue(int value) {
            boolean b = super.addValue(value);
            updateAfterAppend(1);
            return b;
        }

        /**
         * Plain block append first, then updateAfterAppend for the length new values.
         */
        @Override
        public boolean addValues(int[] values, int length) {
            boolean b = super.addValues(values, length);
            updateAfterAppend(length);
            return b;
        }

        /**
         * Updates the flags after insertedCount ints were appended. Example with step 5 on [0, 5,
         * 10]: appending 15 keeps sorted, and the gap 5 matches within eps 0.000625, so step stays
         * 5. Appending 12 instead keeps sorted (12 >= 10), but its gap of 2 misses 5, so
         * evenlySpaced becomes false.
         */
        private void updateAfterAppend(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // The first new slot is found by counting insertedCount back from the post-append
            // size.
            int startIndex = oldSize - insertedCount;

            int[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // Both the new block and its joining boundary must be ascending.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // The tolerance follows step, so for integer steps any gap that differs by at least 1
            // is rejected.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // The block's own step must match the step the old values share.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Gap between the old last int and the first new one, taken in double.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // Three or more values compare the gap with step; with exactly two values the gap
                // becomes the step, and a zero gap ends spacing.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Any removal drops evenlySpaced; sorted is kept because removing values cannot break
         * ascending order.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Puts back the constructor's flags after the ints are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The changed slot is checked against both of its neighbours.
         */
        @Override
        public int setValue(int index, int value) {
            int oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * The inserted int is checked against its new neighbours.
         */
        @Override
        public boolean insertValue(int index, int value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * The inserted block and both of its edges are checked.
         */
        @Override
        public boolean insertValues(int index, int[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Ascending check over an int range via SciListUtil; not used for one value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Flag update after set or insert in the int list. Example with step 5 on [0, 5, 10]:
         * setValue(0, -5) passes -5 <= 5, and the right gap 10 matches neither step nor... the
         * right gap is 5 - (-5) = 10, which misses 5, so evenlySpaced becomes false while sorted
         * stays true.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            int[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last slot of the changed range.
            int finish = start + count - 1;
            int size = this.size;

            // The range must be ascending and must fit between its neighbours, where they exist.
            sorted = isSorted && ((start == 0) || values[start] >= values[start - 1]) && ((finish >= size - 1) || (values[finish] <= values[finish + 1]));

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1d; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Values outside the range mean the range's own step must match theirs.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left boundary gap, widened to double before subtracting.
            if (start > 0) {
                double currentStep = toDouble(values[start]) - toDouble(values[start - 1]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right boundary gap; a range running from the first to the last slot falls back to
            // referenceStep.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens int to double exactly, so gaps such as 2147483647 - (-2147483648) are computed
         * without int overflow.
         */
        public final double toDouble(int value){
            return value;
        }

        /**
         * Stores the int block's step from computeStep in referenceStep; only a positive step
         * counts as even spacing.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches items[0..size) with the sorted flag and the unboxed int key; a null key throws
         * NullPointerException.
         */
        public int search(Integer value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.intValue(), comparator);
        }
    }

    /**
     * short counterpart of DoubleList over a short[] array; freed slots are reset with an explicit
     * (short) 0, which Arrays.fill needs for a short array.
     */
    public static class ShortList extends ShortListBase {

        /**
         * Creator exposed as CREATOR for ShortList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<ShortList> CREATOR = new Parcelable.Creator<ShortList>() {
            @Override
            public ShortList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public ShortList[] newArray(int size) {
                return createArray(size);
            }

            public ShortList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled ShortList array for newArray.
            public ShortList[] createArray(int size) {
                return new ShortList[size];
            }
        };

        public ShortList(int capacity) {
            super(capacity);
        }

        /**
         * Copies [fromIndex, toIndex) of list into a new short array for subList.
         */
        public ShortList(ShortList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            short[] srcArray = list.items;
            short[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Swaps in a short array of the requested capacity and keeps the live values; a capacity
         * below size throws IllegalArgumentException.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    short[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = allocate(0);
                }
            }
        }

        /**
         * Same doubling rule as the other lists, starting at 4: length 32 with minCapacity 33
         * gives 64.
         */
        public final void ensureCapacity(int minCapacity) {
            short[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends one short, growing only when full.
         */
        @Override
        public boolean addValue(short value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends length shorts from the start of values.
         */
        @Override
        public boolean addValues(short[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts a short at index and moves the tail right by one slot; index == size appends.
         */
        @Override
        public boolean insertValue(int index, short value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Opens a length-wide gap at index and copies the shorts into it after reserving room.
         */
        @Override
        public boolean insertValues(int index, short[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Replaces a short at index below size and returns the old one.
         */
        @Override
        public short setValue(int index, short value) {
            short[] values = items;
            short oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Direct read of a short slot.
         */
        @Override
        public short getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides the later shorts left and resets the freed tail to 0. Example:
         * [1,2,3] with removeValues(0, 3) leaves size 0, moves nothing and zeroes all three slots.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, (short) 0);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used shorts and keeps capacity; an empty list is left as is.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, (short) 0);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a detached ShortList copy of [fromIndex, toIndex) after bounds checks.
         */
        @Override
        public List<Short> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new ShortList(this, fromIndex, toIndex);
        }
    }

    /**
     * short counterpart of SmartDoubleList; values are widened to double before gaps are taken, so
     * step and eps are doubles.
     */
    public static class SmartShortList extends SciListFactory.ShortList implements ISmartList {
        /**
         * Ascending flag; reset to true only by clear.
         */
        public boolean sorted;
        /**
         * Even-spacing flag; evaluated only while sorted holds.
         */
        public boolean evenlySpaced;
        /**
         * Common gap; values 100, 200, 300 give step 100 and eps 0.0125.
         */
        public double step;
        /**
         * Step of the block being checked, or 1 for a single value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartShortList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartShortList> CREATOR = new Parcelable.Creator<SmartShortList>() {
            @Override
            public SmartShortList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartShortList[] newArray(int size) {
                return createArray(size);
            }

            public SmartShortList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartShortList array for newArray.
            public SmartShortList[] createArray(int size) {
                return new SmartShortList[size];
            }
        };

        /**
         * Begins sorted and evenly spaced with placeholder step 1.
         */
        public SmartShortList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be a Short, or the cast throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Short) array, comparer);
        }

        /**
         * Plain append, then resize for the single new short.
         */
        @Override
        public boolean addValue(short value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * Plain block append, then resize for the length new shorts.
         */
        @Override
        public boolean addValues(short[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Removal keeps order but can merge gaps, so only evenlySpaced is cleared.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Restores the constructor's flags after the shorts are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The changed short is checked against both of its neighbours.
         */
        @Override
        public short setValue(int index, short value) {
            short oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * The inserted short is checked against its new neighbours.
         */
        @Override
        public boolean insertValue(int index, short value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * The inserted shorts and both block edges are checked.
         */
        @Override
        public boolean insertValues(int index, short[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Append bookkeeping for shorts. Example with step 100 on [100, 200]: appending 300 gives
         * oldSize 3 and a gap of 100 that matches within 0.0125. Appending 250 keeps sorted, but
         * its gap of 50 clears evenlySpaced.
         */
        private void resize(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // First slot of the appended block, counted back from the new size.
            int startIndex = oldSize - insertedCount;

            short[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // The new block must be ascending and start no lower than the old last value.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // With step 100, eps is 0.0125.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // A multi-value block must share the old step.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Gap joining the old tail to the first new short, computed in double.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // Three or more values compare the gap with step; two values adopt a non-zero gap
                // as the step.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Ascending check over the short range; skipped for one value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Flag update after set or insert for shorts. Example with step 100 on [100, 200, 300]:
         * insertValue(1, 150) keeps sorted, but the left gap 50 misses 100, so evenlySpaced
         * becomes false.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            short[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last changed slot; decides whether a right neighbour exists.
            int finish = start + count - 1;
            int size = this.size;

            // The changed shorts must stay ascending and fit between their neighbours.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Outside values require the range's step to match theirs.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left boundary gap, widened before subtracting.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right boundary gap; a whole-list range takes referenceStep as its step.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens the short exactly to double for the gap arithmetic.
         */
        public final double toDouble(short value){
            return value;
        }

        /**
         * Stores the short block's computed step in referenceStep; a non-positive result means
         * uneven spacing.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches the used shorts with the sorted flag and the unboxed key; a null key throws
         * NullPointerException.
         */
        public int search(Short value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.shortValue(), comparator);
        }
    }

    /**
     * byte counterpart of DoubleList over a byte[] array; freed slots are reset with (byte) 0.
     */
    public static class ByteList extends ByteListBase {

        /**
         * Creator exposed as CREATOR for ByteList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<ByteList> CREATOR = new Parcelable.Creator<ByteList>() {
            @Override
            public ByteList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public ByteList[] newArray(int size) {
                return createArray(size);
            }

            public ByteList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled ByteList array for newArray.
            public ByteList[] createArray(int size) {
                return new ByteList[size];
            }
        };

        public ByteList(int capacity) {
            super(capacity);
        }

        /**
         * Copies [fromIndex, toIndex) of list into a new byte array for subList.
         */
        public ByteList(ByteList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            byte[] srcArray = list.items;
            byte[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Swaps in a byte array of the requested capacity and keeps the live bytes; a capacity
         * below size is rejected.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    byte[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = allocate(0);
                }
            }
        }

        /**
         * Doubling growth from 4, or minCapacity if that is larger: length 4 with minCapacity 100
         * gives 100.
         */
        public final void ensureCapacity(int minCapacity) {
            byte[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends one byte, growing only when the array is full.
         */
        @Override
        public boolean addValue(byte value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends length bytes from the start of values.
         */
        @Override
        public boolean addValues(byte[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts a byte at index, shifting the tail right by one.
         */
        @Override
        public boolean insertValue(int index, byte value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Moves the tail right by length and fills the gap from values.
         */
        @Override
        public boolean insertValues(int index, byte[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Replaces a byte below size and returns the previous one.
         */
        @Override
        public byte setValue(int index, byte value) {
            byte[] values = items;
            byte oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Direct read of a byte slot.
         */
        @Override
        public byte getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides later bytes left and zeroes the freed slots. Example: [1,2,3,4]
         * with removeValues(1, 1) gives [1,3,4] with slot 3 set to 0.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, (byte) 0);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used bytes and keeps capacity; a no-op when empty.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, (byte) 0);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a detached ByteList copy of [fromIndex, toIndex) after bounds checks.
         */
        @Override
        public List<Byte> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new ByteList(this, fromIndex, toIndex);
        }
    }

    /**
     * byte counterpart of SmartDoubleList; gaps are taken in double, so even 127 - (-128) = 255 is
     * exact.
     */
    public static class SmartByteList extends SciListFactory.ByteList implements ISmartList {
        /**
         * Ascending flag, reset only by clear.
         */
        public boolean sorted;
        /**
         * Even-spacing flag, evaluated only while sorted holds.
         */
        public boolean evenlySpaced;
        /**
         * Common gap; bytes 0, 10, 20 give step 10 and eps 0.00125.
         */
        public double step;
        /**
         * Step of the block being checked, or 1 for a single value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartByteList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartByteList> CREATOR = new Parcelable.Creator<SmartByteList>() {
            @Override
            public SmartByteList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartByteList[] newArray(int size) {
                return createArray(size);
            }

            public SmartByteList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartByteList array for newArray.
            public SmartByteList[] createArray(int size) {
                return new SmartByteList[size];
            }
        };

        /**
         * Starts sorted and evenly spaced with placeholder step 1.
         */
        public SmartByteList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be a Byte, or the cast throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Byte) array, comparer);
        }

        /**
         * Plain append, then resize for the single new byte.
         */
        @Override
        public boolean addValue(byte value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * Plain block append, then resize for the length new bytes.
         */
        @Override
        public boolean addValues(byte[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Only evenlySpaced is cleared on removal; order survives.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Restores the constructor's flags after the bytes are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The changed byte is checked against both of its neighbours.
         */
        @Override
        public byte setValue(int index, byte value) {
            byte oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * The inserted byte is checked against its new neighbours.
         */
        @Override
        public boolean insertValue(int index, byte value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * The inserted bytes and both block edges are checked.
         */
        @Override
        public boolean insertValues(int index, byte[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Append bookkeeping for bytes. Example with step 10 on [0, 10, 20]: appending 30 matches
         * the step, while appending 25 keeps sorted but its gap of 5 clears evenlySpaced.
         */
        private void resize(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // First new slot, counted back from the post-append size.
            int startIndex = oldSize - insertedCount;

            byte[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // The new block must be ascending and must not drop below the old last byte.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // With step 10, eps is 0.00125.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // A multi-value block must share the old step.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Joining gap from the old last byte to the first new one.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // Three or more values compare the gap with step; with two values a non-zero gap
                // becomes the step.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Ascending check over the byte range; skipped for one value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Flag update after set or insert for bytes. Example with step 10 on [0, 10, 20]:
         * setValue(2, 5) leaves the range fine internally, but 5 < 10 on the left makes sorted
         * false, and the left gap -5 then clears evenlySpaced as well.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            byte[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last changed slot, compared with size - 1.
            int finish = start + count - 1;
            int size = this.size;

            // The range must be ascending and fit between its neighbours.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Outside values require the range's step to match theirs.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left boundary gap in double.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right boundary gap; a whole-list range takes referenceStep.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens the byte exactly to double.
         */
        public final double toDouble(byte value){
            return value;
        }

        /**
         * Stores the byte block's computed step in referenceStep; a result of zero or below means
         * uneven spacing.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Searches the used bytes with the sorted flag and the unboxed key; a null key throws
         * NullPointerException.
         */
        public int search(Byte value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.byteValue(), comparator);
        }
    }

//=========================== DATETIME ===========================

    public static class DateList extends DateListBase {

        /**
         * Creator exposed as CREATOR for DateList, a list whose public type is List<Date> but
         * whose values are held as longs in items; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<DateList> CREATOR = new Parcelable.Creator<DateList>() {
            @Override
            public DateList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public DateList[] newArray(int size) {
                return createArray(size);
            }

            public DateList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled DateList array for newArray.
            public DateList[] createArray(int size) {
                return new DateList[size];
            }
        };

        /**
         * Capacity handling at construction belongs to DateListBase; the methods below work on the
         * raw long values.
         */
        public DateList(int capacity) {
            super(capacity);
        }

        /**
         * Copies the raw longs of [fromIndex, toIndex) into a new DateList for subList.
         */
        public DateList(DateList list, int fromIndex, int toIndex) {
            this(toIndex - fromIndex);

            long[] srcArray = list.items;
            long[] dstArray = items;
            System.arraycopy(srcArray, fromIndex, dstArray, 0, dstArray.length);
        }

        /**
         * Swaps in a long array of the requested capacity and keeps the first size values; a
         * capacity below size throws IllegalArgumentException.
         */
        private void setCapacity(int capacity) {
            if (capacity < size) {
                throw new IllegalArgumentException("capacity");
            }
            if (capacity != size) {
                if (capacity > 0) {
                    long[] newItems = allocate(capacity);
                    if (size > 0) {
                        System.arraycopy(items, 0, newItems, 0, size);
                    }
                    items = newItems;
                } else {
                    items = allocate(0);
                }
            }
        }

        /**
         * Doubling growth from 4, or minCapacity if that is larger.
         */
        public final void ensureCapacity(int minCapacity) {
            long[] values = items;
            if (values.length < minCapacity) {
                // Grow by doubling, starting with 4 elements
                int newCapacity = values.length == 0 ? 4 : values.length * 2;
                setCapacity(newCapacity >= minCapacity ? newCapacity : minCapacity);
            }
        }

        /**
         * Appends one raw long, growing only when full.
         */
        @Override
        public boolean addValue(long value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            items[size++] = value;
            modificationCount++;
            return true;
        }

        /**
         * Appends length raw longs from the start of values.
         */
        @Override
        public boolean addValues(long[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(values, 0, items, size, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Inserts a raw long at index, shifting the tail right by one slot.
         */
        @Override
        public boolean insertValue(int index, long value) {
            if (size == items.length) {
                ensureCapacity(size + 1);
            }
            if (index < size) {
                System.arraycopy(items, index, items, index + 1, size - index);
            }
            items[index] = value;
            size++;
            modificationCount++;
            return true;
        }

        /**
         * Opens a length-wide gap at index and copies the raw longs into it.
         */
        @Override
        public boolean insertValues(int index, long[] values, int length) {
            ensureCapacity(size + length);
            System.arraycopy(items, index, items, index + length, size - index);
            System.arraycopy(values, 0, items, index, length);
            size += length;
            modificationCount++;
            return true;
        }

        /**
         * Replaces a raw long below size and returns the previous one.
         */
        @Override
        public long setValue(int index, long value) {
            long[] values = items;
            long oldValue = values[index];
            modificationCount++;
            values[index] = value;
            return oldValue;
        }

        /**
         * Returns the stored long, not a Date.
         */
        @Override
        public long getValue(int index) {
            return items[index];
        }

        /**
         * Shrinks size, slides later values left and resets the freed slots to 0L.
         */
        @Override
        public void removeValues(int index, int count) {
            if (count > 0) {
                size -= count;
                if (index < size) {
                    System.arraycopy(items, index + count, items, index, size - index);
                }
                Arrays.fill(items, size, count + size, 0L);
                modificationCount++;
            }
        }

        /**
         * Zeroes the used longs and keeps capacity; a no-op when empty.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(items, 0, size, 0L);
                size = 0;
                modificationCount++;
            }
        }

        /**
         * Returns a detached DateList copy of [fromIndex, toIndex) after bounds checks.
         */
        @Override
        public List<Date> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > size()) {
                throw new IndexOutOfBoundsException();
            } else if (fromIndex > toIndex) {
                throw new IllegalArgumentException();
            }

            return new DateList(this, fromIndex, toIndex);
        }
    }

    /**
     * Date counterpart of SmartDoubleList over the raw long values. If the values are millisecond
     * times one second apart, step becomes 1000 and eps 0.125.
     */
    public static class SmartDateList extends DateList implements ISmartList {
        /**
         * Ascending flag over the raw longs.
         */
        public boolean sorted;
        /**
         * Even-spacing flag, evaluated only while sorted holds.
         */
        public boolean evenlySpaced;
        /**
         * Common gap in the same units as the stored longs.
         */
        public double step;
        /**
         * Step of the block being checked, or 1 for a single value.
         */
        public double referenceStep;

        /**
         * Creator exposed as CREATOR for SmartDateList; newArray delegates to createArray.
         */
        public static final Parcelable.Creator<SmartDateList> CREATOR = new Parcelable.Creator<SmartDateList>() {
            @Override
            public SmartDateList createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public SmartDateList[] newArray(int size) {
                return createArray(size);
            }

            public SmartDateList readFromParcel(Parcel source) {
                return null;
            }

            // Allocates the null-filled SmartDateList array for newArray.
            public SmartDateList[] createArray(int size) {
                return new SmartDateList[size];
            }
        };

        /**
         * Starts sorted and evenly spaced with placeholder step 1.
         */
        public SmartDateList(int capacity) {
            super(capacity);

            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The key must be a Date, or the cast throws ClassCastException.
         */
        @Override
        public int findIndex(Comparable array, SearchComparator comparer) {
            return search((Date) array, comparer);
        }

        /**
         * Plain append of the raw long, then resize.
         */
        @Override
        public boolean addValue(long value) {
            boolean b = super.addValue(value);
            resize(1);
            return b;
        }

        /**
         * Plain block append, then resize for the length new values.
         */
        @Override
        public boolean addValues(long[] values, int length) {
            boolean b = super.addValues(values, length);
            resize(length);
            return b;
        }

        /**
         * Only evenlySpaced is cleared on removal.
         */
        @Override
        public void removeValues(int index, int amount) {
            super.removeValues(index, amount);
            evenlySpaced = false;
        }

        /**
         * Restores the constructor's flags after the values are cleared.
         */
        @Override
        public void clear() {
            super.clear();
            sorted = true;
            evenlySpaced = true;
            step = 1d;
        }

        /**
         * The changed value is checked against both of its neighbours.
         */
        @Override
        public long setValue(int index, long value) {
            long oldValue = super.setValue(index, value);
            updateFlagsForRange(index, 1);
            return oldValue;
        }

        /**
         * The inserted value is checked against its new neighbours.
         */
        @Override
        public boolean insertValue(int index, long value) {
            boolean b = super.insertValue(index, value);
            updateFlagsForRange(index, 1);
            return b;
        }

        /**
         * The inserted values and both block edges are checked.
         */
        @Override
        public boolean insertValues(int index, long[] values, int length) {
            boolean b = super.insertValues(index, values, length);
            updateFlagsForRange(index, length);
            return b;
        }

        /**
         * Append bookkeeping for the raw longs. Example with step 1000 on [0, 1000]: appending
         * 2000 passes with a gap of 1000, while appending 2500 keeps sorted but clears
         * evenlySpaced because 1500 misses 1000 by more than 0.125.
         */
        private void resize(int insertedCount) {
            if (!sorted)
                return;

            int oldSize = size;
            // First new slot, counted back from the post-append size.
            int startIndex = oldSize - insertedCount;

            long[] values = items;

            boolean isSorted = (insertedCount == 1) || isSortedRange(startIndex, insertedCount);

            // Check that the boundary between the last old and first new element is sorted
            boolean isNextSorted = (oldSize <= 1) || (startIndex <= 0) || (values[startIndex] >= values[startIndex - 1]);

            // The new block must be ascending and must not fall below the old last value.
            sorted = isSorted && isNextSorted;

            if (!evenlySpaced)
                return;

            referenceStep = 1; // Just to say that values are evenly spaced
            // The tolerance is 0.000125 times the current step.
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (insertedCount == 1) || checkStep(startIndex, insertedCount, eps);
            if (!isEvenlySpaced) {
                // Inserted values are badly spaced themselves
                evenlySpaced = false;
                return;
            }

            // A multi-value block must share the old step.
            if ((oldSize > insertedCount) && (insertedCount >= 2)) {
                // Several values in the old list - check that the insertion has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced as a whole
                    evenlySpaced = false;
                    return;
                }
            }

            // Joining gap, computed on widened longs.
            if (startIndex > 0) {
                double step1 = toDouble(values[startIndex - 1]);
                double step2 = toDouble(values[startIndex]);
                double currentStep = step2 - step1;

                // Three or more values compare the gap with step; two values adopt a non-zero gap.
                if (oldSize > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                        return;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }

            } else {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Ascending check over the long range; skipped for one value.
         */
        public final boolean isSortedRange(int start, int count) {
            return SciListUtil.getInstance().isSortedAscending(items, start, count);
        }

        /**
         * Flag update after set or insert, with the same left, right and whole-list cases as the
         * other smart lists.
         */
        public final void updateFlagsForRange(int start, int count) {
            if (!sorted)
                return;

            boolean isSorted;

            long[] values = items;

            isSorted = (count == 1) || isSortedRange(start, count);

            // Last changed slot, compared with size - 1.
            int finish = start + count - 1;
            int size = this.size;

            // The range must be ascending and fit between its neighbours.
            sorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (finish >= size - 1 || values[finish] <= values[finish + 1]);

            // Setting/ resetting the evenlySpaced flag is mandatory while any inner change may affect its mode
            if (!evenlySpaced)
                return;

            referenceStep = 1d; // Just to say that values are evenly spaced
            double eps = step * 0.000125;
            boolean isEvenlySpaced = (count == 1) || checkStep(start, count, eps);
            if (!isEvenlySpaced) {
                // Updated values are badly spaced themselves
                evenlySpaced = false;
                return;
            }
            // Outside values require the range's step to match theirs.
            if ((size > count) && (count >= 2)) {
                // Several values in the updated list - check that it has no influence on their step
                if (Math.abs(step - referenceStep) > eps) {
                    // Points are ok by themselves but have new step - badly spaced
                    evenlySpaced = false;
                    return;
                }
            }
            // Left boundary gap in double.
            if (start > 0) {
                double step1 = toDouble(values[start - 1]);
                double step2 = toDouble(values[start]);
                double currentStep = step2 - step1;

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            }

            // Right boundary gap; a whole-list range takes referenceStep.
            if (finish < size - 1) {
                double currentStep = toDouble(values[finish + 1]) - toDouble(values[finish]);

                if (size > 2) {
                    if (Math.abs(currentStep - step) > eps) {
                        // Step hasn't changed but the new values are badly spaced
                        evenlySpaced = false;
                        return;
                    }
                    step = currentStep;
                } else {
                    // The list has at most two values - can set it up as the initial step
                    if (currentStep != 0) {
                        step = currentStep;
                    } else {
                        // Zero is not a valid step
                        evenlySpaced = false;
                        return;
                    }
                }
            } else if (start == 0) {
                // Nowhere to check the step value now
                step = referenceStep;
            }
        }

        /**
         * Widens the stored long to double; magnitudes above 2^53 are rounded.
         */
        public final double toDouble(long value){
            return value;
        }

        /**
         * Stores the block's computed step in referenceStep; only a positive step counts as even
         * spacing.
         */
        public final boolean checkStep(int start, int count, double eps) {
            referenceStep = SciListUtil.getInstance().computeStep(items, start, count, eps);
            return referenceStep > 0;
        }

        /**
         * Cached order flag.
         */
        @Override
        public boolean isSorted() {
            return sorted;
        }

        /**
         * Cached spacing flag.
         */
        @Override
        public boolean isEvenlySpaced() {
            return evenlySpaced;
        }

        /**
         * Converts the Date key with getTime so it can be compared with the stored long values,
         * then searches the used range with the sorted flag; a null key throws
         * NullPointerException.
         */
        public int search(Date value, SearchComparator comparator) {
            return SciListUtil.getInstance().searchIndex(items, 0, size, isSorted(), value.getTime(), comparator);
        }
    }

    /**
     * Registry from boxed value class to the factory that builds the plain or smart list for it,
     * filled once by the static initializer below with seven entries: Double, Float, Long,
     * Integer, Short, Byte and Date. The keys are the wrapper classes, so a primitive class
     * literal such as double.class finds nothing.
     */
    public static final HashMap<Class<?>, ListFactory<?>> factories = new HashMap<Class<?>, ListFactory<?>>();

    static {
        //============= FLOATING POINT ==============
        factories.put(Double.class, new ListFactory<Double>() {

            // Plain double list for Double values.
            @Override
            public ISciList<Double> create(int capacity) {
                return new DoubleList(capacity);
            }

            // Smart double list that tracks order and spacing.
            @Override
            public ISmartList<Double> createSmart(int capacity) {
                return new SmartDoubleList(capacity);
            }
        });
        // Float registration, backed by float arrays.
        factories.put(Float.class, new ListFactory<Float>() {

            @Override
            public ISciList<Float> create(int capacity) {
                return new FloatList(capacity);
            }

            @Override
            public ISmartList<Float> createSmart(int capacity) {
                return new SmartFloatList(capacity);
            }
        });

        //============= INTEGRAL ==============
        factories.put(Long.class, new ListFactory<Long>() {

            @Override
            public ISciList<Long> create(int capacity) {
                return new LongList(capacity);
            }

            @Override
            public ISmartList<Long> createSmart(int capacity) {
                return new SmartLongList(capacity);
            }
        });
        // Integer registration; its smart variant uses updateAfterAppend for appends.
        factories.put(Integer.class, new ListFactory<Integer>() {

            @Override
            public ISciList<Integer> create(int capacity) {
                return new IntegerList(capacity);
            }

            @Override
            public ISmartList<Integer> createSmart(int capacity) {
                return new SmartIntegerList(capacity);
            }
        });
        // Short registration, backed by short arrays.
        factories.put(Short.class, new ListFactory<Short>() {

            @Override
            public ISciList<Short> create(int capacity) {
                return new ShortList(capacity);
            }

            @Override
            public ISmartList<Short> createSmart(int capacity) {
                return new SmartShortList(capacity);
            }
        });
        // Byte registration, backed by byte arrays.
        factories.put(Byte.class, new ListFactory<Byte>() {

            @Override
            public ISciList<Byte> create(int capacity) {
                return new ByteList(capacity);
            }

            @Override
            public ISmartList<Byte> createSmart(int capacity) {
                return new SmartByteList(capacity);
            }
        });

        //============= TEMPORAL ==============
        factories.put(Date.class, new ListFactory<Date>() {

            // Plain list for Date values, held as longs.
            @Override
            public ISciList<Date> create(int capacity) {
                return new DateList(capacity);
            }

            // Smart Date list, whose search converts keys with getTime.
            @Override
            public ISmartList<Date> createSmart(int capacity) {
                return new SmartDateList(capacity);
            }
        });
    }

    /**
     * Looks up the factory for valueClass and builds a plain list with the given capacity. The
     * cast to ListFactory<T> is unchecked and depends on each key being paired with a factory for
     * the same type, as the static block does. An unregistered class, such as int.class or
     * String.class, throws UnsupportedOperationException with its simple name in the message, and
     * a null valueClass fails with NullPointerException while that message is built.
     */
    public static <T extends Comparable<T>> ISciList<T> createSciList(Class<T> valueClass, int capacity) {
        ListFactory<T> factory = (ListFactory<T>) factories.get(valueClass);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", valueClass.getSimpleName()));
        return factory.create(capacity);
    }

    /**
     * Same lookup and failure cases as createSciList, but asks the factory for the smart variant,
     * which starts sorted and evenly spaced with step 1.
     */
    public static <T extends Comparable<T>> ISmartList<T> createSmartList(Class<T> valueClass, int capacity) {
        ListFactory<T> factory = (ListFactory<T>) factories.get(valueClass);
        if (factory == null)
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", valueClass.getSimpleName()));
        return factory.createSmart(capacity);
    }
}
