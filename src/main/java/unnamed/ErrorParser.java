package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solnonex.xts.data.models.ErrorResponse;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Reads a failed request's throwable. An HTTP error whose body is the server's JSON envelope gives
 * an ErrorResponse (type, code, description); anything else gives only a message. The body of an
 * HttpException can be read once, so it is kept per throwable and several parsers of the same
 * throwable see the same text.
 */
public class ErrorParser {

    private static final Map<Throwable, String> BODIES = new WeakHashMap<>();

    private final Throwable throwable;

    public ErrorParser(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The server's error envelope, or null when the throwable is not an HTTP error or its body is
     * not that JSON.
     */
    public ErrorResponse getErrorResponse() {
        String body = errorBody();
        if (body == null || body.isEmpty()) return null;
        try {
            ErrorResponse response = new Gson().fromJson(body, ErrorResponse.class);
            if (response == null || response.getDescription() == null) return null;
            return response;
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * The description of the server's error when there is one, otherwise the throwable's own
     * message (for a network failure, e.g. "No Internet Connection").
     */
    public String getErrorMessage() {
        ErrorResponse response = getErrorResponse();
        if (response != null) return response.getDescription();
        if (throwable instanceof HttpException) {
            HttpException http = (HttpException) throwable;
            return http.code() + " " + http.message();
        }
        if (throwable instanceof IOException && throwable.getMessage() == null) {
            return NoInternetException.INSTANCE.getMessage();
        }
        String message = throwable.getMessage();
        return message != null ? message : throwable.toString();
    }

    public ErrorResponse parse() {
        return getErrorResponse();
    }

    public ErrorResponse parseResponse() {
        return getErrorResponse();
    }

    public ErrorResponse parseErrorResponse() {
        return getErrorResponse();
    }

    public ErrorResponse asErrorResponse() {
        return getErrorResponse();
    }

    public ErrorResponse errorResponse() {
        return getErrorResponse();
    }

    public String errorMessage() {
        return getErrorMessage();
    }

    public String getMessage() {
        return getErrorMessage();
    }

    public String message() {
        return getErrorMessage();
    }

    public String parseMessage() {
        return getErrorMessage();
    }

    public String parseErrorMessage() {
        return getErrorMessage();
    }

    public String asError() {
        return getErrorMessage();
    }

    public void logError() {
        AppLogger.INSTANCE.logError(getErrorMessage());
    }

    private String errorBody() {
        if (!(throwable instanceof HttpException)) return null;
        synchronized (BODIES) {
            if (BODIES.containsKey(throwable)) return BODIES.get(throwable);
            String text = null;
            retrofit2.Response<?> response = ((HttpException) throwable).response();
            ResponseBody body = response != null ? response.errorBody() : null;
            if (body != null) {
                try {
                    text = body.string();
                } catch (IOException e) {
                    text = null;
                }
            }
            BODIES.put(throwable, text);
            return text;
        }
    }
}
