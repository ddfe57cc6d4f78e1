/*
 * A record holding a label, start and end times, a count and a list of la1 entries, edited through
 * a Builder. Each scalar setter records presence in bitField0. List edits first make the entries
 * list writable, and clearing swaps in a new list. Static forwarders let the Builder apply changes
 * to the instance it wraps. The method a(int, Object, Object) is a dispatcher that hands out new
 * instances, builders, a schema, the shared default instance or a lazily created shared parser.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BatchRecord extends rg1<BatchRecord, BatchRecord.Builder> implements fi1 {
    /**
     * Shared empty instance built in the static block. newBuilder and dispatcher case 4 hand it
     * out, and every Builder starts from it.
     */
    public static final BatchRecord DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in case 5 publishes a fully built parser to other
     * threads.
     */
    public static volatile mi1<BatchRecord> PARSER;
    /**
     * Presence bits: 1 label, 2 start time, 4 end time, 8 count. Each setter ORs in its bit and
     * the has-methods test it, so a field set to 0 still counts as present.
     */
    public int bitField0;
    public long endTimeMillis;
    /**
     * Starts as the list n() returns; writers call ensureEntriesMutable first, since that list may
     * not accept changes.
     */
    public zg1<la1> entries = n();
    public String label = "";
    public long startTimeMillis;
    public int count;

    public BatchRecord() {
    }

    public static BatchRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.i() must yield a Builder, or this cast fails.
        return (Builder) (DEFAULT_INSTANCE.i());
    }

    static {
        BatchRecord batchRecord = new BatchRecord();
        DEFAULT_INSTANCE = batchRecord;
        // Registers the default instance with rg1 under this class.
        rg1.a(BatchRecord.class, batchRecord);
    }

    public final List<la1> getEntriesList() {
        return entries;
    }

    public final la1 getEntries(int index) {
        return entries.get(index);
    }

    public final void setEntries(int index, la1 value) {
        // getClass() on null throws NullPointerException, so a null entry is rejected before the
        // list is touched.
        value.getClass();
        ensureEntriesMutable();
        entries.set(index, value);
    }

    public final void addEntries(la1 value) {
        value.getClass();
        ensureEntriesMutable();
        entries.add(value);
    }

    public final void addAllEntries(Iterable<? extends la1> values) {
        ensureEntriesMutable();
        // Makes the list writable first, then hands both the values and the list to af1.a.
        af1.a(values, entries);
    }

    public final void clearEntries() {
        // Swaps in a new list from n() instead of clearing in place, so any list this instance
        // shared stays as it was.
        entries = n();
    }

    public final void removeEntry(int index) {
        ensureEntriesMutable();
        entries.remove(index);
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        value.getClass();
        // Marks the label present; because of the null check above, a null label throws and leaves
        // both bit and value unchanged.
        bitField0 |= 1;
        label = value;
    }

    public final boolean hasStartTimeMillis() {
        return (bitField0 & 2) != 0;
    }

    public final long getStartTimeMillis() {
        return startTimeMillis;
    }

    public final void setStartTimeMillis(long value) {
        bitField0 |= 2;
        startTimeMillis = value;
    }

    public final boolean hasEndTimeMillis() {
        return (bitField0 & 4) != 0;
    }

    public final long getEndTimeMillis() {
        return endTimeMillis;
    }

    public final void setEndTimeMillis(long value) {
        bitField0 |= 4;
        endTimeMillis = value;
    }

    public final boolean hasCount() {
        return (bitField0 & 8) != 0;
    }

    public final int getCount() {
        return count;
    }

    public final void ensureEntriesMutable() {
        zg1<la1> tmp = entries;
        // When tmp.a() is false the list is replaced by the one rg1.a(tmp) returns, and later
        // writes go to that list.
        if (!tmp.a()) {
            entries = (rg1.a(tmp));
        }
    }

    @Override
    public final Object a(int method, Object arg0, Object arg1) {
        // ta1.a maps method to a case: 1 gives a new message, 2 a new builder, 3 a schema built
        // from DEFAULT_INSTANCE with an object table naming la1, 4 the default instance, 5 the
        // shared parser, 6 the byte 1 and 7 null. Any other value throws
        // UnsupportedOperationException.
        switch (ta1.a[method - 1]) {
            case 1:
                return new BatchRecord();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = new Object[]{"", "", la1.class, "", "", "", ""};
                return rg1.a(DEFAULT_INSTANCE, "", objects);
            case 4:
                return (DEFAULT_INSTANCE);
            case 5:
                mi1 parser = PARSER;
                if (parser == null) {
                    synchronized (BatchRecord.class) {
                        // Reads PARSER again inside the lock, so two threads racing past the first
                        // null check create only one parser.
                        parser = PARSER;
                        if (null == parser) {
                            parser = new rg1.a<>(DEFAULT_INSTANCE);

                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Static forwarders that the Builder calls with its wrapped instance.
     */
    public static void setEntries(BatchRecord message, int index, la1 value) {
        message.setEntries(index, value);
    }

    public static void addEntries(BatchRecord message, la1 value) {
        message.addEntries(value);
    }

    public static void addAllEntries(BatchRecord message, Iterable values) {
        message.addAllEntries(values);
    }

    public static void clearEntries(BatchRecord message) {
        message.clearEntries();
    }

    public static void removeEntry(BatchRecord message, int index) {
        message.removeEntry(index);
    }

    public static void setLabel(BatchRecord message, String value) {
        message.setLabel(value);
    }

    public static void setStartTimeMillis(BatchRecord message, long value) {
        message.setStartTimeMillis(value);
    }

    public static void setEndTimeMillis(BatchRecord message, long value) {
        message.setEndTimeMillis(value);
    }

    public final int entriesCount() {
        return entries.size();
    }

    /**
     * Mutates a wrapped instance d. When e_2 is set, each mutator first calls k() and clears e_2,
     * so k() runs once before the first write after the flag is raised. The mutator then forwards
     * to the static helper and returns this for chaining.
     */
    public static final class Builder extends rg1.b<BatchRecord, Builder> implements fi1 {
        public Builder() {
            super(BatchRecord.getDefaultInstance());
        }

        /**
         * Used by dispatcher case 2 with a null argument, which this constructor ignores.
         */
        public Builder(ta1 ignored) {
            this();
        }

        public final List<la1> getEntriesList() {
            // Read-only view, so callers cannot edit the builder's entries except through the
            // mutators.
            return Collections.unmodifiableList(((BatchRecord) d).getEntriesList());
        }

        public final la1 getEntries(int index) {
            return ((BatchRecord) d).getEntries(index);
        }

        public final int entriesCount() {
            return ((BatchRecord) d).entriesCount();
        }

        public final String getLabel() {
            return ((BatchRecord) d).getLabel();
        }

        public final long getStartTimeMillis() {
            return ((BatchRecord) d).getStartTimeMillis();
        }

        public final long getEndTimeMillis() {
            return ((BatchRecord) d).getEndTimeMillis();
        }

        public final Builder removeEntry(int index) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.removeEntry(((BatchRecord) d), index);
            return this;
        }

        public final Builder setEntries(int index, la1 value) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.setEntries(((BatchRecord) d), index, value);
            return this;
        }

        public final Builder setEntries(int index, la1.a builderForValue) {
            if (e_2) {
                k();
                e_2 = false;
            }
            // Stores the result of builderForValue.r(), cast to la1, rather than the builder
            // itself.
            BatchRecord.setEntries(((BatchRecord) d), index, (la1) (rg1) builderForValue.r());
            return this;
        }

        public final Builder addEntries(la1 value) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.addEntries(((BatchRecord) d), value);
            return this;
        }

        public final Builder addEntries(la1.a builderForValue) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.addEntries(((BatchRecord) d), (la1) (rg1) builderForValue.r());
            return this;
        }

        public final Builder addAllEntries(Iterable<? extends la1> values) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.addAllEntries(((BatchRecord) d), values);
            return this;
        }

        public final Builder clearEntries() {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.clearEntries(((BatchRecord) d));
            return this;
        }

        public final Builder setLabel(String label) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.setLabel(((BatchRecord) d), label);
            return this;
        }

        public final Builder setStartTimeMillis(long startTimeMillis) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.setStartTimeMillis(((BatchRecord) d), startTimeMillis);
            return this;
        }

        public final Builder setEndTimeMillis(long endTimeMillis) {
            if (e_2) {
                k();
                e_2 = false;
            }
            BatchRecord.setEndTimeMillis(((BatchRecord) d), endTimeMillis);
            return this;
        }
    }
}
