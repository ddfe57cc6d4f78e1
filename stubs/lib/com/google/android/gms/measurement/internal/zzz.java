// Stand-in for measurement's conditional user property parcel (zzz, play-services-measurement, not served): the property it sets or clears.
package com.google.android.gms.measurement.internal;

public class zzz {
    /** The user property; a null value means the property is to be removed. */
    public final Property e;

    public zzz(Property e) {
        this.e = e;
    }

    /** A named user property value. */
    public static class Property {
        public final String name;
        public final Object value;

        public Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        /** The value. */
        public final Object a() {
            return value;
        }
    }
}
