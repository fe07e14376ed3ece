/*
 * ViewPager listener that forwards page selection and scroll-state changes to the abstract
 * selectPage and changeScrollState; scroll progress keeps the empty inherited handling.
 */
package app.ui.paging;

import androidx.viewpager.widget.ViewPager;

public abstract class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  @Override
  public void onPageSelected(int position) {
    selectPage(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    changeScrollState(state);
  }

  public abstract void selectPage(int position);

  public abstract void changeScrollState(int state);

}
