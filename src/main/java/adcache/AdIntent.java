/*
 * Immutable pairing of an Android Intent with the Context it is to be used with.
 */
package adcache;

import android.content.Context;
import android.content.Intent;

public class AdIntent {

    public final Intent intent;
    public final Context context;

    public AdIntent(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }
}
