package unnamed;

import java.util.List;
import java.util.Map;

/** Forwards response callbacks to {@link ResponseSink}. */
public final class ResponseForwarder implements ResponseCallback {
  public final ResponseSink delegate;

  public ResponseForwarder(ResponseSink delegate) {
    this.delegate = delegate;
  }

  /**
   * The arguments are passed through unchanged and in the same order.
   */
  @Override
  public final void onResponse(
      String line,
      int url,
      Throwable code,
      byte[] headers,
      Map<String, List<String>> body) {
    this.delegate.onResponse(line, url, code, headers, body);
  }
}
