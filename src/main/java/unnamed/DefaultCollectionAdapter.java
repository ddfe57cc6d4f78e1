package unnamed;

/**
 * Adapter for {@link DataItem} that uses a {@link DefaultSerializer} unless another one is given.
 */
public class DefaultCollectionAdapter extends SerializedAdapter<DataItem> {

    /**
     * The no-argument form builds a new DefaultSerializer for each adapter.
     */
    public DefaultCollectionAdapter() {
        this(new DefaultSerializer());
    }

    public DefaultCollectionAdapter(SerializerFactory<DataItem> serializer) {
        super(DataItem.class, serializer);
    }
}
