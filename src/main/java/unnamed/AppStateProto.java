/*
 * Defines a data type with an int field, a list of bb1 values and a ya1 value, plus a builder, a
 * shared default instance and a lazily created parser. The static block registers the default
 * instance with rg1 when the class loads. The dispatch method a returns one of these objects,
 * chosen by an index that is first mapped through cb1.a.
 */
package unnamed;

public final class AppStateProto extends rg1<AppStateProto, AppStateProto.Builder> implements fi1 {
    public static final AppStateProto DEFAULT_INSTANCE = new AppStateProto();
    public static volatile mi1<AppStateProto> PARSER;
    // Field names below are resolved reflectively by the message schema.
    public int zzc;
    public zg1<bb1> zzd = rg1.n();
    public ya1 zze;

    public static final class Builder extends rg1.b<AppStateProto, Builder> implements fi1 {
        public Builder() {
            super(AppStateProto.getDefaultInstance());
        }

        public Builder(cb1 x0) {
            this();
        }
    }

    static {
        rg1.a(AppStateProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object a(int i, Object obj, Object obj2) {
        // The index is shifted down by one and looked up in cb1.a before the switch, and any
        // mapped value outside 1 to 7 falls to the default branch and throws
        // UnsupportedOperationException.
        switch (cb1.a[i - 1]) {
            case 1:
                return new AppStateProto();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objArr = {"", "", bb1.class, ""};
                return rg1.a(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // PARSER is volatile and is read once without the lock and again inside it, so
                // concurrent first calls build at most one parser and later calls skip the lock
                // entirely.
                mi1<AppStateProto> parser = PARSER;
                if (parser == null) {
                    synchronized (AppStateProto.class) {
                        parser = PARSER;
                        if (parser == null) {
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

    public static AppStateProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
