// Stand-in for the chart engine's serialized collection adapter (not served): the item type and its serializer.
package unnamed;

public class SerializedAdapter<T> {
    public final Class<T> itemType;
    public final SerializerFactory<T> serializer;

    public SerializedAdapter(Class<T> itemType, SerializerFactory<T> serializer) {
        this.itemType = itemType;
        this.serializer = serializer;
    }
}
