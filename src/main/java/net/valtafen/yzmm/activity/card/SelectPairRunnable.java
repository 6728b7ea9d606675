/*
 * Holds one child and one teacher taken from the query responses. When run, it passes them to
 * showCardResult on the swipe thread's activity, while ResetPairRunnable makes the same call with
 * nulls to clear the result.
 */
package net.valtafen.yzmm.activity.card;

import net.valtafen.yzmm.bean.resp.YtjQuerySchoolChildListResp;
import net.valtafen.yzmm.bean.resp.YtjQueryTeacherListResp;

class SelectPairRunnable implements Runnable {
    private final YtjQuerySchoolChildListResp.YTJChildBean childBean;
    private final YtjQueryTeacherListResp.YTJTeacher teacher;
    final SwipCardActivity.CardSwipeThread activity;

    SelectPairRunnable(SwipCardActivity.CardSwipeThread activity, YtjQuerySchoolChildListResp.YTJChildBean childBean, YtjQueryTeacherListResp.YTJTeacher teacher) {
        this.activity = activity;
        this.childBean = childBean;
        this.teacher = teacher;
    }

    @Override
    public void run() {
        activity.activity.showCardResult(childBean, teacher);
    }
}
