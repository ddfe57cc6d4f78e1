/*
 * A callback that receives one TResult value on success.
 */
package unnamed;

public interface SuccessListener<TResult> {

	void onSuccess(TResult result);
}
