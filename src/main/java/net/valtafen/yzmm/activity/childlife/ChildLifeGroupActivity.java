/*
 * Shows a list backed by LifeGroupAdapter and opens GroupPicsClickListener when a row is tapped.
 * onCreate sets the layout and then calls initViews before initListeners. That order is required
 * because initListeners attaches the item listener to the ListView that initViews looks up. The
 * click, response and message callbacks do nothing, so this screen sends no requests of its own.
 */
package net.valtafen.yzmm.activity.childlife;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.childlife.LifeGroupAdapter;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class ChildLifeGroupActivity extends BaseActivity {

    private ListView listView;
    private LifeGroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yzmm_activity_childlife_group_main);

        initViews();
        initListeners();
    }

    @Override
    public void onClick(View view) {

    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new LifeGroupAdapter(this);
        listView.setAdapter(adapter);
    }

    public void initListeners() {
        bindBackButton();
        listView.setOnItemClickListener(new GroupPicsClickListener(this));
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int idSlot, Object... args) {

    }
}
