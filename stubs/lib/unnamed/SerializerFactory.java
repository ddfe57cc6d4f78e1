// Stand-in for the chart engine's serializer type (not served); no members are used.
package unnamed;

public interface SerializerFactory<T> {
}
