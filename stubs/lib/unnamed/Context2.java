// Stand-in for firebase-auth's internal API handle (not served) that the callbacks are made with; the copies keep nothing of it.
package unnamed;

public interface Context2 {
}
