package net.valtafen.yzmm.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Bottom popup listing a goods item's attributes; a tap outside closes it.
 */
public class AttrPopupWindow extends PopupWindow {

    public AttrPopupWindow(Activity act, ListAdapter adapter) {
        super(act);
        ListView listView = new ListView(act);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // A background is needed for outside taps to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

}
