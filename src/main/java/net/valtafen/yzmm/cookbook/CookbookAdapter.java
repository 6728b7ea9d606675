/*
 * Lists a day's cookbook as up to six meal rows, each with a title, a description, up to nine
 * thumbnails and an optional edit button. setCookbook must be called first. It turns the response
 * into Meal objects in a fixed order and gathers every image path into allImages, which the image
 * click handler uses to open a viewer at the tapped picture. getView binds a row's text and button
 * first, then its images. Taps on an edit button are sent to the BaseActivity context as
 * MEAL_CLICK_CODE messages carrying the Meal.
 */
package net.valtafen.yzmm.cookbook;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryCookbookByDayResp;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class CookbookAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * Takes the next value of the shared BaseActivity counter when the class loads.
	 */
	public static final int MEAL_CLICK_CODE=BaseActivity.defaultValue++;
	
	private LayoutInflater inflater;
	private ArrayList<Meal> meals;
	private QueryCookbookByDayResp cookbook;
	private boolean showEdit=false;
	private BitmapUtils imageLoader;
	public View.OnClickListener imageClickListener;
	Context context;
	
	/**
	 * showEdit decides both whether empty meals are listed and whether edit buttons appear. Images
	 * load one at a time behind a light gray placeholder.
	 */
	public CookbookAdapter(Context context, boolean showEdit) {
		inflater = LayoutInflater.from(context);
		this.showEdit=showEdit;
		this.context=context;

		imageClickListener=new ImageClickListener(this);
		imageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(new ColorDrawable(0xffeeeeee));
		imageLoader.configThreadPoolSize(1); 
	}

	/**
	 * A null response or a missing day leaves no rows. A meal is listed when editing is on, or
	 * when it has text or at least one image, so in view mode a day with only lunch gives one row.
	 * Types 1 to 6 follow the day from breakfast to the evening snack, and allImages follows the
	 * same order as the rows.
	 */
	public void setCookbook(QueryCookbookByDayResp cookbook) {
		this.cookbook = cookbook;
		if (cookbook == null || cookbook.getDay() == null) {
			meals = null;
			return;
		}
		
		meals = new ArrayList<CookbookAdapter.Meal>();
		allImages=new ArrayList<String>();
		
		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getBreakfast())
				|| (cookbook.getDay().getBfImgList() != null && cookbook.getDay().getBfImgList().size() > 0)) {
			meals.add(new Meal(1,"早餐", cookbook.getDay().getBreakfast(), cookbook.getDay().getBfImgList()));
			if((cookbook.getDay().getBfImgList() != null && cookbook.getDay().getBfImgList().size() > 0)){
				allImages.addAll(cookbook.getDay().getBfImgList());
			}
				
		}

		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getMorningSnacks())
				|| (cookbook.getDay().getMsImgList() != null && cookbook.getDay().getMsImgList().size() > 0)) {
			meals.add(new Meal(2,"早点", cookbook.getDay().getMorningSnacks(), cookbook.getDay().getMsImgList()));
			if((cookbook.getDay().getMsImgList() != null && cookbook.getDay().getMsImgList().size() > 0)){
				allImages.addAll(cookbook.getDay().getMsImgList());
			}
		}

		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getLunch())
				|| (cookbook.getDay().getLcImgList() != null && cookbook.getDay().getLcImgList().size() > 0)) {
			meals.add(new Meal(3,"午餐", cookbook.getDay().getLunch(), cookbook.getDay().getLcImgList()));
			if((cookbook.getDay().getLcImgList()!=null && cookbook.getDay().getLcImgList().size()>0)){
				allImages.addAll(cookbook.getDay().getLcImgList());
			}
		}

		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getAfternoonSnacks())
				|| (cookbook.getDay().getAsImgList() != null && cookbook.getDay().getAsImgList().size() > 0)) {
			meals.add(new Meal(4,"午点", cookbook.getDay().getAfternoonSnacks(), cookbook.getDay().getAsImgList()));
			if((cookbook.getDay().getAsImgList()!=null && cookbook.getDay().getAsImgList().size()>0)){
				allImages.addAll(cookbook.getDay().getAsImgList());
			}
		}

		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getDinner())
				|| (cookbook.getDay().getDeImgList() != null && cookbook.getDay().getDeImgList().size() > 0)) {
			meals.add(new Meal(5,"晚餐", cookbook.getDay().getDinner(), cookbook.getDay().getDeImgList()));
			if((cookbook.getDay().getDeImgList() != null && cookbook.getDay().getDeImgList().size() > 0)){
				allImages.addAll(cookbook.getDay().getDeImgList());
			}
		}

		if (showEdit || !StringUtils.isEmpty(cookbook.getDay().getEveningSnacks())
				|| (cookbook.getDay().getEsImgList() != null && cookbook.getDay().getEsImgList().size() > 0)) {
			meals.add(new Meal(6,"晚点", cookbook.getDay().getEveningSnacks(), cookbook.getDay().getEsImgList()));
			if((cookbook.getDay().getEsImgList() != null && cookbook.getDay().getEsImgList().size() > 0)){
				allImages.addAll(cookbook.getDay().getEsImgList());
			}
		}
		
	}
	
	/**
	 * Holds every image path of the listed meals, joined meal by meal; setCookbook fills it and
	 * ImageClickListener reads it.
	 */
	ArrayList<String> allImages;

	@Override
	public int getCount() {
		return meals == null ? 0 : meals.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the views of one row; bindRow refreshes imageCount and meal before bindImages reads
	 * them.
	 */
	public static class MealViewHolder {
		public ImageView[] imageViews;
		public int imageCount;
		public TextView titleView;
		public TextView descView;
		public TextView editButton;

		public Meal meal;
	}

	public static class Meal {
		private int type;
		private String title;
		private String content;
		private ArrayList<String> images;

		public Meal(int type,String title, String content, ArrayList<String> images) {
			this.type=type;
			this.title = title;
			this.content = content;
			this.images = images;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public ArrayList<String> getImages() {
			return images;
		}
		
		public int getType() {
			return type;
		}
	}

	/**
	 * Shows slot idx with the idx-th image of the bound meal. It loads a thumbnail but tags the
	 * view with the full path, so the click handler can find that path in allImages.
	 */
	public void bindImage(MealViewHolder holder, int idx) {
		ArrayList<String> paths = holder.meal.getImages();
		holder.imageViews[idx].setVisibility(View.VISIBLE);
		setImageSize(holder.imageViews[idx]);

		imageLoader.display(holder.imageViews[idx], YzmmAppUtils.toThumbnailUrl(paths.get(idx)));
		holder.imageViews[idx].setTag(paths.get(idx));
		holder.imageViews[idx].setOnClickListener(imageClickListener);
	}

	/**
	 * All nine slots are hidden first so a recycled row drops the images of the meal it showed
	 * before; then the first imageCount slots are filled.
	 */
	public void bindImages(MealViewHolder holder) {
		int count = holder.imageCount;
		for (ImageView imageView : holder.imageViews) {
			imageView.setVisibility(View.GONE);
		}

		if (count == 0) {
			return;
		}

		for (int i = 0; i < count; i++) {
			bindImage(holder, i);
		}

	}

	/**
	 * Looks up the nine image slots and the text views once, then stores the holder as the view
	 * tag for recycling.
	 */
	public MealViewHolder createHolder(View view) {
		MealViewHolder holder = new MealViewHolder();
		view.setTag(holder);
		
		holder.imageViews=new ImageView[9];
		holder.imageViews[0]=(ImageView)view.findViewById(R.id.imageView1);
		holder.imageViews[1]=(ImageView)view.findViewById(R.id.imageView2);
		holder.imageViews[2]=(ImageView)view.findViewById(R.id.imageView3);
		holder.imageViews[3]=(ImageView)view.findViewById(R.id.imageView4);
		holder.imageViews[4]=(ImageView)view.findViewById(R.id.imageView5);
		holder.imageViews[5]=(ImageView)view.findViewById(R.id.imageView6);
		holder.imageViews[6]=(ImageView)view.findViewById(R.id.imageView7);
		holder.imageViews[7]=(ImageView)view.findViewById(R.id.imageView8);
		holder.imageViews[8]=(ImageView)view.findViewById(R.id.imageView9);
		
		holder.titleView=(TextView)view.findViewById(R.id.textViewTitle);
		holder.descView=(TextView)view.findViewById(R.id.textViewDesc);
		holder.editButton=(Button)view.findViewById(R.id.buttonEdit);
		return holder;
	}

	/**
	 * Makes a square whose side is the screen width minus 80dp, divided by three; on a 1080px
	 * screen at density 3 that is (1080-240)/3 = 280px. The view's layout params must be
	 * LinearLayout params.
	 */
	public void setImageSize(View view) {
		int screenWidth = (int) ((((BaseActivity) context).getScreenWidth() - StringUtils.dpToPx(context, 80f)) / 3f);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width =screenWidth;
		layoutParams.height = screenWidth;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * The meal is stored as the edit button's tag so onClick can send it without looking up the
	 * position.
	 */
	public void bindRow(int position, MealViewHolder holder) {
		Meal meal=meals.get(position);
		
		holder.imageCount = meal.getImages() != null ? meal.getImages().size() : 0;
		holder.meal=meal;

		holder.titleView.setText(StringUtils.defaultString(meal.getTitle(), ""));
		holder.descView.setText(StringUtils.defaultString(meal.getContent(), ""));
		holder.editButton.setText("编辑"+StringUtils.defaultString(meal.getTitle(), ""));
		holder.editButton.setTag(meal);
		holder.editButton.setOnClickListener(this);
		
		if(showEdit){
			holder.editButton.setVisibility(View.VISIBLE);
		}else{
			holder.editButton.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MealViewHolder holder=null;
		if(convertView!=null){
			holder=(MealViewHolder)convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.yzmm_item_cookbook_list_item, null);
			YzmmAppUtils.setupViewGroup((ViewGroup)convertView, context);
			holder=createHolder(convertView);
		}
		
		// bindRow must run first because bindImages reads the imageCount and meal that it sets.
		bindRow(position,holder);
		bindImages(holder);

		return convertView;
	}
	
	

	/**
	 * Only edit buttons use this listener, so the tag is always the Meal set in bindRow.
	 */
	@Override
	public void onClick(View v) {
		Meal meal=(Meal)v.getTag();
		((BaseActivity)context).sendMessage(MEAL_CLICK_CODE, new Object[]{meal});
	}
	

}
