package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Callback receiving the outcome of a request.
 */
public interface ResponseCallback2 {

    /**
     * A single method receives status, error, body and headers together.
     */
    public void onResponse(String url, int statusCode, Throwable error, byte[] errorResponseBody, Map<String, List<String>> headers);
}
