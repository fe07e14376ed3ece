/*
 * The MediatorLiveData form of NonNullLiveData: getValue returns the constructor's default
 * whenever the stored value is null, including before anything is set.
 */
package jp.veldalix.gamewith.internal.extensions.android.arch.lifecycle;

import androidx.lifecycle.MediatorLiveData;

public final class NonNullMediatorLiveData<T> extends MediatorLiveData<T> {
  private final T defaultValue;

  public NonNullMediatorLiveData(T defaultValue) {
    super();
    this.defaultValue = defaultValue;
  }

  @Override
  public T getValue() {
    T value = super.getValue();
    return value == null ? defaultValue : value;
  }
}
