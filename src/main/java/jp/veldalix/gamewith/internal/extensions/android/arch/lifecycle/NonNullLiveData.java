/*
 * A MutableLiveData whose getValue returns a fixed default whenever the stored value is null. For
 * example, new NonNullLiveData<>(0) reads 0 before the first setValue.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public final class NonNullLiveData<T> extends MutableLiveData<T> {
  private final T defaultValue;

  public NonNullLiveData(T defaultValue) {
    super();
    this.defaultValue = defaultValue;
  }

  @NonNull
  @Override
  public T getValue() {
    T value = super.getValue();
    return value == null ? defaultValue : value;
  }
}
