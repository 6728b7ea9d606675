/*
 * Lets the user pick a province, then a city, then a zone from lists fetched from the server, and
 * hands the picks back to the calling activity as result extras. Each level is loaded by sending
 * the parent area id (root "0") through loadAreas. The reply passes from onResponse to
 * dispatchMessage as a message, and dispatchMessage puts the new list into the adapter. Whether
 * provinceId, cityId and zoneId are null decides which level a tap fills and where back returns
 * to. When the province is a municipality, selection ends at the city.
 */
package net.valtafen.yzmm.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.AreaListAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryProvinceCityListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryProvinceCityListResp;
import net.valtafen.yzmm.bean.vo.AreaVo;
import net.valtafen.yzmm.util.RequestManager;

public class ChooseAreaActivity extends BaseActivity {

	/**
	 * Drawn from the shared defaultValue counter so it differs from other codes taken the same
	 * way; EditAddressActivity matches this value in onActivityResult.
	 */
	public static final int REQUEST_CHOOSE_AREA = defaultValue++;

	public static void start(Activity a) {
		a.startActivityForResult(new Intent(a, ChooseAreaActivity.class), REQUEST_CHOOSE_AREA);
	}

//	视图:
	private ListView areaListView;
	private TextView titleText;

//	内部变量:
	private List<AreaVo> areaList;
	private AreaListAdapter areaAdapter;

	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String zoneId;
	private String zoneName;
	/**
	 * True only when the chosen province reports municipality "1"; then the city tap ends
	 * selection and zoneId/zoneName stay null.
	 */
	private boolean municipality;
	/**
	 * Parent id sent with the next list request: "0" for the province list, otherwise the id of
	 * the province or city just tapped.
	 */
	private String parentAreaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_area);
		initViews();
	    initListeners();
	    initData();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_bar_text);

		areaListView = (ListView) findViewById(R.id.listViewArea);
	}

	public void initListeners() {
		// 标题栏返回: 未选省份时关闭页面, 否则回到上一级列表
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the province list back closes with no result set, so the caller sees a
				// cancelled request.
				if (provinceId == null) {
					finish();
				}
				else if (cityId == null) {
					// Clearing the province and resetting the parent id to the root "0" used in
					// initData reloads the province list.
					provinceId = null;
					parentAreaId = "0";
					municipality = false;
					loadAreas();
				}
				else if (zoneId == null) {
					// Back from the zone list drops the chosen city and reloads the cities of the
					// still-selected province.
					cityId = null;
					cityName = null;
					parentAreaId = provinceId;
					loadAreas();
				}
			}
		});

		// 依次选择省、市、区; 直辖市选到市即返回
		areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes areaList, which holds whatever list dispatchMessage last
				// applied.
				AreaVo av = areaList.get(position);

				if (provinceId == null) {
					provinceId = av.getAreaId();
					provinceName = av.getAreaName();
					// Any value other than "1", including null, leaves municipality false.
					municipality = "1".equals(av.getMunicipality());

					parentAreaId = av.getAreaId();
					loadAreas();
				}
				else if (cityId == null) {
					cityId = av.getAreaId();
					cityName = av.getAreaName();

					if(municipality) {
						returnResult();
					}else{
						parentAreaId = av.getAreaId();
						loadAreas();
					}
				}
				else if (zoneId == null) {
					zoneId = av.getAreaId();
					zoneName = av.getAreaName();
					returnResult();
				}
			}
		});
	}

	/**
	 * Returns all seven values as extras; for a municipality the zone id and name are null, which
	 * EditAddressActivity accepts.
	 */
	private void returnResult() {
		Intent intent = new Intent();

		intent.putExtra("RESULT_CHOOSEAREA_TYPE_PRIVID", provinceId);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_PRIVNAME", provinceName);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_CITYID", cityId);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_CITYNAME", cityName);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_ZONEID", zoneId);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_ZONENAME", zoneName);
		intent.putExtra("RESULT_CHOOSEAREA_TYPE_MFLAG", municipality);

		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The adapter starts empty so the ListView has an adapter before the first reply, and all
	 * selection state is reset to the root level.
	 */
	private void initData() {
		areaAdapter = new AreaListAdapter(this, new ArrayList<AreaVo>());
		areaListView.setAdapter(areaAdapter);

		provinceId = null;
		provinceName = null;
		cityId = null;
		cityName = null;
		zoneId = null;
		zoneName = null;
		municipality = false;
		parentAreaId = "0";
		loadAreas();
	}

	/**
	 * The reply comes back to onResponse under the key "queryProvinceCityList".
	 */
	private void loadAreas() {
		QueryProvinceCityListReqData data = new QueryProvinceCityListReqData();
		data.setAreaParentId(parentAreaId);
		BaseReq req = new BaseReq("queryProvinceCityList", data);
	    RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp data) {
		// Other keys are ignored; matching replies become ACTION_QUERY_OK or ACTION_QUERY_FAIL
		// messages for dispatchMessage.
		if("queryProvinceCityList".equals(data.getKey())) {
			if (data.isOk())
				sendMessage(ACTION_QUERY_OK, data);
			else
				sendMessage(ACTION_QUERY_FAIL, data);
		}
		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (action == ACTION_QUERY_OK) {
			QueryProvinceCityListResp areaData = (QueryProvinceCityListResp) params[0];
			if (areaData != null) {
				List<AreaVo> newList = areaData.getAreaList();
				// A null or empty list leaves areaList and the adapter unchanged, so the previous
				// items stay on screen.
				if (newList != null && newList.size() > 0) {
					areaList = newList;
					areaAdapter.setData(areaList);
					areaAdapter.notifyDataSetChanged();
				}
			}
		}
		else if (action == ACTION_QUERY_FAIL) {
            // The server's response message is shown to the user as a notice.
            BaseResp data = (BaseResp) params[0];
            sendNoticeMessage(data.getRespMsg());
		}
	}

}
