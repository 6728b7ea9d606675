package net.valtafen.yzmm.dialog;

import android.app.Activity;
import android.widget.TimePicker;

/**
 * 24-hour time picker that starts at an "HH:mm" text and reports the chosen time in the same form.
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    public interface TimeSetListener {
        void onTimeSet(String value);
    }

    public TimePickerDialog(Activity act, String time, String title,
                            TimeSetListener listener) {
        super(act, new TimeForwarder(listener), part(time, 0), part(time, 1), true);
        setTitle(title);
    }

    /**
     * Hour (index 0) or minute (index 1) of an "HH:mm" text; 0 when the text is not a time.
     */
    static int part(String time, int index) {
        try {
            return Integer.parseInt(time.trim().split(":")[index]);
        } catch (Exception e) {
            return 0;
        }
    }

    private static class TimeForwarder implements OnTimeSetListener {
        private final TimeSetListener listener;

        TimeForwarder(TimeSetListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            if (listener != null) {
                listener.onTimeSet(String.format("%02d:%02d", hourOfDay, minute));
            }
        }
    }

}
