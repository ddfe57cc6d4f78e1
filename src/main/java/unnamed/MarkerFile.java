/*
 * Manages a named empty file in a directory from FileStore, building the same path anew on each
 * call.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Simple helper class to manage empty marker files
 */
public class MarkerFile {
    public final String name;
    public final FileStore directory;

    public MarkerFile(String name, FileStore directory) {
        this.name = name;
        this.directory = directory;
    }

    public boolean create() {
        try {
            // createNewFile gives false if the file already exists; an IOException is logged and
            // also gives false.
            return getFile().createNewFile();
        } catch (IOException e) {
            CrashlyticsLogger.getDefault().error("Error creating marker: " + name, e);
        }
        return false;
    }

    public final File getFile() {
        return new File(directory.getDirectory(), name);
    }

    public boolean exists() {
        return getFile().exists();
    }

    public boolean delete() {
        return getFile().delete();
    }
}
