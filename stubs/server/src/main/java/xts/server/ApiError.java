// Stand-in for the trading server: a refused request, sent as a non-2xx reply with the error envelope.
package xts.server;

final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String description) {
        super(description);
        this.status = status;
        this.code = code;
    }
}
