/*
 * Callback receiving a LineResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(LineResult line);
}
