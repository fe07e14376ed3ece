package jp.veldalix.gamewith.presentation.screen.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's activities, and of the Hilt bases generated for them.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * True once the state is saved: no fragment can be added until the activity comes back.
     */
    protected fun isInjectionLocked(): Boolean = supportFragmentManager.isStateSaved
}
