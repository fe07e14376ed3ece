package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The header included at the top of the community screen (community_header_view); the code
 * reads none of its views.
 */
public abstract class CommunityHeaderBinding extends ViewDataBinding {
  protected CommunityHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
