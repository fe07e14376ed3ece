/*
 * Holds direct references to the thirteen views of a list screen with a search bar, so callers
 * reach them as fields instead of looking each one up by id. A concrete subclass finds the views
 * and passes them up through the protected constructor. This class adds no behaviour beyond
 * storing them.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Monster database: the search bar (back, keyword, clear, sort and filter buttons), the sync progress, and the list with its status, empty and retry views.
 */
public abstract class PrinoVelBinding extends ViewDataBinding {
  /**
   * Every view field is public and final. Each is assigned exactly once in the constructor and
   * never replaced, so a caller may keep a reference to it for the life of the binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView status;

  @NonNull
  public final android.widget.TextView empty;

  @NonNull
  public final android.widget.TextView emptySearchResult;

  @NonNull
  public final android.widget.LinearLayout retryView;

  @NonNull
  public final android.widget.Button refreshButton;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.EditText keywordEditText;

  @NonNull
  public final android.widget.ImageView cleanKeywordButton;

  @NonNull
  public final android.widget.ImageView sortButton;

  @NonNull
  public final android.widget.ImageView tuneButton;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * The first three arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the binding will track. The views are stored in the order given, so a
   * subclass must pass them in exactly this order. Swapping two views of the same type, such as
   * status and empty, would still compile but bind the wrong views.
   */
  protected PrinoVelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list,
      android.widget.TextView status,
      android.widget.TextView empty,
      android.widget.TextView emptySearchResult,
      android.widget.LinearLayout retryView,
      android.widget.Button refreshButton,
      android.widget.LinearLayout searchBar,
      android.widget.ImageView backButton,
      android.widget.EditText keywordEditText,
      android.widget.ImageView cleanKeywordButton,
      android.widget.ImageView sortButton,
      android.widget.ImageView tuneButton,
      android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.status = status;
    this.empty = empty;
    this.emptySearchResult = emptySearchResult;
    this.retryView = retryView;
    this.refreshButton = refreshButton;
    this.searchBar = searchBar;
    this.backButton = backButton;
    this.keywordEditText = keywordEditText;
    this.cleanKeywordButton = cleanKeywordButton;
    this.sortButton = sortButton;
    this.tuneButton = tuneButton;
    this.progressBar = progressBar;
  }
}
