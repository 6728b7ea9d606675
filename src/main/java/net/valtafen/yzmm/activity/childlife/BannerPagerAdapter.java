/*
 * Pager adapter that shows the activity's banner views in a loop. With two or more views it
 * reports a huge page count and folds every page index back onto the view list by modulo. Each
 * page's image is loaded from the URL kept in its ImageView tag.
 */
package net.valtafen.yzmm.activity.childlife;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class BannerPagerAdapter extends PagerAdapter {
  final ChildLifeHomePageMainActivity activity;

  BannerPagerAdapter(ChildLifeHomePageMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean isViewFromObject(View arg0, Object arg1) {
    // instantiateItem returns the page view itself, so an identity comparison is enough here.
    return arg0 == arg1;
  }

  @Override
  public int getCount() {
    if (activity.adViews == null) return 0;
    // Zero or one view gives a plain count with no looping; more views give Integer.MAX_VALUE so
    // the user can keep swiping either way.
    if (activity.adViews.size() == 0 || activity.adViews.size() == 1) return activity.adViews.size();
    else return Integer.MAX_VALUE;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    position = position % activity.adViews.size();
    container.removeView(activity.adViews.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Folds the pager index onto the lists, e.g. 4 views at position 9 give index 1; adViews and
    // adImages must share order and size for the pair to match.
    position = position % activity.adViews.size();

    View view = activity.adViews.get(position);
    ImageView imageView = activity.adImages.get(position);
    activity.headBitmapUtils.display(imageView, (String) imageView.getTag());
    container.addView(view);
    return view;
  }
}
