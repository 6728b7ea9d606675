/*
 * Maps a selected banner page back to its ad and hands that ad to the activity to open.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.view.MyViewPager;

class BannerPageChangeListener implements MyViewPager.OnAdPageListener {
  final ChildLifeHomePageMainActivity activity;

  BannerPageChangeListener(ChildLifeHomePageMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdPageSelected(int position) {
    // The pager index can grow far past the list size, so it is reduced modulo the ad count; e.g.
    // 3 ads at position 5 give ad 2. The size check keeps the modulo from dividing by zero.
    if (activity.adInfos != null && position >= 0 && activity.adInfos.size() != 0) {
      AdvInfo adInfo = activity.adInfos.get(position % activity.adInfos.size());
      activity.openAdv(adInfo);
    }
  }
}
