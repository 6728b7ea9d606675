/*
 * Lists phone-book entries that pass a phone-number check, one line each with name and number.
 * loadContacts must run before the list shows anything: it queries the system contacts provider,
 * keeps the entries whose number Validator accepts, and stores them. getView binds the rows, and a
 * row tap sends the chosen contact to the hosting activity, which must be a BaseActivity, under
 * ACTION_CONTACT_CLICK.
 */
package net.valtafen.yzmm.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.PhoneContactBean;
import net.valtafen.yzmm.util.Validator;

public class PhoneContactAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Projection order matters: loadContacts reads the name at index 0 and the number at index 1;
	 * for the phone content URI, data1 is the number column.
	 */
	private static final String[] CONTACT_COLUMNS = { "display_name", "data1", };
	private ArrayList<PhoneContactBean> contacts;
	LayoutInflater inflater;
	private Context context;
	public static final int ACTION_CONTACT_CLICK = BaseActivity.defaultValue++;

	/**
	 * Replaces the list with a fresh one before querying, so a null cursor leaves an empty list
	 * and a count of 0. The query runs on the calling thread.
	 */
	public void loadContacts() {
		contacts = new ArrayList<PhoneContactBean>();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_COLUMNS, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(1);
			// Rows whose number fails the check are skipped; one person with two valid numbers
			// yields two entries.
			if (Validator.isPhoneNumber(number)) {
				String name = cursor.getString(0);
				contacts.add(new PhoneContactBean(name, number));
			}
		}
		cursor.close();
	}

	public PhoneContactAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class PhoneContactViewHolder {
		private TextView infoText;
		private PhoneContactBean contact;
	}

	public PhoneContactViewHolder createViewHolder(View layout) {
		PhoneContactViewHolder holder = new PhoneContactViewHolder();
		layout.setTag(holder);
		holder.infoText = (TextView) layout.findViewById(R.id.textViewInfo);
		return holder;
	}

	public void bindData(int position, PhoneContactViewHolder holder) {
		PhoneContactBean bean = contacts.get(position);
		// Name and number are joined with no separator, so name X with number 123 shows as X123.
		holder.infoText.setText(bean.getUserName() + bean.getPhone());
		holder.contact = bean;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneContactViewHolder holder = null;
		View layout = null;
		// Recycled rows bring their holder as tag; new rows are inflated and get one from
		// createViewHolder.
		if (convertView != null) {
			holder = (PhoneContactViewHolder) convertView.getTag();
			layout = convertView;
		} else {
			layout = inflater.inflate(R.layout.yzmm_item_account_select, null);

			holder = createViewHolder(layout);
		}
		bindData(position, holder);
		layout.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onClick(View v) {
		PhoneContactViewHolder holder = (PhoneContactViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(ACTION_CONTACT_CLICK, holder.contact);
	}
}
