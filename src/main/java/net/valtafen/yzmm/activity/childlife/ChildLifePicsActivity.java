/*
 * Shows the records of one album in an expandable list, loaded page by page. The user can add
 * records, delete selected records, rename the album or delete it, as far as canDelete and
 * canModifyGroup allow. Requests go through RequestManager, and onResponse routes each reply by
 * key to dispatchMessage, which updates the adapter, the title or the result. The loading flag
 * admits one record query at a time and is cleared when its reply arrives. Every change sets
 * RESULT_OK, so ChildLifeMainActivity reloads its album list when this screen closes.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.childlife.ChildLifeAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteLifeGroupReqData;
import net.valtafen.yzmm.bean.req.DeleteLifeRecordReqData;
import net.valtafen.yzmm.bean.req.ModifyLifeGroupReqData;
import net.valtafen.yzmm.bean.req.QueryLifeGroupRecordReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupRecordResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.dialog.TypeSelectDialog;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 相册展示的界面
 */
public class ChildLifePicsActivity extends BaseActivity {

	private ExpandableListView recordList;
	private View selectConfirmLineView;
	private View selectConfirmLayout , confirmView , selectAllView , cancelView;
	private View editView;
	private ChildLifeAdapter recordAdapter;
	/**
	 * Taken from the "item" extra; it must be present, because onCreate and both permission checks
	 * read it without a null check.
	 */
	private QueryLifeGroupListResp.Item lifeGroup;
	private String childId;
	/**
	 * Cleared when a page comes back empty or a load-more request fails, which stops later
	 * load-more calls.
	 */
	private boolean hasMore = true;
	private volatile boolean loading = false; // 是否在加载中
	/**
	 * Built by showRenameDialog; when the rename succeeds, its name is copied to lifeGroup.
	 */
	ModifyLifeGroupReqData modifyRequest;
	/**
	 * Records the mode of the query in flight for dispatchMessage: false replaces the items, true
	 * appends to them.
	 */
	boolean loadMore = false;
	private static final int msgQueryListFail = defaultValue++;
	private static final int msgDeleteOk = defaultValue++;
	private static final int msgDeleteItemsOk = defaultValue++;
	
	/**
	 * 是否能修改相册名和删除相册
	 */
	public boolean canModifyGroup(){
		// A type-two user with defaultFlag 0 gets true; any other user or flag gets false.
		return isUserTypeTwo() && lifeGroup.getDefaultFlag() == 0;
	}
	
	/**
	 * 是否能删除
	 */
	public boolean canDelete(){
		// True for type-two users with any flag, and for other users when defaultFlag is 1. For
		// example, another user with flag 0 gets false both here and in canModifyGroup, so
		// onCreate hides the edit button.
		int flag = lifeGroup.getDefaultFlag();
		return this.isUserTypeTwo() || flag == 1;
	}
	
