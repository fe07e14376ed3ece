/*
 * Looks up the fragment that a FragmentStateAdapter created for a page, using the "f" plus item id
 * tag that ViewPager2 gives each page fragment.
 */
package app.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2のitemIdからFragmentを取得する
 * @param fragmentManager Fragmentを保持するFragmentManager
 * @param position 取得したいFragmentのposition
 * @return 見つかった場合はnullじゃないFragmentを、見つからない場合はnullを返す
 */
fun FragmentStateAdapter.findFragmentByItemId(fragmentManager: FragmentManager, position: Int): Fragment? {
    // With the default getItemId, position 2 gives the tag "f2"; an overridden item id changes the
    // tag, and a page not yet created returns null.
    return fragmentManager.findFragmentByTag("f" + getItemId(position))
}
