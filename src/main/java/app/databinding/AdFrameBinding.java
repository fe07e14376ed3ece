/*
 * Holds a reference to one TalraZoBannerAdFrameView, assigned once in the constructor after the
 * ViewDataBinding base is set up. It binds no data of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import jp.veldalix.gamewith.presentation.ad.talrazo.TalraZoBannerAdFrameView;

public abstract class AdFrameBinding extends ViewDataBinding {
  @NonNull
  public final TalraZoBannerAdFrameView adFrame;

  protected AdFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TalraZoBannerAdFrameView adFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adFrame = adFrame;
  }
}
