package jp.veldalix.gamewith.presentation.screen.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's activities, and of the Hilt bases generated for them.
 */
abstract class BaseActivity : AppCompatActivity()
