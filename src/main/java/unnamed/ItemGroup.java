/*
 * Protobuf-lite message holding a string id and a repeated list of Item messages, connected to the
 * runtime through dynamicMethod. The runtime asks by method id for a new instance, a builder,
 * field metadata, the shared default instance or a parser. A static block registers the default
 * instance with GeneratedMessageLite when the class loads.
 */
package unnamed;

public final class ItemGroup extends GeneratedMessageLite<ItemGroup, ItemGroup.Builder> implements MessageLiteOrBuilder {
    public static final ItemGroup DEFAULT_INSTANCE = new ItemGroup();
    /**
     * Created lazily in dynamicMethod and then shared; volatile so a thread that reads a non-null
     * value also sees a fully built parser.
     */
    public static volatile unnamed.Parser<ItemGroup> parser;
    public int bitField0_;
    public String id_ = "";
    public ProtobufList<Item> items_ = emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(ItemGroup.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method id is mapped onto the fixed order of the protobuf dynamic methods.
        switch (DynamicMethodSwitch.cases[method - 1]) {
            case 1:
                return new ItemGroup();
            case 6:
                return (byte) 1;
            case 7:
                return null;
            case 2:
                return new Builder(null);
            case 3:
                // Field table handed to newMessageInfo; the Item class gives the runtime the
                // element type of the repeated list.
                Object[] objects = {"", "", "", Item.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                unnamed.Parser<ItemGroup> parser = ItemGroup.parser;
                if (parser == null) {
                    // The second null check under the class lock means two racing threads still
                    // create just one parser.
                    synchronized (ItemGroup.class) {
                        parser = ItemGroup.parser;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ItemGroup>(DEFAULT_INSTANCE);
                            ItemGroup.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ItemGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ItemGroup, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ItemGroup.getDefaultInstance());
        }

        /**
         * The argument is ignored, which is why the builder branch of dynamicMethod can pass null.
         */
        public Builder(DynamicMethodSwitch unused) {
            this();
        }
    }
}
