/*
 * Callback that receives a single result as an untyped Object.
 */
package app.cache.callbacks;

public interface ResultCallback<T> {

  void onResult(Object result);
}
