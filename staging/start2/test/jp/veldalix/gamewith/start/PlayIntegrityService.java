package jp.veldalix.gamewith.start;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Play Store's integrity service, which Robolectric lacks: every request is answered with a
 * token made from its nonce.
 */
@Implements(IntegrityManagerFactory.class)
public class PlayIntegrityService {
  @Implementation
  public static IntegrityManager create(Context context) {
    return request -> Tasks.forResult(new IntegrityTokenResponse() {
      @Override
      public String token() {
        return "integrity-" + request.nonce();
      }

      @Override
      public Task<Integer> showDialog(Activity activity, int type) {
        return Tasks.forResult(0);
      }
    });
  }
}