	public void updateSelectBar(){
		// The divider line and the select/confirm bar are shown and hidden together to match the
		// adapter's mode; call this after each mode change.
		if(recordAdapter.isSelectMode()){
			selectConfirmLineView.setVisibility(View.VISIBLE);
			selectConfirmLayout.setVisibility(View.VISIBLE);
		}else{
			selectConfirmLineView.setVisibility(View.GONE);
			selectConfirmLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 修改相册名字
	 */
	public void modifyLifeGroup(){
		// Nothing is sent unless showRenameDialog has built the request first.
		if(modifyRequest== null){
			return;
		}
		sendTextMessage(null, msgShowProgress);
		BaseReq req = new BaseReq("modifyLifeGroup" , modifyRequest);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	void deleteLifeGroup(){
		sendTextMessage(null , msgShowProgress);
		DeleteLifeGroupReqData req = new DeleteLifeGroupReqData();
		req.setLifeGroupId(lifeGroup.getLifeGroupId());
		BaseReq baseReq = new BaseReq("deleteLifeGroup" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	/**
	 * 从相册中删除成长档案
	 */
	final void deleteSelectedRecords(){
		sendTextMessage(null, msgShowProgress);
		DeleteLifeRecordReqData req = new DeleteLifeRecordReqData();
		boolean firstElement = true;
		StringBuffer buf = new StringBuffer();
		// Ids are joined with "|" and no separator before the first, e.g. ids 12, 15 and 20 become
		// "12|15|20".
		for(QueryLifeGroupRecordResp.Item item : recordAdapter.getSelectedItems()){
			if(firstElement){
				firstElement = false;
			}else{
				buf.append("|");
			}
			buf.append(item.getLifeRecordId());
		}
		req.setLifeRecordId(buf.toString());
		req.setLifeGroupId(lifeGroup.getLifeGroupId());
		BaseReq baseReq = new BaseReq("deleteLifeRecord" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	/**
	 * 展示确认删除档案的对话框
	 */
	private void showDeleteRecordsDialog(){
		// Confirming is handled by PicsBackClickListener; the cancel button has no listener.
		ConfirmDialog confirmDailog = new ConfirmDialog(this, "确认删除", 
				"确认删除选中的成长档案？", "确认删除", new 
					PicsBackClickListener(this), "取消", null );
		confirmDailog.show();
	}
	
	/**
	 * 删除分组
	 */
	final void showDeleteGroupDialog(){
		ConfirmDialog confirmDailog = new ConfirmDialog(this, "确认删除", 
				"该相册下的所有成长档案数据被将删除，是否继续？", "确认删除", new 
					PicsReloadClickListener(this), "取消", null );
		confirmDailog.show();
	}
	
	
	/**
	 * 重命名相簿
	 */
	public void showRenameDialog(){
		// A fresh request is built each time, holding the child and album ids; the dialog starts
		// with the current album name.
		modifyRequest = new ModifyLifeGroupReqData();
		modifyRequest.setChildId(childId);
		modifyRequest.setLifeGroupId(lifeGroup.getLifeGroupId());
		InputDialog inputDialog = new InputDialog(this, "输入新相册名字", lifeGroup.getLifeGroupName(), new PicsGroupNameCallback(this));
		inputDialog.show();
	}
	
	
	
	/**加载数据
	 */
	public void loadRecords(boolean more){
		// The check and the set of loading happen under one lock, so only one caller starts a
		// query; onResponse clears the flag when the reply arrives.
		synchronized (this) {
			if(loading){
				return;
			}
			loading = true;
			loadMore = more;
			// When there are no further pages, the flag is released at once and no request is
			// sent.
			if(more && hasMore == false){
				loading = false;
				return;
			}
		}
		// Only a first-page load shows the full loading view; load-more fetches run without it.
		if(!more){
			this.showLoading(null, null);
		}
		QueryLifeGroupRecordReqData req = new QueryLifeGroupRecordReqData();
		req.setChildId(childId);
		req.setLifeGroupId(lifeGroup.getLifeGroupId());
		if(more){
			// The next page is requested with maxId set to the adapter's last record id.
			req.setMaxId(recordAdapter.getLastRecordId());
		}
		BaseReq baseReq = new BaseReq("queryLifeGroupRecord" , req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yzmm_activity_childlife_pics);
		childId = getIntent().getStringExtra("childId");
		lifeGroup = (QueryLifeGroupListResp.Item) getIntent().getSerializableExtra("item");
		findViews();
		setListeners();
		// Users for whom both checks fail never see the edit menu.
		if(!canDelete() && !canModifyGroup())
			editView.setVisibility(View.GONE);
		setTitleText(lifeGroup.getLifeGroupName());
		loadRecords(false);
	}
	
	/**
	 * 打开某个预览
	 */
	public void openRecordPreview(QueryLifeGroupRecordResp.Item item){
		ArrayList<String> urls = recordAdapter.getImageUrls();
		// Nothing opens when the adapter has no image URLs; otherwise the viewer starts at the
		// index the adapter gives for the tapped item.
		if(urls == null || urls.size() == 0){
			return;
		}
		ShowImageActivity.start(this, urls, recordAdapter.getImageMessages(), recordAdapter.getItemIndex(item));
	}
	
	public void findViews(){
		recordList = (ExpandableListView) findViewById(R.id.expandableListView);
		recordAdapter = new ChildLifeAdapter(this);
		recordList.setAdapter(recordAdapter);
		// A fully transparent selector, so pressed rows show no highlight.
		recordList.setSelector(new ColorDrawable(0x00000000));
		editView = findViewById(R.id.viewEdit);
		selectConfirmLineView = findViewById(R.id.layoutSelectAndConfirmLine);
		selectConfirmLayout = findViewById(R.id.layoutSelectAndConfirm);
		selectAllView = findViewById(R.id.viewSelectAll);
		cancelView = findViewById(R.id.viewCancel);
		confirmView = findViewById(R.id.viewConfirm);
	}
	
	public void setListeners(){
		super.bindBackButton();
		editView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		// Image loading pauses during flings but not during slow scrolls, and every scroll event
		// is also passed on to LeadPageChangeListener.
		recordList.setOnScrollListener(new PauseOnScrollListener(recordAdapter.getImageLoader(), 
				false, true , new LeadPageChangeListener(this)));
	}
	
	public void cancelSelection(){
		recordAdapter.setSelectMode(false);
		recordAdapter.notifyDataSetChanged();
		updateSelectBar();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on ACTION_UP: selection is cancelled, and the event is consumed only if
		// select mode was on. ACTION_DOWN, and back outside select mode, go to super; e.g. in
		// select mode the DOWN reaches super and the UP is swallowed.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			boolean selectMode = false;
			if(event.getAction() == KeyEvent.ACTION_UP){
				selectMode = recordAdapter.isSelectMode();
				cancelSelection();
			}
			if(selectMode){
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		if(cancelView == v){
			cancelSelection();
		}else if(confirmView == v){
			// A null or empty selection is refused here, so the confirm dialog opens only with at
			// least one selected record.
			if(recordAdapter.getSelectedItems() == null || 
					recordAdapter.getSelectedItems().size() == 0){
				sendNoticeMessage("未选择成长档案");
				return;
			}
			showDeleteRecordsDialog();
		}else if(selectAllView == v){
			recordAdapter.selectAll();
		}else if(editView == v){
			String[] titles = null;
			int[] drawables = null;
			// Four entries when both checks pass, two when only canDelete does; canModifyGroup
			// implies canDelete, so no other case needs a menu.
			if(canDelete() && canModifyGroup()){
				titles = new String[]{"添加成长档案" , "删除成长档案" , "修改相册名" , "删除相册"};
				drawables = new int[]{R.drawable.yzmm_drop_icon_childlife , 
						R.drawable.yzmm_drop_icon_delete , R.drawable.yzmm_drop_icon_edit , 
						R.drawable.yzmm_drop_icon_delete};
			}else if(canDelete()){
				titles = new String[]{"添加成长档案" , "删除成长档案"};
				drawables = new int[]{R.drawable.yzmm_drop_icon_childlife , R.drawable.yzmm_drop_icon_delete};
			}else{
				return;
			}
			TypeSelectDialog d = new TypeSelectDialog(this, titles, drawables, new PicsMenuListener(this));
			d.show();
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.hideWaiting();
		if("queryLifeGroupRecord".equals(resp.getKey())){
			// The flag is cleared on success and on failure alike; otherwise no later loadRecords
			// call could start.
			loading = false;
			if(resp.isOk()){
				sendMessage(msgQueryListOk, resp);
			}else{
				sendMessage(msgQueryListFail, resp);
			}
		}else if("modifyLifeGroup".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(msgSaveOk, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}else if("deleteLifeGroup".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(msgDeleteOk, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}else if("deleteLifeRecord".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(msgDeleteItemsOk, resp);
			}else{
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	final void startAddActivity(){
		Intent intent = new Intent(ChildLifePicsActivity.this , AddActivity.class);
		intent.putExtra("childId", childId);
		// lifeGroup is passed along with childId, so AddActivity receives this album.
		intent.putExtra("lifeGroup", lifeGroup);
		intent.putExtra("type", "2");
		startActivityForResult(intent, reqAdd);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(reqAdd == requestCode){
			// Any return from the add screen, whatever its result code, reloads the first page and
			// marks this screen's result OK.
			loadRecords(false);
			setResult(RESULT_OK);
		}
	}


	@Override
	public void dispatchMessage(int msgId, Object... objects) {
		if(msgId == msgQueryListOk){
			QueryLifeGroupRecordResp resp = (QueryLifeGroupRecordResp) objects[0];
			// An empty or null page means there are no more pages.
			hasMore = resp.getLifeRecordList() != null && resp.getLifeRecordList().size() > 0;
			if(resp.getLifeRecordList() == null || resp.getLifeRecordList().size() <= 0){
				// An empty first page also clears stale items, so the empty message can appear.
				if(!loadMore){
					recordAdapter.setItems(null);
				}
				if(recordAdapter.getItemCount() == 0){
					this.showLoadError("该相册暂无相片或视频" , null);	
				}else{
					hideLoading();
				}
			}else{
				if(!loadMore){
					recordAdapter.setItems(resp.getLifeRecordList());
				}else{
					recordAdapter.addItems(resp.getLifeRecordList());							
				}
				recordAdapter.notifyDataSetChanged();
				// Each group is expanded after every load, so new groups appear open.
				for(int i=0 ; i<recordAdapter.getGroupCount(); i++){
					recordList.expandGroup(i);
				}
				this.hideLoading();
			}
		}else if(msgQueryListFail == msgId){
			// A failed load-more stops paging; a failed first load leaves hasMore as it was.
			if(loadMore){
				hasMore = false;
			}
			if(recordAdapter.getItemCount() == 0){
				// Retry through PicsSaveClickListener is offered only when nothing is shown yet.
				this.showLoadError("查询失败，点击重试", new PicsSaveClickListener(this));
			}else{
				hideLoading();
			}
		}else if(msgSaveOk == msgId){
			// The new name comes from the request that was sent, not from the reply.
			String name = modifyRequest.getLifeGroupName();
			lifeGroup.setLifeGroupName(name);
			setTitleText(lifeGroup.getLifeGroupName());
			setResult(RESULT_OK);
		}else if(msgDeleteOk == msgId){
			// The album is gone, so the screen closes; RESULT_OK makes the main screen reload its
			// albums.
			setResult(RESULT_OK);
			this.finish();
		}else if(msgDeleteItemsOk == msgId){
			recordAdapter.setSelectMode(false);
			updateSelectBar();
			recordAdapter.notifyDataSetChanged();
			// The first page is reloaded so the list matches the server after the deletion.
			this.loadRecords(false);
			setResult(RESULT_OK);
		}else if(ChildLifeAdapter.ACTION_ITEM_CLICK == msgId){
			QueryLifeGroupRecordResp.Item item = (QueryLifeGroupRecordResp.Item) objects[0];
			// Message types: 0 text, 1 image, 2 video, 3 audio. Other values are
			// ignored.
			if(item.getMesageType() == 2){
				playVideo(item.getUrl());
			}else if(item.getMesageType() == 1){								//图片
				openRecordPreview(item);
			}else if(item.getMesageType() == 0){								//文字
				Intent intent = new Intent(ChildLifePicsActivity.this , ChildLifeTextActivity.class);
				intent.putExtra("text", item.getMessage());
				startActivity(intent);
			}else if(item.getMesageType() == 3){								//语音
				playAudio(item.getUrl());
			}
		}else if(ChildLifeAdapter.ACTION_ITEM_LONG_CLICK == msgId){
			selectItem(objects[0]);
		}
	}
	
	public void selectItem(Object itemObj){
		// A long press starts select mode only for users who may delete, and is ignored while
		// already selecting; earlier selections are cleared and the pressed item, if any, is
		// marked.
		if(!canDelete() || recordAdapter.isSelectMode()){	//已经是选择模式，就忽略此事件
			return;
		}
		recordAdapter.setSelectMode(true);
		recordAdapter.clearSelection();
		if(itemObj != null){
			((QueryLifeGroupRecordResp.Item) itemObj).setSelected(true);
		}
		recordAdapter.notifyDataSetChanged();
		updateSelectBar();
	}
}
