/*
 * Feeds a list view with special-topic rows that show a title, a summary, a month-day date, and a
 * cover image whose height is set from the screen width. getView reuses or inflates a row,
 * createHolder stores a holder of the row's child views as its tag, and bindView fills that holder
 * from the entry at the position and loads the cover. The adapter handles row clicks itself and
 * sends the bound entry to the hosting BaseActivity. The list can also be searched for its
 * smallest id or trimmed by id.
 */
package net.valtafen.yzmm.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.SpecialInfo;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.StringUtils;

public class SpecialAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private LayoutInflater layoutInflater;
	private BitmapUtils bitmapUtils;
	private ArrayList<SpecialInfo> specials;

	public static final int ITEM_CLICK_ACTION = BaseActivity.defaultValue++;
	private View.OnClickListener clickListener = new SpecialClickListener(
			this);

	public SpecialAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		// No placeholder images are configured for the covers.
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		return specials == null ? 0 : specials.size();
	}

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
		SpecialViewHolder holder;
		if (convertView != null) {
			// A recycled row already carries its holder in the tag.
			holder = (SpecialViewHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.yzmm_item_knowledge_special,
					null);
			holder = createHolder(convertView);
		}

		// Binding on reuse replaces the previous entry's text and cover.
		bindView(position, holder);

		convertView.setOnClickListener(this);
		return convertView;
	}

	public SpecialViewHolder createHolder(View convertView) {
		SpecialViewHolder holder = new SpecialViewHolder();
		convertView.setTag(holder);

		holder.createTime = (TextView) convertView
				.findViewById(R.id.textViewCreateTime);
		holder.summary = (TextView) convertView
				.findViewById(R.id.textViewSummary);
		holder.name = (TextView) convertView.findViewById(R.id.textViewName);
		holder.face = (ImageView) convertView.findViewById(R.id.imageViewFace);
		holder.content = convertView.findViewById(R.id.viewContent);

		return holder;
	}

	public void bindView(int position, SpecialViewHolder holder) {
		SpecialInfo special = specials.get(position);
		holder.name.setText(special.getSpecialTitle());
		holder.summary.setText(special.getSummary());
		// getCreateTime is read as epoch milliseconds by the Date constructor, and only month and
		// day are shown, so the year is dropped.
		holder.createTime.setText(DateUtils
				.formatDate(new Date(special.getCreateTime()), "MM-dd"));

		// cover image height is a quarter of the usable screen width
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.face
				.getLayoutParams();
		// The cast above needs the cover's parent to be a LinearLayout. With a screen width of
		// 1080 and a 20-dip margin that converts to 45, the height is (1080 − 45) × 0.25 = 258.75,
		// cut to 258 by the int cast.
		lp.height = (int) ((StringUtils.getScreenWidth(context) - StringUtils
				.dipToPx(context, 20.0F)) * 0.25);
		holder.face.setLayoutParams(lp);
		bitmapUtils .display(holder.face, special.getSmallFaceUrl());
		// Stored so onClick reports the entry bound to this row.
		holder.special = special;

	}

	public static class SpecialViewHolder {
		private View content;
		private TextView createTime;
		private TextView summary;
		private TextView name;
		private ImageView face;
		private SpecialInfo special;
	}

	@Override
	public void onClick(View v) {
		SpecialViewHolder holder = (SpecialViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ITEM_CLICK_ACTION, new Object[] { holder.special });
	}

	/**
	 * Returns 0 for an empty or unset list, otherwise the smallest id; for ids 8, 3 and 5 it
	 * returns 3.
	 */
	public long getMinSpecialId() {
		long min = 0;
		if (specials == null || specials.size() == 0) {
			return min;
		}
		min = Long.MAX_VALUE;
		for (SpecialInfo special : specials) {
			if (special.getSpecialId() < min) {
				min = special.getSpecialId();
			}
		}
		return min;
	}

	public ArrayList<SpecialInfo> getSpecials() {
		// Creates the list on first use; callers get the same list the adapter renders.
		if (specials == null) {
			specials = new ArrayList<SpecialInfo>();
		}
		return specials;
	}

	public void setSpecials(ArrayList<SpecialInfo> specials) {
		this.specials = specials;
	}

	public void removeSpecial(long specialId) {

		// getCount covers a null list, so the loop below never runs over null.
		if (this.getCount() == 0)
			return;

		// Only the first matching entry is removed, and the break stops the for-each before it
		// advances over the changed list, which would throw ConcurrentModificationException.
		for (SpecialInfo special : this.specials) {
			if (special.getSpecialId() == specialId) {
				this.specials.remove(special);
				break;
			}
		}

	}

}
