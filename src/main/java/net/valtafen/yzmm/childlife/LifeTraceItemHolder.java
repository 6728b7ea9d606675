/*
 * Fills one timeline row from a LifeTrace. The adapter injects the row's views through the
 * setters, sets the current trace, then calls bind. bind sets the connector and dot, date, author,
 * relative time, type tag, a message derived from the trace type, the avatar, and one media area.
 * The media area shows thumbnails when there are pictures and no voice URL, otherwise a video
 * tile, otherwise a voice tile, otherwise nothing. Picture taps call back into openImage, and
 * video and voice taps go to the hosting BaseActivity. The setters must run before bind, which
 * uses the injected views without null checks.
 */
package net.valtafen.yzmm.childlife;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.bean.vo.LifeTrace;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.CircularImage;

/**
 * 对应一个Item的数据Holder，用于数据装载
 */
public class LifeTraceItemHolder {
	private View iconView; 
	private View topIcon;
	private View bottomIcon;
	private TextView monthView;
	private TextView dayView;
	private CircularImage headImage;
	private TextView userNameView;
	private TextView postTimeView;
	
	private ImageView tagIconView;
	private TextView tagView;
	
	private TextView messageView;
	private LinearLayout imageLayout;
	
	/**
	 * The listeners hold this holder, so a click uses whatever trace the holder was last set to
	 * rather than the trace at creation time.
	 */
	private View.OnClickListener imageClickListener = new ImageClickListener(this);
	private View.OnClickListener videoClickListener = new VideoClickListener(this);
	private View.OnClickListener voiceClickListener = new VoiceClickListener(this);
	
	/**
	 * Package-private so the listeners can read it; setTrace replaces it each time the row is
	 * recycled.
	 */
	LifeTrace trace;
	Context context;
	
	public LifeTraceItemHolder(LifeTrace trace, Context context) {
		this.trace = trace;
		this.context = context;
	}
	public void setMessageView(TextView messageView) {
		this.messageView = messageView;
	}
	public LifeTrace getTrace() {
		return trace;
	}
	public void setTrace(LifeTrace trace) {
		this.trace = trace;
	}
	public void setTopIcon(View topIcon) {
		this.topIcon = topIcon;
	}
	public void setBottomIcon(View bottomIcon) {
		this.bottomIcon = bottomIcon;
	}
	public void setDayView(TextView dayView) {
		this.dayView = dayView;
	}
	public void setMonthView(TextView monthView) {
		this.monthView = monthView;
	}
	public void setHeadImage(CircularImage headImage) {
		this.headImage = headImage;
	}
	public void setUserNameView(TextView userNameView) {
		this.userNameView = userNameView;
	}
	public void setPostTimeView(TextView postTimeView) {
		this.postTimeView = postTimeView;
	}
	
