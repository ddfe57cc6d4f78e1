package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

public interface RequestAuthenticator {
    /**
     * Never produces a request.
     */
    RequestAuthenticator NONE = new RequestAuthenticator() {
        @Nullable
        @Override
        public HttpRequest authenticate(@Nullable HttpRoute route, HttpResponse response) {
            // Ignores route and response; the result is always null.
            return null;
        }
    };

    /**
     * The route may be null; the response is required.
     */
    @Nullable
    HttpRequest authenticate(@Nullable HttpRoute route, HttpResponse response) throws IOException;
}
