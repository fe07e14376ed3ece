package jp.veldalix.gamewith.start;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Firebase's Dynamic Links service (Google Play services), which Robolectric lacks: an opened link
 * has no pending data, so the app reads the link it was opened with.
 */
@Implements(FirebaseDynamicLinks.class)
public class DynamicLinksService {
  @Implementation
  public static FirebaseDynamicLinks getInstance() {
    return new FirebaseDynamicLinks() {
      @Override
      public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(null);
      }

      @Override
      public Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
        return Tasks.forResult(null);
      }

      @Override
      public DynamicLink.Builder createDynamicLink() {
        throw new UnsupportedOperationException();
      }
    };
  }
}
