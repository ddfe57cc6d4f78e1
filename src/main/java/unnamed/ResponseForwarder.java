/*
 * Holds a single delegate fixed at construction; onResponse adds no logic of its own.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** Forwards response callbacks to {@link ResponseCallback2}. */
public final class ResponseForwarder implements ResponseCallback2 {
  public final ResponseCallback2 delegate;

  public ResponseForwarder(ResponseCallback2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onResponse(
      String line,
      int url,
      Throwable code,
      byte[] headers,
      Map<String, List<String>> body) {
    // All five arguments pass by position and unchanged, nulls included.
    this.delegate.onResponse(line, url, code, headers, body);
  }
}
