/*
 * Shows a chat as text, image and voice bubbles, each drawn on the current user's side or the
 * other user's side. One message list backs everything: getView reads it in reverse, and the image
 * viewer helpers walk it in that same reversed order. removeMessage, addMessages and setMessages
 * change the data without redrawing, so callers must call notifyDataSetChanged. Long presses and
 * voice taps are posted to the hosting BaseActivity as longPressCode or clickCode with the
 * message, so the context must be a BaseActivity.
 */
package net.valtafen.yzmm.talking.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TalkingMsgBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Chat list adapter. The message list is kept newest first and shown reversed, so list position 0
 * is the last element of the list.
 */
public class TalkingMsgAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Each reads and then increments the shared BaseActivity.defaultValue counter when the class
	 * loads, so the two codes differ.
	 */
	public static final int longPressCode = BaseActivity.defaultValue++;
	public static final int clickCode = BaseActivity.defaultValue++;
	/**
	 * One holder per inflated row, kept as the row's tag; message is rewritten on each bind, so
	 * long-press listeners report the message now shown.
	 */
	public static class MsgViewHolder {
		private View otherUserLayout;
		private View mySelfLayout;
		private ImageView mySelfHead;
		private ImageView otherUserHead;
		private TextView mySelfVoiceTime;
		private ImageView mySelfImage;
		private View otherVoiceLayout;
		private TextView otherUserText;
		private TextView otherVoiceTime;
		private TextView mySelfText;
		private View mySelfVoiceLayout;
		private TextView timeText;
		private ImageView otherUserImage;
		private TalkingMsgBean message;
	}
	
	/**
	 * The listener is tied to the holder rather than to a fixed message, so a recycled row needs
	 * no rebinding.
	 */
	private void bindLongClick(View view, MsgViewHolder holder) {
		view.setLongClickable(true);
		view.setOnLongClickListener(new MsgLongClickListener(holder));
	}
	class MsgLongClickListener implements View.OnLongClickListener {
		private MsgViewHolder holder;
		public MsgLongClickListener(MsgViewHolder holder) {
			this.holder = holder;
		}
		@Override
		public boolean onLongClick(View v) {
			((BaseActivity)context).sendMessage(longPressCode, new Object[]{holder.message});
			return true;
		}
	}
	@Override
	public boolean onLongClick(View v) {
		MsgViewHolder holder = (MsgViewHolder)v.getTag();
		((BaseActivity)context).sendMessage(longPressCode, new Object[]{holder.message});
		return true;
	}
	
	
	LayoutInflater inflater;
	private BitmapUtils imageLoader;
	Context context;
	private BitmapUtils headImageLoader;
	private ArrayList<TalkingMsgBean> messages;
	
	private String myHeadImg;
	private String otherHeadImg;
	private View.OnClickListener voiceClickListener = new VoiceClickListener(this);
	/**
	 * ArrayList.remove drops only the first element equal to msg.
	 */
	public void removeMessage(TalkingMsgBean msg) {
		if(messages == null || msg == null) {
			return;
		}
		messages.remove(msg);
	}
	/**
	 * Gives the id of the last list element, the row drawn at position 0, or 0 when there are no
	 * messages.
	 */
	public long getLastMsgId() {
		if(messages == null || messages.size() == 0) {
			return 0;
		} else {
			return messages.get(messages.size()-1).getId();
		}
	}
	/**
	 * Counts image messages drawn above msg, walking from the end of the list as getView does.
	 * Example: rows image A, text, image B give B the index 1. Messages are matched by id, and an
	 * unmatched id gives 0.
	 */
	public int getImageIndex(TalkingMsgBean msg) {
		if(messages == null || messages.size() <= 0) return 0;
		int index = 0;
		for (int i = messages.size() - 1; i >= 0; i--) {
			TalkingMsgBean m = messages.get(i);
			if(m.getId() == msg.getId()) return index;
			if(m.getType() == 1) { //if image
				index ++;
			}
		}
		return 0;
	}
	/**
	 * Collects image URLs in display order so positions line up with getImageIndex; returns null
	 * only before any list exists.
	 */
	public ArrayList<String> getImageUrls() {
		if(messages == null) return null;
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			TalkingMsgBean m = messages.get(i);
			if(m.getType() == 1) { //if image
				urls.add(m.getUrl());
			}
		}
		return urls;
		
	}
	public TalkingMsgAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Both loaders share the cache directory but use different placeholders, and each uses one
		// thread, so its loads run one at a time.
		headImageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		headImageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configThreadPoolSize(1);
		
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		imageLoader.configThreadPoolSize(1);
		
		
		
	}
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}
	/**
	 * Rows are drawn straight from messages, so getItem and getItemId carry no data.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder;
		if(convertView != null){
			holder = (MsgViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_talking,null);
			holder = createHolder(convertView);
		}
		bindHolder(position, holder);
		releaseHolder(holder);
		return convertView;
	}
	public void releaseHolder(MsgViewHolder holder){
		
	}
	public MsgViewHolder createHolder(View convertView){
		MsgViewHolder holder = new MsgViewHolder();
		convertView.setTag(holder);
		holder.mySelfLayout = convertView.findViewById(R.id.viewMsgMySelf);
		holder.otherUserLayout = convertView.findViewById(R.id.viewMsgOtherUser);
		holder.otherUserHead = (ImageView) convertView.findViewById(R.id.imageOtherUser);
		holder.mySelfHead = (ImageView) convertView.findViewById(R.id.imageMySelf);
		holder.otherUserImage = (ImageView) convertView.findViewById(R.id.imageViewMsgOtherUser);
		holder.mySelfImage = (ImageView) convertView.findViewById(R.id.imageViewMsgMySelfUser);
		holder.mySelfText = (TextView) convertView.findViewById(R.id.textViewMsgMySelf);
		holder.otherUserText = (TextView) convertView.findViewById(R.id.textViewMsgOtherUser);
		holder.timeText = (TextView) convertView.findViewById(R.id.textViewTime);
		
		holder.mySelfVoiceLayout = convertView.findViewById(R.id.viewVoiceMySelfUser);
		holder.otherVoiceLayout = convertView.findViewById(R.id.viewVoiceOtherUser);
		holder.mySelfVoiceTime = (TextView) convertView.findViewById(R.id.textViewVoiceTimeMySelfUser);
		holder.otherVoiceTime = (TextView) convertView.findViewById(R.id.textViewVoiceTimeOtherUser);
		
		// Every bubble part gets its own long-press listener, each reporting the holder's current
		// message.
		bindLongClick(holder.mySelfLayout, holder);
		bindLongClick(holder.otherUserLayout, holder);
		bindLongClick(holder.mySelfImage, holder);
		bindLongClick(holder.otherUserImage, holder);
		bindLongClick(holder.otherUserText, holder);
		bindLongClick(holder.mySelfText, holder);
		bindLongClick(holder.mySelfVoiceLayout, holder);
		bindLongClick(holder.otherVoiceLayout, holder);
		return holder;
	}
	public void bindHolder(final int position,final MsgViewHolder holder) {
		// Position p reads element getCount()-p-1: with 5 messages, position 0 reads index 4 and
		// position 4 reads index 0.
		final TalkingMsgBean msg = messages.get(getCount() - position - 1);
		holder.message = msg;
		TextView msgText;
		ImageView headImage;
		ImageView msgImage;
		String headImgStr;
		View voiceLayout;
		TextView voiceTime;
		
		String fromId = msg.getFromId();
		// A message counts as the user's own when its fromId equals userId. A null fromId
		// shows it as the other user's.
		if(fromId != null && fromId.equals(YzmmAppUtils.userId)){
			// Both sides are set each time because a recycled row may have shown the other side.
			holder.mySelfLayout.setVisibility(View.VISIBLE);
			holder.otherUserLayout.setVisibility(View.GONE);
			holder.otherUserHead.setVisibility(View.GONE);
			((BaseActivity)context).bindClick(holder.mySelfHead, null, msg.getFromId());
			
			msgText = holder.mySelfText;
			headImage = holder.mySelfHead;
			msgImage = holder.mySelfImage;
			// The own head image comes from the current user; other users' rows use the value
			// given to setOtherHeadImg.
			headImgStr = YzmmAppUtils.currentUser.getHeadImg();
			voiceLayout = holder.mySelfVoiceLayout;
			voiceTime = holder.mySelfVoiceTime;
		}else{
			holder.mySelfLayout.setVisibility(View.GONE);
			holder.otherUserLayout.setVisibility(View.VISIBLE);
			holder.mySelfHead.setVisibility(View.GONE);
			((BaseActivity)context).bindClick(holder.otherUserHead, null, msg.getFromId());
			
			msgText = holder.otherUserText;
			headImage = holder.otherUserHead;
			msgImage = holder.otherUserImage;
			headImgStr = otherHeadImg;
			voiceLayout = holder.otherVoiceLayout;
			voiceTime = holder.otherVoiceTime;
		}
		headImage.setVisibility(View.VISIBLE);
		headImageLoader.display(headImage, headImgStr);
		// Each type branch sets the visibility of the text, image and voice views, so nothing from
		// a row's earlier message stays shown.
		if(0 == msg.getType()){ //if text
			msgText.setVisibility(View.VISIBLE);
			msgImage.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			// LinkMovementMethod lets links in the formatted text respond to taps.
			msgText.setMovementMethod(LinkMovementMethod.getInstance());
			msgText.setText(StringUtils.formatMessage(context, msg.getMsg()));
		}else if(1 == msg.getType()){//if image
			msgText.setVisibility(View.GONE);
			msgImage.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			// The row shows a thumbnail, while the viewer opened on tap uses the full URLs from
			// getImageUrls.
			imageLoader.display(msgImage, YzmmAppUtils.toThumbnailUrl(msg.getUrl()));
			msgImage.setOnClickListener(new ImageClickListener(this, msg));
		}else if(2 == msg.getType()){ //if voice
			msgText.setVisibility(View.GONE);
			msgImage.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
			// The tag carries the message to VoiceClickListener, which posts it with clickCode.
			voiceLayout.setTag(msg);
			voiceLayout.setOnClickListener(voiceClickListener);
			// Splits seconds into minutes and seconds: 75 gives "1′ 15″", and 45 gives "45″"
			// because zero minutes are left out.
			int min = msg.getVoiceTime() / 60;
			StringBuilder timeStr = new StringBuilder();
			timeStr.append(min > 0 ? min + "′ " : "").append(msg.getVoiceTime() % 60).append("″");
			voiceTime.setText(timeStr.toString());
		}else {
			msgText.setVisibility(View.VISIBLE);
			msgImage.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			msgText.setText(msg.getMsg() + "(不支持该类型的消息，请尽快升级客户端)");
		}
		// The top row always shows its time; any later row shows it only when more than two
		// minutes separate it from the row above. Example: row above at 1,000,000 ms and this one
		// at 1,090,000 ms differ by 90,000 ≤ 120,000, so the time is hidden.
		if(position == 0){
			holder.timeText.setVisibility(View.VISIBLE);
			String time = YzmmAppUtils.formatRelativeTime(msg.getTime());
			holder.timeText.setText(time);
		}else{
			// Index getCount()-position is the element drawn one row above this one.
			TalkingMsgBean post = messages.get(getCount() - position);
			if(msg.getTime() - post.getTime() <= 120 * 1000){
				holder.timeText.setVisibility(View.GONE);
			} else {
				holder.timeText.setVisibility(View.VISIBLE);
				String time = YzmmAppUtils.formatRelativeTime(msg.getTime());
				holder.timeText.setText(time);
			}
		}
	}
	
	/**
	 * Creates the list on first call; the adapter keeps using that same instance, so callers can
	 * add to it directly.
	 */
	public ArrayList<TalkingMsgBean> getMessages() {
		if(messages == null){
			messages = new ArrayList<TalkingMsgBean>();
		}
		return messages;
	}
	/**
	 * Appends to the end of the list, which getView draws first, above the rows already shown.
	 */
	public void addMessages(List<TalkingMsgBean> arr) {
		if(messages == null){
			messages = new ArrayList<TalkingMsgBean>();
		}
		if(arr != null) messages.addAll(arr);
	}
	/**
	 * Keeps the caller's list itself, so later changes to it show after the next redraw.
	 */
	public void setMessages(ArrayList<TalkingMsgBean> messages) {
		this.messages = messages;
	}
	public void setMyHeadImg(String myHeadImg) {
		this.myHeadImg = myHeadImg;
	}
	public void setOtherHeadImg(String otherHeadImg) {
		this.otherHeadImg = otherHeadImg;
	}



	@Override
	public void onClick(View v) {
	}
	
}
