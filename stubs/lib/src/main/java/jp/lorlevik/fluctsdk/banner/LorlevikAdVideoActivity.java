// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.banner.LorlevikAdVideoActivity): plays a banner's video
// full screen in a VideoView.
package jp.lorlevik.fluctsdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

public class LorlevikAdVideoActivity extends Activity {
    private static final String EXTRA_URL = "video_url";

    public static Intent N(Context context, String videoUrl) {
        Intent intent = new Intent(context, LorlevikAdVideoActivity.class).putExtra(EXTRA_URL, videoUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        videoView.start();
    }
}
