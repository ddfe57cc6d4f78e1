// Stand-in for the datatransport client configuration a ClientSession reports (not served); no members are used.
package unnamed;

public interface ClientConfig {
}
