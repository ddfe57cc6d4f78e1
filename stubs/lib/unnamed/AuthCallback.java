// Stand-in for firebase-auth's internal result callback (not served): a success with the response, or an error message.
package unnamed;

public interface AuthCallback {
    void onSuccess(Object result);

    void onError(String message);
}
