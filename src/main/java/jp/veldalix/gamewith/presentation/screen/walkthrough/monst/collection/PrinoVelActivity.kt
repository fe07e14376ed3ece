/*
 * Hosts the collection screen. On each creation it sets a layout with a navigation bar and
 * replaces the fragment container's contents with PrinoVelFragment.newInstance(true), committing
 * even after state has been saved.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import jp.veldalix.gamewith.R

@AndroidEntryPoint
class PrinoVelActivity : PrinoVelActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_with_navigation_bar)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, PrinoVelFragment.newInstance(true))
                .commitAllowingStateLoss()
    }
}
