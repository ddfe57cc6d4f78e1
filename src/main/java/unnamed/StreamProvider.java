/*
 * Declares opening a BodySource, which may throw IOException, plus reset().
 */
package unnamed;

import java.io.IOException;

public interface StreamProvider {
  BodySource openStream() throws IOException;
  void reset();
}
