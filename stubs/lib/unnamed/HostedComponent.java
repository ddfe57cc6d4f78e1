// Stand-in for the chart engine's component base (not served): attached to one host of the given type.
package unnamed;

public abstract class HostedComponent<T> {
    public final Class<T> hostType;
    public T host;

    public HostedComponent(Class<T> hostType) {
        this.hostType = hostType;
    }
}
