/*
 * Holds typed, final references to the views of one page layout for the code that drives them. A
 * concrete subclass maps the views and passes all seventeen to the single protected constructor,
 * which assigns each of them once. Nothing here observes data or binds variables. The read-error
 * panel is kept as its own ProgressPanelBinding, so its views are reached through that nested
 * binding rather than as fields of this class.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the walkthrough top page: the WebView under a native header (cover, header video, global menu, banner, ranking) and the read-error panel.
 */
public abstract class ArticleDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final android.widget.LinearLayout nativeViewLayout;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.FrameLayout headerVideoLayout;

  @NonNull
  public final android.widget.LinearLayout hvAdInfoLayout;

  @NonNull
  public final android.widget.ImageView hvAdIcon;

  @NonNull
  public final android.widget.TextView hvAdTitle;

  @NonNull
  public final android.widget.TextView hvAdDescription;

  @NonNull
  public final android.widget.LinearLayout globalMenuLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView globalMenuRecyclerView;

  @NonNull
  public final android.widget.FrameLayout firstBannerAdLayout;

  /**
   * A custom view type; the subclass cast requires the layout to place this class, or a subclass
   * of it, at that id.
   */
  @NonNull
  public final jp.veldalix.gamewith.presentation.ad.admanager.AdManagerBannerAdFrameView firstBannerAd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView walkthroughArticleRankingRecyclerView;

  @NonNull
  public final android.widget.Button rankingMoreButton;

  @NonNull
  public final android.widget.Button articleListButton;

  /**
   * A nested binding object rather than a view; the subclass builds it over the included layout's
   * root view.
   */
  @NonNull
  public final app.databinding.ProgressPanelBinding includeReadErrorLayout;

  /**
   * Arguments are matched by position only. Swapping two parameters of the same type, such as the
   * two RecyclerViews, the two Buttons or the two ImageViews, compiles but stores the wrong view
   * in a field.
   */
  protected ArticleDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      android.webkit.WebView webView,
      android.widget.LinearLayout nativeViewLayout,
      android.widget.ImageView coverImage,
      android.widget.FrameLayout headerVideoLayout,
      android.widget.LinearLayout hvAdInfoLayout,
      android.widget.ImageView hvAdIcon,
      android.widget.TextView hvAdTitle,
      android.widget.TextView hvAdDescription,
      android.widget.LinearLayout globalMenuLayout,
      androidx.recyclerview.widget.RecyclerView globalMenuRecyclerView,
      android.widget.FrameLayout firstBannerAdLayout,
      jp.veldalix.gamewith.presentation.ad.admanager.AdManagerBannerAdFrameView firstBannerAd,
      androidx.recyclerview.widget.RecyclerView walkthroughArticleRankingRecyclerView,
      android.widget.Button rankingMoreButton,
      android.widget.Button articleListButton,
      app.databinding.ProgressPanelBinding includeReadErrorLayout) {
    // Assigned without null checks; the @NonNull annotations only state what the subclass is
    // expected to pass.
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.nativeViewLayout = nativeViewLayout;
    this.coverImage = coverImage;
    this.headerVideoLayout = headerVideoLayout;
    this.hvAdInfoLayout = hvAdInfoLayout;
    this.hvAdIcon = hvAdIcon;
    this.hvAdTitle = hvAdTitle;
    this.hvAdDescription = hvAdDescription;
    this.globalMenuLayout = globalMenuLayout;
    this.globalMenuRecyclerView = globalMenuRecyclerView;
    this.firstBannerAdLayout = firstBannerAdLayout;
    this.firstBannerAd = firstBannerAd;
    this.walkthroughArticleRankingRecyclerView = walkthroughArticleRankingRecyclerView;
    this.rankingMoreButton = rankingMoreButton;
    this.articleListButton = articleListButton;
    this.includeReadErrorLayout = includeReadErrorLayout;
  }
}
