/*
 * Polls the story activity's media player on each run. It refreshes the time labels and seek bar,
 * switches from loading to playing once a duration is known, and reschedules itself through
 * postProgressUpdate until the activity is destroyed.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.util.StringUtils;

class PlayProgressUpdater implements Runnable {
    final StoryDetailActivity activity;

    PlayProgressUpdater(StoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            if (activity.mediaPlayer != null) {
                // Player positions are in milliseconds and the labels take whole seconds, so 65432
                // ms shows as 65.
                activity.currentTimeText.setText(StringUtils.formatTime(activity.mediaPlayer.getCurrentPosition() / 1000));
                activity.durationText.setText(StringUtils.formatTime(activity.mediaPlayer.getDuration() / 1000));

                activity.seekBar.setMax(activity.mediaPlayer.getDuration());
                activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());

                if (activity.mediaPlayer.getDuration() > 0 && activity.loading) {
                    activity.loading = false;
                    activity.playing = true;
                    activity.updatePlayButton();
                    activity.updateStoryCount();
                }
            }
           // This runs even while the player is null, so polling keeps going until a player
           // exists.
           activity.postProgressUpdate();
        }
    }
}
