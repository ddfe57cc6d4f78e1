// Stand-in for datatransport's CCT log response (transport-backend-cct, not served): how long to wait before the next request.
package unnamed;

public abstract class LogResponse {
    public abstract long getNextRequestWaitMillis();
}
