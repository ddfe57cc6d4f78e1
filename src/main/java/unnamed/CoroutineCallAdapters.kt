/*
 * Turns a Retrofit Call into a suspending call in three ways: awaitNonNullBody fails when a
 * successful response has no body, awaitBody hands back whatever body there is, and awaitResponse
 * returns the raw Response whatever its status. Each one enqueues the call and suspends on a
 * cancellable continuation. The callback resumes it once, with a value or an exception, and
 * cancelling the coroutine cancels the Call.
 */
package unnamed

import retrofit2.Call
import retrofit2.HttpException as HttpErrorException
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.KotlinNullPointerException as NullResponseException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Call<T>.awaitNonNullBody() : T {
  return suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
      cancel()
    }
    return@suspendCancellableCoroutine enqueue(object : Callback<T> {
      override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
          val body = response.body()
          if (body == null) {
            // The request's Invocation tag names the interface method, so the error can say which
            // endpoint returned an empty body.
            val invocation = call.request().tag(Invocation::class.java)!!
            val method = invocation.method()
            val e = NullResponseException(
              "Response from " +
                method.declaringClass.name +
                '.' +
                method.name +
                " was null but response body type was declared as non-null"
            )
            continuation.resumeWithException(e)
          } else {
            continuation.resume(body)
          }
        } else {
          // Non-2xx statuses become an HttpException that carries the response, while network and
          // conversion failures arrive in onFailure instead.
          continuation.resumeWithException(HttpErrorException(response))
        }
      }
      
      override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
      }
    })
  }
}

suspend fun <T> Call<T>.awaitBody(): T {
  return suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
      cancel()
    }
    return@suspendCancellableCoroutine enqueue(object: Callback<T> {
      override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
          // There is no null check here: the body is passed on as it is, even when a successful
          // response has none.
          continuation.resume(response.body() as T)
        } else {
          continuation.resumeWithException(HttpErrorException(response))
        }
      }
      
      override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
      }
    })
  }
}


suspend fun <T> Call<T>.awaitResponse(): Response<T> {
  return suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
      cancel()
    }
    return@suspendCancellableCoroutine enqueue(object : Callback<T> {
      override fun onResponse(call: Call<T>, response: Response<T>) {
        // Every completed response resumes normally, error statuses included, so the caller checks
        // isSuccessful itself.
        continuation.resume(response)
      }
      
      override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
      }
    })
  }
}
