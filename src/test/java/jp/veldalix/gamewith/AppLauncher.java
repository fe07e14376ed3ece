package jp.veldalix.gamewith;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric: a tap on the launcher icon, or, given a URL (system property
 * app.url), the activity that the manifest's intent filters pick for it, as a tapped link would.
 * It prints the top activity and the visible texts, and saves a PNG screenshot (app.png).
 * Not a test: surefire skips this name; `main` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

  public static void main(String[] args) throws Exception {
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    if (args.length > 0) System.setProperty("app.url", args[0]);
    Process server = StubServer.start();
    try {
      Result result = new JUnitCore().run(AppLauncher.class);
      result.getFailures().forEach(f -> System.out.println(f.getTrace()));
      System.exit(result.wasSuccessful() ? 0 : 1);
    } finally {
      if (server != null) server.destroy();
    }
  }

  @Test
  public void launch() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    jp.veldalix.gamewith.start.TestEnvironment.INSTANCE.prepare();
    String url = System.getProperty("app.url");
    Intent intent;
    if (url == null || url.isEmpty()) {
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    } else {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
      intent.setPackage(app.getPackageName());
    }
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
    if (found.isEmpty()) throw new IllegalStateException("no activity of this app opens " + intent);
    intent.setClassName(app, found.get(0).activityInfo.name);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // follow the activities that the screen starts, as the system would
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null) next = shadowOf(app).getNextStartedActivity();
      if (next == null || next.getComponent() == null) break;
      @SuppressWarnings("unchecked")
      Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
      activity = Robolectric.buildActivity(nextCls, next).setup().get();
    }
    // the screen as a user sees it two seconds later: the server's answers and what is due by then (e.g. AppsFlyer's
    // conversion answer) have come
    for (int i = 0; i < 20; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    System.out.println("Top activity: " + activity.getClass().getName());
    View root = activity.getWindow().getDecorView();
    printTexts(root, "");
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("app.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: app.png");
  }

  private static void printTexts(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) System.out.println(indent + text);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
    }
  }
}
