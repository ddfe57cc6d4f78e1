// Stand-in for firebase-auth's internal error callback (not served): told the error message.
package unnamed;

public interface ErrorListener {
    void onError(String message);
}
