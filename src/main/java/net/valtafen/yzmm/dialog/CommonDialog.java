/*
 * Adapts Runnable actions to the View click listeners that ConfirmDialog takes, wrapping each
 * button's action in a RunClick.
 */
package net.valtafen.yzmm.dialog;

import android.app.Activity;
import android.view.View;

/**
 * ConfirmDialog whose button actions are Runnables; a null Runnable just closes.
 */
public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Activity act, String title, String message,
                        String okText, Runnable ok, String cancelText,
                        Runnable cancel) {
        super(act, title, message, okText, new RunClick(ok), cancelText,
                new RunClick(cancel));
    }

    /**
     * Click listener around one Runnable; the action runs on the thread that delivers the click,
     * and with a null action the click does nothing here.
     */
    private static class RunClick implements View.OnClickListener {
        private final Runnable action;

        RunClick(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (action != null) {
                action.run();
            }
        }
    }

}
