/*
 * Renders notification messages as rows. Each row shows the replying user's name, avatar, relative
 * time and text, plus an optional quoted reply with its author, an optional picture and a
 * business-content line labelled by message type. Each row's holder lives in the view's tag and
 * also carries the bound Msg, which the click handlers read back. A tap on the whole row reaches
 * onClick here, while a tap on the business area reaches PostClickListener. The context must be a
 * BaseActivity, since binding and clicks cast to it.
 */
package net.valtafen.yzmm.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.topic.TopicReplyDetailActivity;
import net.valtafen.yzmm.bean.resp.GetMyMessageResp;
import net.valtafen.yzmm.bean.resp.GetMyMessageResp.Msg;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MessageAdapter extends BaseAdapter implements OnClickListener{
	
	/**
	 * Action codes are drawn from the shared counter BaseActivity.defaultValue as the class
	 * initialises. The three are therefore consecutive and differ from other codes taken from that
	 * counter, and their numbers depend on when this class loads.
	 */
	public static final int ACTION_VIEW_BUSINESS = BaseActivity.defaultValue++;
	public static final int ACTION_OPEN_POST = BaseActivity.defaultValue++;
	public static final int ACTION_OPEN_REPLY = BaseActivity.defaultValue++;
	
	private ArrayList<Msg> messages;
	BusinessClickListener businessClickListener = new BusinessClickListener();
	private OnClickListener postClickListener = new PostClickListener(this);
	LayoutInflater inflater;
	Context context;
	private BitmapUtils imageLoader;
	public MessageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		// Images load through a cache directory, with the same placeholder shown while loading and
		// on failure.
		this.imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		this.imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		this.imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public MessageViewHolder createViewHolder(View view) {
		MessageViewHolder viewHolder = new MessageViewHolder();
		view.setTag(viewHolder);
		viewHolder.businessTitleView = (TextView) view.findViewById(R.id.textViewBusinessContentTitle);
		viewHolder.businessContentView = (TextView) view.findViewById(R.id.textViewBusinessContent);
		viewHolder.userNameView = (TextView) view.findViewById(R.id.textViewUserName);
		viewHolder.headView = (ImageView) view.findViewById(R.id.imageViewHeadImg);
		viewHolder.repliedHeadView = (ImageView) view.findViewById(R.id.imageViewRepliedHeadImg);
		viewHolder.msgPicView = (ImageView) view.findViewById(R.id.imageViewMsgPic);
		viewHolder.businessView = view.findViewById(R.id.viewBusiness);
		viewHolder.messageView = (TextView) view.findViewById(R.id.textViewMessage);
		viewHolder.postTimeView = (TextView) view.findViewById(R.id.textViewPostTime);
		viewHolder.replyContentView = (TextView) view.findViewById(R.id.textViewReplidContent);
		viewHolder.replyUserLabelView = view.findViewById(R.id.viewReplyUserLabel);
		viewHolder.replyUserNameView = (TextView) view.findViewById(R.id.textViewReplyUserName);
		return viewHolder;
	}
	public void bindView(int position, MessageViewHolder viewHolder) {
		Msg msg = this.messages.get(position);
		
		// The business area gets the holder as its tag, so its listener can reach the row's Msg.
		viewHolder.businessView.setTag(viewHolder);
		viewHolder.businessView.setOnClickListener(this.postClickListener);
		
		viewHolder.userNameView.setText(msg.getReplyUserName());
		viewHolder.postTimeView.setText(YzmmAppUtils.formatRelativeTime(msg.getCreateTime()));
		// Storing the Msg on the holder keeps a recycled row's clicks pointing at the message now
		// bound, not the previous one.
		viewHolder.msg = msg;
		viewHolder.messageView.setText(msg.getReplyContent());
		((BaseActivity)this.context).bindClick(viewHolder.headView,msg.getReplyAccId()+"",msg.getReplyUserId()+"");
		((BaseActivity)this.context).bindClick(viewHolder.userNameView,msg.getReplyAccId()+"",msg.getReplyUserId()+"");
		// A repliedId above 0 shows the quoted author and content. Otherwise the label is hidden
		// and both texts are cleared, so a recycled row shows no earlier quote.
		if(msg.getRepliedId() > 0){
			viewHolder.replyUserLabelView.setVisibility(View.VISIBLE);
			viewHolder.replyUserNameView.setText(msg.getRepliedUserName());
			viewHolder.replyContentView.setText(msg.getRepliedContent());
			((BaseActivity)this.context).bindClick(viewHolder.repliedHeadView,msg.getRepliedAccId()+"",msg.getRepliedUserId()+"");	
			((BaseActivity)this.context).bindClick(viewHolder.replyUserNameView,msg.getRepliedAccId()+"",msg.getRepliedUserId()+"");
		}else{
			viewHolder.replyUserLabelView.setVisibility(View.GONE);
			viewHolder.replyUserNameView.setText("");
			viewHolder.replyContentView.setText("");
		}
		bindAvatars(msg, viewHolder);
		bindContent(msg, viewHolder);
	}
	
	public void bindContent(Msg msg, MessageViewHolder viewHolder){
		
		// An empty picture address hides the image view; otherwise the view is shown and passed to
		// the loader.
		if(StringUtils.isEmpty(msg.getMsgPic())){
			viewHolder.msgPicView.setVisibility(View.GONE);
		}else{
			viewHolder.msgPicView.setVisibility(View.VISIBLE);
			imageLoader.display(viewHolder.msgPicView, msg.getMsgPic());
		}
		viewHolder.businessContentView.setText(msg.getBusinessContent());
		// Types 1, 2 and 7 read as 动态, type 3 as 文章, types 4 to 6 as 回帖 and type 8 as 话题. For any
		// other type the label is left as it was, so a reused row keeps its earlier text.
		if(msg.getMsgType() == 1){
			viewHolder.businessTitleView.setText("动态: ");
		}else if(msg.getMsgType() == 2){
			viewHolder.businessTitleView.setText("动态: ");
		}else if(msg.getMsgType() == 3){
			viewHolder.businessTitleView.setText("文章: ");
		}else if(msg.getMsgType() == 4){
			viewHolder.businessTitleView.setText("回帖: ");
		}else if(msg.getMsgType() == 5){
			viewHolder.businessTitleView.setText("回帖: ");
		}else if(msg.getMsgType() == 6){
			viewHolder.businessTitleView.setText("回帖: ");
		}else if(msg.getMsgType() == 7){
			viewHolder.businessTitleView.setText("动态: ");
		}else if(msg.getMsgType() == 8){
			viewHolder.businessTitleView.setText("话题: ");
		}
	}
	
	public void bindAvatars(Msg msg, MessageViewHolder viewHolder){
		// Both avatars fall back to the default user icon when their address is empty, which also
		// replaces any image left on a recycled row.
		if(StringUtils.isEmpty(msg.getReplyHeadImg())){
			viewHolder.headView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}else{
			imageLoader.display(viewHolder.headView, msg.getReplyHeadImg());
		}
		if(StringUtils.isEmpty(msg.getRepliedHeadImg())){
			viewHolder.repliedHeadView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}else{
			imageLoader.display(viewHolder.repliedHeadView, msg.getRepliedHeadImg());
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (MessageViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.yzmm_item_my_notify_msg, null);
			viewHolder = this.createViewHolder(convertView);
		}
		bindView(position, viewHolder);
		// The row's tag is its holder, so onClick can recover the message for whichever row was
		// tapped.
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	public static class MessageViewHolder {
		Msg msg;
		private TextView businessTitleView;
		private TextView businessContentView;
		private TextView userNameView;
		private ImageView headView;
		private ImageView msgPicView;
		private View businessView;
		private TextView messageView;
		private TextView postTimeView;
		private TextView replyContentView;
		private ImageView repliedHeadView;
		private View replyUserLabelView;
		private TextView replyUserNameView;
	}
	
	@Override
	public void onClick(View v) {
		MessageViewHolder tag = (MessageViewHolder) v.getTag();
		// Type 8 opens the topic reply detail with replyId. For other types, a positive replyId
		// asks the activity to open the reply and anything else asks it to open the post, passing
		// the Msg as the only argument.
		if(tag.msg.getMsgType() == 8){
			TopicReplyDetailActivity.launch((Activity) this.context, tag.msg.getReplyId(), false);
		}else{
			if(tag.msg.getReplyId() > 0){
				((BaseActivity)this.context).sendMessage(ACTION_OPEN_REPLY, new Object[]{tag.msg});
			}else{//post
				((BaseActivity)this.context).sendMessage(ACTION_OPEN_POST, new Object[]{tag.msg});				
			}
		}
	}
	
	public void setMessages(ArrayList<Msg> messages) {
		this.messages = messages;
	}
	
	/**
	 * Appends to the current list, creating it first when none was set. A null argument fails in
	 * addAll, and neither this method nor setMessages notifies observers.
	 */
	public void addMessages(ArrayList<Msg> Msgs) {
		if (this.messages == null) {
			this.messages = new ArrayList<GetMyMessageResp.Msg>();
		}
		this.messages.addAll(Msgs);
	}
	
	class BusinessClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			MessageViewHolder tag = (MessageViewHolder) v.getTag();
			((BaseActivity)MessageAdapter.this.context).sendMessage(ACTION_VIEW_BUSINESS, new Object[]{tag.msg});
		}
	}
}
