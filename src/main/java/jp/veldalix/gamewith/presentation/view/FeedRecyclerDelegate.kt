package jp.veldalix.gamewith.presentation.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class FeedRecyclerDelegate {
    class ChildChangeListener : ViewGroup.OnHierarchyChangeListener {
        /**
         * Every ImageView added to the observed group keeps its aspect ratio when resized. Other
         * children are left untouched.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }
}
