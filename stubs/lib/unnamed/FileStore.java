// Stand-in for Crashlytics' file store (not served): the directory its files live in.
package unnamed;

import java.io.File;

public interface FileStore {
    File getDirectory();
}
