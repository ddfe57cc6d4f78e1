/*
 * Produces a request to send in reply to a response, or null for none. NONE never produces one.
 */
package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface RequestAuthenticator {
    /**
     * Never produces a request.
     */
    RequestAuthenticator NONE = new RequestAuthenticator() {
        @Nullable
        @Override
        public Request authenticate(@Nullable Route route, Response response) {
            // This returns null for every route and response, including a null route.
            return null;
        }
    };

    @Nullable
    Request authenticate(@Nullable Route route, Response response) throws IOException;
}
