/*
 * View binding built by inflating its layout without a parent. inflate creates the FrameLayout
 * root, and the private constructor looks up each child by id and keeps it in a typed field. The
 * read-error area is an included layout, so it is wrapped in a new ProgressPanelBindingImpl with
 * no binding component instead of being kept as a plain view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * View binding of ad_web_layout, the content of a floating balloon: the web view with its refresh
 * layout and read-error panel, the Ad Manager banner, the bottom toolbar (back, forward, reload,
 * open article, back to the app) and the tutorial overlay.
 */
public final class AdWebLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final WebView webView;
  /**
   * A binding rather than a view, giving access to the included layout's children.
   */
  @NonNull
  public final ProgressPanelBinding includeReadErrorLayout;
  @NonNull
  public final FrameLayout adViewLayout;
  @NonNull
  public final AdManagerAdView adView;
  @NonNull
  public final LinearLayout bottomToolbar;
  @NonNull
  public final FrameLayout frameTwo;
  @NonNull
  public final FrameLayout frameThree;
  @NonNull
  public final FrameLayout frameFour;
  @NonNull
  public final FrameLayout frameFive;
  @NonNull
  public final FrameLayout frameSix;
  @NonNull
  public final FrameLayout tutorialLayout;
  @NonNull
  public final Button button;

  /**
   * findViewById is generic here, so each result takes the type of the field it is assigned to.
   */
  private AdWebLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = rootView.findViewById(jp.veldalix.gamewith.R.id.swipe_refresh_layout);
    this.webView = rootView.findViewById(jp.veldalix.gamewith.R.id.web_view);
    // A fresh inner binding is created each time the outer one is built.
    this.includeReadErrorLayout = new ProgressPanelBindingImpl(null,
        rootView.findViewById(jp.veldalix.gamewith.R.id.include_read_error_layout));
    this.adViewLayout = rootView.findViewById(jp.veldalix.gamewith.R.id.ad_view_layout);
    this.adView = rootView.findViewById(jp.veldalix.gamewith.R.id.ad_view);
    this.bottomToolbar = rootView.findViewById(jp.veldalix.gamewith.R.id.bottom_toolbar);
    this.frameTwo = rootView.findViewById(jp.veldalix.gamewith.R.id.frame_two);
    this.frameThree = rootView.findViewById(jp.veldalix.gamewith.R.id.frame_three);
    this.frameFour = rootView.findViewById(jp.veldalix.gamewith.R.id.frame_four);
    this.frameFive = rootView.findViewById(jp.veldalix.gamewith.R.id.frame_five);
    this.frameSix = rootView.findViewById(jp.veldalix.gamewith.R.id.frame_six);
    this.tutorialLayout = rootView.findViewById(jp.veldalix.gamewith.R.id.tutorial_layout);
    this.button = rootView.findViewById(jp.veldalix.gamewith.R.id.button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not applied,
    // and the caller must add the returned root to a container itself. The cast requires the
    // layout's root to be a FrameLayout.
    return new AdWebLayoutBinding(
        (FrameLayout) inflater.inflate(jp.veldalix.gamewith.R.layout.ad_web_layout, null, false));
  }
}
