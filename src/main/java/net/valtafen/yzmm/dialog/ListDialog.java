/*
 * Builds a SelectDialog with an ItemForwarder so callers can pick one of two callback shapes: one
 * receives the index and the row text, the other only the index. Each constructor fills exactly
 * one of the two, and the title is kept so onCreate can hide the title view when none was given.
 */
package net.valtafen.yzmm.dialog;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * SelectDialog whose listeners are told the tapped row; a null title hides the title row.
 */
public class ListDialog extends SelectDialog {

    public interface ItemClickListener {
        void onItemClick(int which);
    }

    public interface ListDialogCallback {
        void onItemClicked(int whichItem, String text);
    }

    private String title;

    public ListDialog(BaseActivity act, String title, String[] items,
                      ListDialogCallback callback) {
        super(act, title, items, new ItemForwarder(items, callback, null));
        this.title = title;
    }

    /**
     * Takes items before title, the reverse of the callback constructor, so callers must match
     * this order.
     */
    public ListDialog(BaseActivity act, String[] items, String title,
                      ItemClickListener listener) {
        super(act, title, items, new ItemForwarder(items, null, listener));
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the title view already exists when it is looked up.
        if (title == null) {
            findViewById(R.id.textViewTitle).setVisibility(View.GONE);
        }
    }

    /**
     * Passes SelectDialog's index on to whichever listener was given.
     */
    private static class ItemForwarder implements ItemSelectListener {
        private final String[] items;
        private final ListDialogCallback callback;
        private final ItemClickListener listener;

        ItemForwarder(String[] items, ListDialogCallback callback,
                      ItemClickListener listener) {
            this.items = items;
            this.callback = callback;
            this.listener = listener;
        }

        @Override
        public void onItemSelected(int pos) {
            // The text comes from the same array the constructor received; a position outside it
            // throws.
            if (callback != null) {
                callback.onItemClicked(pos, items[pos]);
            }
            if (listener != null) {
                listener.onItemClick(pos);
            }
        }
    }

}
