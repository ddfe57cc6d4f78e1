// Stand-in for the chart engine's default data-item serializer (not served); no members are used.
package unnamed;

public class DefaultSerializer implements SerializerFactory<DataItem> {
}
