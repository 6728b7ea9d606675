/*
 * Backs a list of reply comments. getView inflates a new row or reuses an old one,
 * createViewHolder caches the row's child views in a tag, and bindComment fills them from the
 * comment at that position. Clicks on the row, the delete button and user names are passed to the
 * hosting activity, so the context must be a BaseActivity. The comment list is held by reference
 * and changed through setComments, addComments and removeComment, and getMinCommentId scans it for
 * the smallest id.
 */
package net.valtafen.yzmm.adapter4;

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
import net.valtafen.yzmm.bean.vo.TopicReplyComment;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ReplyAdapter extends BaseAdapter implements OnClickListener{
	/**
	 * Each constant takes the next value of the shared BaseActivity counter when this class
	 * initializes, so the two ids differ from each other and from other ids drawn from that
	 * counter.
	 */
	public static final int ACTION_COMMENT_OPEN=BaseActivity.defaultValue++;
	public static final int ACTION_COMMENT_DELETE=BaseActivity.defaultValue++;
	private ArrayList<TopicReplyComment> comments;
	private Context context;
	LayoutInflater inflater;
	private BitmapUtils imageLoader;
	public ReplyAdapter(Context context){
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Avatars load through one BitmapUtils that uses the shared image cache folder and shows
		// yzmm_default both while loading and after a failed load.
		imageLoader=new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any comments arrive.
		return comments==null?0:comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public static class ReplyViewHolder {
		private TopicReplyComment comment;
		private ImageView avatarView;
		private TextView userNameView;
		private TextView messageView;
		
		private TextView repliedContentView;
		private View replyLabelView;
		private TextView replyUserNameView;
		
		private TextView postTimeView;
		private View deleteButton;
	}
	
	public  ReplyViewHolder createViewHolder(View itemView){
		ReplyViewHolder vh=new ReplyViewHolder();
		
		// The tag lets getView recover this holder when the row is recycled, and lets onClick find
		// the comment.
		itemView.setTag(vh);
		
		vh.userNameView=(TextView) itemView.findViewById(R.id.textViewUserName);
		vh.repliedContentView=(TextView) itemView.findViewById(R.id.textViewReplidContent);
		vh.avatarView=(ImageView) itemView.findViewById(R.id.imageViewHeadImg);
		vh.messageView=(TextView) itemView.findViewById(R.id.textViewMessage);
		vh.replyLabelView =itemView.findViewById(R.id.viewReplyUserLabel);
		vh.replyUserNameView=(TextView) itemView.findViewById(R.id.textViewReplyUserName);
		vh.postTimeView=(TextView) itemView.findViewById(R.id.textViewPostTime);
		vh.deleteButton=itemView.findViewById(R.id.buttonDelete);
		// The delete button carries the same holder, so DeleteClickListener can read the comment
		// from it.
		vh.deleteButton.setTag(vh);
		
		return vh;
	}
	public void bindComment(int position,ReplyViewHolder vh){
		// Position must be below comments.size(), and getCount keeps the list view inside that
		// range.
		TopicReplyComment item = comments.get(position);
		vh.userNameView.setText(item.getNickName());
		vh.postTimeView.setText(YzmmAppUtils.formatRelativeTime(item.getCommentTime()));
		// The holder keeps the bound comment, so click handlers see the row's current comment
		// after the row is reused.
		vh.comment=item;
		vh.messageView.setText(item.getCommentContent());
		
		((BaseActivity)context).bindClick(vh.avatarView, item.getAccId()+"",null);
		((BaseActivity)context).bindClick(vh.userNameView, item.getAccId()+"",null);

        // comment type 2 is a reply to another user's comment
        if(2==item.getCommType()){
       	 vh.replyLabelView.setVisibility(View.VISIBLE);
       	 vh.replyUserNameView.setText(item.getCommNickName());
       	 vh.repliedContentView.setText(item.getRepliedContent());
       	 
   		 ((BaseActivity)context).bindClick(vh.replyUserNameView, item.getCommAccId()+"",null);
        }else{
       	 vh.replyLabelView.setVisibility(View.GONE);
       	 // Clears the reply name and the replied content so a recycled row does not show the
       	 // previous reply target.
       	 vh.replyUserNameView.setText("");
       	 vh.repliedContentView.setText("");
        }
        
        // The author id is turned into a string and compared with the signed-in id in
        // YzmmAppUtils, so only the user's own comments show the button.
        if((item.getAccId()+"").equals(YzmmAppUtils.accId)){
     	   vh.deleteButton.setVisibility(View.VISIBLE);
        }else{
        	vh.deleteButton.setVisibility(View.GONE);
        }
        // One listener instance serves all rows and tells them apart by the holder tagged on each
        // button.
        vh.deleteButton.setOnClickListener(deleteClickListener);
		bindAvatar(item,vh);
	}
	DeleteClickListener deleteClickListener=new DeleteClickListener();
	
	class DeleteClickListener implements OnClickListener{
		@Override
		public void onClick(View view) {
			ReplyViewHolder holder=(ReplyViewHolder) view.getTag();
			((BaseActivity)context).sendMessage(ACTION_COMMENT_OPEN, 
					new Object[]{holder.comment});
		}

	}
	/**
	 * When StringUtils reports the URL empty, the default user icon is set directly. Otherwise the
	 * loader fetches the image into the avatar view.
	 */
	public void bindAvatar(TopicReplyComment item,ReplyViewHolder vh){
		if(StringUtils.isEmpty(item.getHeadImg()))
			vh.avatarView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		else
			imageLoader.display(vh.avatarView,item.getHeadImg());
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ReplyViewHolder vh;
		
		// A recycled row already carries its holder from createViewHolder, so only new rows are
		// inflated and have their views looked up.
		if(convertView!=null){
			vh=(ReplyViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_topic_reply_comment, null);
			vh = createViewHolder(convertView);
		}
		bindComment(position, vh);
		// Row taps go to this adapter's onClick, which reads the holder tagged in
		// createViewHolder.
		convertView.setOnClickListener(this);
		return convertView;
	}
	@Override
	public void onClick(View view) {
		ReplyViewHolder holder = (ReplyViewHolder) view.getTag();
		
		((BaseActivity)context).sendMessage(
				ACTION_COMMENT_DELETE, 
				new Object[]{holder.comment});
		
	}

	/**
	 * Returns 0 for a null or empty list. Otherwise it scans every comment for the smallest id, so
	 * ids 12, 7 and 30 give 7.
	 */
	public long getMinCommentId(){
		if(comments==null || comments.size()==0)
			return 0;
		long min=Long.MAX_VALUE;
		for (TopicReplyComment comment : comments) {
			if(comment.getCommId()<min)
				min=comment.getCommId();
		}
		
		return min;
	}
	/**
	 * Creates the list on first use, then appends the given comments after the existing ones
	 * without removing duplicates.
	 */
	public void addComments(ArrayList<TopicReplyComment> comments){
		if(this.comments==null)
			this.comments=new ArrayList<TopicReplyComment>();
		this.comments.addAll(comments);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up here, and a null list empties
	 * the adapter.
	 */
	public void setComments(ArrayList<TopicReplyComment> comments) {
		this.comments = comments;
	}


	/**
	 * Removes only the first comment with a matching id. It returns right after the removal so the
	 * for-each loop never steps its iterator over the changed list. No match, or a null list,
	 * changes nothing.
	 */
	public void removeComment(long commentId) {
		if(null!=comments){
			for (TopicReplyComment comment : comments) {
				if(comment.getCommId()==commentId){
					comments.remove(comment);
					return;
				}
			}
		}
	}
}