	public void setTagIconView(ImageView tagIconView) {
		this.tagIconView = tagIconView;
	}
	public void setTagView(TextView tagView) {
		this.tagView = tagView;
	}
	public void setImageLayout(LinearLayout imageLayout) {
		this.imageLayout = imageLayout;
	}
	public void setIconView(View iconView) {
		this.iconView = iconView;
	}
	public void bind(int position, BitmapUtils avatarLoader, BitmapUtils imageLoader){
		// Hides the connector above the dot on the first row, so the timeline starts at the first
		// entry.
		if (position == 0) {
			topIcon.setVisibility(View.INVISIBLE);
		}else{
			topIcon.setVisibility(View.VISIBLE);
		}
		
		// Type "4" gets a red dot and every other type gets a blue one.
		if ("4".equals(trace.getTraceType())) {
			iconView.setBackgroundResource(R.drawable.yzmm_circle_bg_timeline_red);
		}else{
			iconView.setBackgroundResource(R.drawable.yzmm_circle_bg_timeline_blue);
		}
		
		// getPostTime is taken as epoch milliseconds and split into a two-digit day and a
		// slash-prefixed two-digit month.
		dayView.setText(DateUtils.formatDate(new Date(trace.getPostTime()), "dd"));
		monthView.setText("/" + DateUtils.formatDate(new Date(trace.getPostTime()), "MM"));
		
		userNameView.setText(trace.getUserName());
		postTimeView.setText(YzmmAppUtils.formatRelativeTime(trace.getPostTime()));
		
		// The tag icon and text are shown for types "1" and "4" and hidden for every other type.
		if ("1".equals(trace.getTraceType())) {
			//心情
			tagIconView.setVisibility(View.VISIBLE);
			tagIconView.setImageResource(R.drawable.yzmm_lifetrace_icon_mood);
		}else if("4".equals(trace.getTraceType())){
			//疾病
			tagIconView.setVisibility(View.VISIBLE);
			tagIconView.setImageResource(R.drawable.yzmm_lifetrace_icon_ill);
		}else{
			//其他
			tagIconView.setVisibility(View.INVISIBLE);
		}
		
		if ("1".equals(trace.getTraceType()) || "4".equals(trace.getTraceType())){
			tagView.setVisibility(View.VISIBLE);
			tagView.setText(trace.getTraceTypeName());
		}else{
			tagView.setVisibility(View.INVISIBLE);
		}
		
		//设定日志标题
		String message = null;
		if ("2".equals(trace.getTraceType())) {
			//身高
			String realValue = trace.getHeight();
			if (realValue == null || "".equals(realValue)) {
				message = "宝宝又长高了";
			}else{
				// Drops the last three characters of the height string before appending "cm", so
				// the value must be at least three characters long or substring throws; a
				// 6-character value keeps its first 3.
				message = "宝宝长到" + realValue.substring(0, realValue.length() - 3) + "cm了";
			}
		}else if("3".equals(trace.getTraceType())) {
			//体重
			String realValue = trace.getWeight();
			if (realValue == null || "".equals(realValue)) {
				message = "宝宝又长壮了";
			}else{
				// Drops only the last character of the weight string before appending "kg".
				message = "宝宝有" + realValue.substring(0, realValue.length() - 1) + "kg重了";
			}
		}else{
			//其他(心情，疾病等)
			message = trace.getMessage();
		}
		
		// An empty message hides the line with GONE so it takes no space.
		if (message == null || "".equals(message)) {
			messageView.setVisibility(View.GONE);
		}else{
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
		

		//加载图片
		avatarLoader.display(headImage, trace.getHeadImg());
		
		// Pictures are shown only when the picture list is non-empty and there is no voice
		// URL.
		if( trace.getPicUrlList()!= null && trace.getPicUrlList().size() > 0 && StringUtils.isEmpty(trace.getVoiceUrl())){
			imageLayout.setVisibility(View.VISIBLE);
			// Clears thumbnails left over from the trace this recycled row showed before.
			imageLayout.removeAllViews();
			int imgCount = trace.getPicUrlList().size();
			if (imgCount == 1) {
				// One picture is a square of the screen width minus 100dp with a margin of
				// size/40. On a 1080px screen where 100dp is 300px, that gives 780px with a margin
				// of 19.
				int size = (int) ((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 100)));
				int margin = (int) (size / 40);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				lp.topMargin = margin;
				lp.bottomMargin = margin;
				ImageView imageView = new ImageView(context);
				// The tag is the picture index that ImageClickListener passes to openImage.
				imageView.setTag(0);
				imageView.setOnClickListener(imageClickListener);
				imageLoader.display(imageView, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(0)));
				imageLayout.addView(imageView, lp);
			}else if (imgCount == 2) {
				// Two pictures split the screen width minus 35dp in half. With 1080 - 105 = 975,
				// each is 487px after truncation, with a margin of 12.
				int size = (int) (((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 35))) / 2f);
				int margin = (int) (size / 40);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				lp.topMargin = margin;
				lp.bottomMargin = margin;
				
				ImageView imageView1 = new ImageView(context);
				imageView1.setTag(0);
				imageView1.setOnClickListener(imageClickListener);
				
				ImageView imageView2 = new ImageView(context);
				imageView2.setTag(1);
				imageView2.setOnClickListener(imageClickListener);
				
				imageLoader.display(imageView1, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(0)));
				imageLoader.display(imageView2, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(1)));
				imageLayout.addView(imageView1, lp);
				imageLayout.addView(imageView2, lp);
			}else if (imgCount == 3) {
				// Three pictures take a third each. With 975px available, each is 325px with a
				// margin of 8.
				int size = (int) (((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 35))) / 3f);
				int margin = (int) (size / 40);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				lp.topMargin = margin;
				lp.bottomMargin = margin;
				
				ImageView imageView1 = new ImageView(context);
				imageView1.setTag(0);
				imageView1.setOnClickListener(imageClickListener);
				
				ImageView imageView2 = new ImageView(context);
				imageView2.setTag(1);
				imageView2.setOnClickListener(imageClickListener);
				
				ImageView imageView3 = new ImageView(context);
				imageView3.setTag(2);
				imageView3.setOnClickListener(imageClickListener);
				
				imageLoader.display(imageView1, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(0)));
				imageLoader.display(imageView2, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(1)));
				imageLoader.display(imageView3, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(2)));
				imageLayout.addView(imageView1, lp);
				imageLayout.addView(imageView2, lp);
				imageLayout.addView(imageView3, lp);
			}else if(imgCount > 3){
				// With more than three pictures, only the first three thumbnails appear, and the
				// third sits under a half-transparent overlay showing the total count.
				int size = (int)(((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 35)))/3f);
				int margin = (int) (size / 40);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				lp.leftMargin = margin;
				lp.rightMargin = margin;
				lp.topMargin = margin;
				lp.bottomMargin = margin;
				
				ImageView imageView1 = new ImageView(context);
				imageView1.setTag(0);
				imageView1.setOnClickListener(imageClickListener);
				
				ImageView imageView2 = new ImageView(context);
				imageView2.setTag(1);
				imageView2.setOnClickListener(imageClickListener);
				
				FrameLayout frameLayout = new FrameLayout(context);
				// The frame, not the inner image, carries index 2 and the click listener.
				frameLayout.setTag(2);
				
				ImageView imageView3 = new ImageView(context);
				TextView countView = new TextView(context);
				countView.setBackgroundColor(context.getResources().getColor(R.color.black));
				// Alpha fades the whole view, text included, to half opacity.
				countView.setAlpha(0.5f);
				countView.setTextSize(14);
				countView.setTextColor(context.getResources().getColor(R.color.white));
				countView.setGravity(Gravity.CENTER);
				countView.setText(imgCount+"");
				
				frameLayout.setOnClickListener(imageClickListener);
				// The image and its count overlay share the same size and margins, so the overlay
				// covers the thumbnail.
				frameLayout.addView(imageView3, lp);
				frameLayout.addView(countView, lp);
				
				imageLoader.display(imageView1, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(0)));
				imageLoader.display(imageView2, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(1)));
				imageLoader.display(imageView3, YzmmAppUtils.toThumbnailUrl(trace.getPicUrlList().get(2)));
				
				imageLayout.addView(imageView1, lp);
				imageLayout.addView(imageView2, lp);
				imageLayout.addView(frameLayout, lp);
			}
		}
		else if(!StringUtils.isEmpty(trace.getVideoUrl())){
			//显示单个视频日志
			int size = (int)(((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 35)))/4f);
			int margin = (int) (size / 10);
			
			imageLayout.setVisibility(View.VISIBLE);
			imageLayout.removeAllViews();
			imageLayout.setGravity(Gravity.LEFT);
			View layout = LayoutInflater.from(context).inflate(R.layout.yzmm_item_lifetrace_video, null);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			
			ImageView imageView = (ImageView) layout.findViewById(R.id.imageViewVideo);
			// The tile is inflated fresh on each bind, so skipping display leaves the layout's own
			// image rather than a stale one.
			if (!StringUtils.isEmpty(trace.getVideoPicUrl())) {
				imageLoader.display(imageView, YzmmAppUtils.toThumbnailUrl(trace.getVideoPicUrl()));
			}
			
			//绑定视频点击事件
			layout.setTag(trace);
			layout.setOnClickListener(videoClickListener);
			imageLayout.addView(layout, lp);
		}
		else if(!StringUtils.isEmpty(trace.getVoiceUrl())){
			//显示单个语音日志
			int size = (int)(((((BaseActivity)context).getScreenWidth() - StringUtils.dpToPx(context, 35)))/6f);
			int margin = (int) (size / 10);
			
			imageLayout.setVisibility(View.VISIBLE);
			imageLayout.removeAllViews();
			imageLayout.setGravity(Gravity.LEFT);
			View layout = LayoutInflater.from(context).inflate(R.layout.yzmm_item_lifetrace_voice, null);
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = margin;
			lp.rightMargin = margin;
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			
			ImageView imageView = (ImageView) layout.findViewById(R.id.imageViewVideo);
			ImageView playView = (ImageView) layout.findViewById(R.id.imageViewPlay);
			ImageView stopView = (ImageView) layout.findViewById(R.id.imageViewStop);
			TextView voiceView = (TextView) layout.findViewById(R.id.textViewVoice);
			
			if (!StringUtils.isEmpty(trace.getVoiceUrl())) {
				imageLoader.display(imageView, YzmmAppUtils.toThumbnailUrl(trace.getVoiceUrl()));
			}
			// Voice state 2 shows the stop icon, and any other state shows the play icon.
			if (trace.getVoiceState() == 2) {
				stopView.setVisibility(View.VISIBLE);
				playView.setVisibility(View.GONE);
			}else{
				stopView.setVisibility(View.GONE);
				playView.setVisibility(View.VISIBLE);
			}
			// Duration followed by two apostrophes, so 12 shows as 12''.
			voiceView.setText(trace.getVoiceTime() + "''");
			
			//绑定语音点击事件
			layout.setTag(trace);
			layout.setOnClickListener(voiceClickListener);
			imageLayout.addView(layout, lp);
		}else{
			// With no media, the area is collapsed.
			imageLayout.setVisibility(View.GONE);
		}
		
		
	}
	final void openImage(LifeTrace trace, int position){
		// Returns without opening anything when the trace has no pictures.
		if (trace.getPicUrlList() == null || trace.getPicUrlList().size() ==0 ) {
			return;
		}
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> messages = new ArrayList<String>();
		
		int size = trace.getPicUrlList().size();
		for (int i = 0; i < size; i++) {
			// Each URL goes through passThrough and gets the trace message as its caption, so the
			// viewer receives one caption per picture.
			urls.add(YzmmAppUtils.passThrough(trace.getPicUrlList().get(i)));
			messages.add(trace.getMessage());
		}
		
		// position is the tapped index, 0 to 2 from the thumbnail tags, so the viewer opens on
		// that picture even when more pictures exist.
		ShowImageActivity.start(context, urls, messages, position);
	}
}
