package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/**
 * Client session; closing it closes its {@link SessionStore}.
 */
public abstract class ClientSession implements Closeable {

    /**
     * Returns the {@link SessionStore} of this session.
     */
    public abstract SessionStore getSession();

    /**
     * Returns the associated {@link ClientConfig}.
     */
    public abstract ClientConfig getConfig();

    @Override
    public void close() throws IOException {
        // Closes whatever getSession returns now. It must return the store in use for this close
        // to release it.
        getSession().close();
    }

    /** Builder for {@link ClientSession}. */
    public interface Builder {

        /** Set the Context used by the session. */
        Builder setContext(Context context);

        /** Build the current {@link ClientSession}. */
        ClientSession build();
    }
}
