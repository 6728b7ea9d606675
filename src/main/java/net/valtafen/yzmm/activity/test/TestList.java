/*
 * Test screen that fills a ListView with 100 rows of the current time in milliseconds and attaches
 * TestListScrollListener. headView is package-visible so classes in this package can reach it.
 */
package net.valtafen.yzmm.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class TestList extends BaseActivity {

    private ListView listView;

    View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_test_list);
        initViews();
        initExtras();
    }

    public void initViews() {
        headView = findViewById(R.id.viewHead);
        listView = (ListView) findViewById(R.id.listView);
        // Each row inflates yzmm_item_account_select and puts its text into textViewInfo.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.yzmm_item_account_select, R.id.textViewInfo);
        // The timestamps are taken in a tight loop, so many neighbouring rows show the same value.
        for (int i = 0; i < 100; i++)
            adapter.add(System.currentTimeMillis() + "");
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new TestListScrollListener(this));
    }

    public void initExtras() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... obj) {
    }

}
