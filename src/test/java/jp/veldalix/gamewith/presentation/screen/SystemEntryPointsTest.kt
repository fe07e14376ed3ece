/*
 * Checks two launcher entry points with Robolectric: the search widget's click wiring and the
 * OnWidgetClickActivity trampoline. The first test places a widget through the shadow
 * AppWidgetManager, clicks its content view and reads the activity started on the application. The
 * second starts the trampoline with that same action and reads the activity it starts next.
 */
package jp.veldalix.gamewith.presentation.screen

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import jp.veldalix.gamewith.presentation.screen.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search widget and the widget/shortcut trampoline, as the launcher reaches them. */
@RunWith(RobolectricTestRunner::class)
class SystemEntryPointsTest {

    /** Placing the search widget binds its tap to OnWidgetClickActivity's search action. */
    @Test
    fun searchWidgetTapOpensTheTrampoline() {
        val context = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(context)
        // createWidget inflates the given layout and runs the provider's update, which sets the
        // click intent on the content view.
        val widgetId = shadowOf(manager).createWidget(SearchWidgetProvider::class.java, jp.veldalix.gamewith.R.layout.momoiro_widget_app)
        val view = shadowOf(manager).getViewFor(widgetId)
        view.findViewById<android.view.View>(jp.veldalix.gamewith.R.id.content).performClick()
        // The started activity is read from the application's shadow, where the widget click
        // lands.
        val started = shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(ComponentName(context, OnWidgetClickActivity::class.java), started.component)
        assertEquals("ACTION_CLICK_SEARCH_WIDGET", started.action)
    }

    /** The trampoline hands the search route to OnboardingActivity and closes itself. */
    @Test
    fun widgetClickGoesThroughOnboarding() {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnWidgetClickActivity::class.java)
            .setAction("ACTION_CLICK_SEARCH_WIDGET")
        val activity = Robolectric.buildActivity(OnWidgetClickActivity::class.java, intent).setup().get()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        // setup has run the whole start lifecycle, so the trampoline has already started the next
        // screen and called finish.
        assertTrue(activity.isFinishing)
    }
}
