/*
 * Backs a vertical list of ContactTerm rows, each showing a term label, start and end dates, and
 * connector lines above and below a marker. getView reuses or inflates a row and keeps a holder as
 * its tag, and bindView fills that holder. A row click sends ACTION_TERM_CLICK with the bound term
 * to the hosting BaseActivity. setTerms supplies the list and removeTermById can shorten it;
 * neither one redraws the view.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ContactTerm;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 家园联系册:学期列表
 */
public class ContactTermAdapter extends BaseAdapter implements View.OnClickListener {
	LayoutInflater inflater;
	private Context context;
	// 点击学期
	public static final int ACTION_TERM_CLICK = BaseActivity.defaultValue++;
	/**
	 * Set by setTerms as the caller's own list, not a copy, and read directly by getCount and
	 * bindView.
	 */
	private ArrayList<ContactTerm> terms;

	public ContactTermAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return terms == null ? 0 : terms.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ContactTermHolder createViewHolder(View convertView) {
		ContactTermHolder holder = new ContactTermHolder();
		convertView.setTag(holder);
		holder.termNameView = (TextView) convertView.findViewById(R.id.textViewTermName);
		holder.startTimeView = (TextView) convertView.findViewById(R.id.textViewStartTime);
		holder.endTimeView = (TextView) convertView.findViewById(R.id.textViewEndTime);
		holder.topLine = convertView.findViewById(R.id.viewTop);
		holder.bottomLine = convertView.findViewById(R.id.viewBottom);
		return holder;
	}

	public void bindView(int position, ContactTermHolder holder) {
		ContactTerm term = terms.get(position);
		// Strips every 第 and 期 character from the name, so "第3期" shows as "3".
		holder.termNameView.setText(term.getTermName().replace("第", "").replace("期", ""));
		holder.startTimeView.setText(YzmmAppUtils.formatDotDate(term.getStartTime()));
		holder.endTimeView.setText(YzmmAppUtils.formatDotDate(term.getEndTime()));
		holder.term = term;
		// The first row hides its top line and the last row hides its bottom line, so the
		// connector starts and ends at a marker. With a single row both checks hold; the last-row
		// block runs second and leaves the top visible and the bottom hidden.
		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		if (position == getCount() - 1) {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);
			holder.termNameView.setBackgroundColor(0x00000000);
		}
		// Middle rows show both lines. Every row sets both visibilities, so a recycled row never
		// keeps its old lines.
		if (position > 0 && position < getCount() - 1) {
			holder.topLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.termNameView.setBackgroundColor(0x00000000);
		}
		// Only the first row gets the coloured marker; all other rows get the grey one.
		if (position == 0) {
			holder.termNameView.setBackgroundResource(R.drawable.yzmm_jylxc_term_list_icon);
		}else{
			holder.termNameView.setBackgroundResource(R.drawable.yzmm_jylxc_term_list_icon_grey);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactTermHolder holder;
		if (convertView != null) {
			holder = (ContactTermHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_contact_term, null);
			holder = createViewHolder(convertView);
		}
		bindView(position, holder);
		convertView.setOnClickListener(this);
		return convertView;
	}

	public static class ContactTermHolder {
		// 学期名字
		private TextView termNameView;
		// 开始时间
		private TextView startTimeView;
		// 结束时间
		private TextView endTimeView;
		// 线
		private View topLine;
		// 线
		private View bottomLine;
		// 存储的对象
		private ContactTerm term;
	}

	@Override
	public void onClick(View view) {
		// The tag is the holder set in createViewHolder, which carries the term bound to this row
		// most recently.
		ContactTermHolder holder = (ContactTermHolder) view.getTag();
		// 处理item点击事件，发送事件
		((BaseActivity) context).sendMessage(ACTION_TERM_CLICK, holder.term);
	}

	// 设置列表数据
	public void setTerms(ArrayList<ContactTerm> terms) {
		this.terms = terms;
	}
	// 根据id移除
	public void removeTermById(String termId) {
		// Returns at once on an empty or missing list or a null id.
		if (getCount() == 0 || termId == null)
			return;
		// Removes only the first term whose contact id equals termId. The break right after remove
		// stops the loop before shifted indexes could be skipped.
		for (int i = 0; i < getCount(); i++) {
			if (terms.get(i).getContactId().equals(termId)) {
				terms.remove(i);
				break;
			}
		}
	}
}
