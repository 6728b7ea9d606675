/*
 * Feeds an ExpandableListView with grouped contacts: user types "0" and "1" share one group under
 * key "0", and every other contact goes to the group keyed by its class id. setContacts rebuilds
 * the group list and the key-to-contacts map, and the views and listeners read both. Selection
 * lives on each contact bean. Each group keeps a tri-state (0 all, 1 none, 2 some) that the child
 * and group check listeners update before calling notifyDataSetChanged. Headers expand through the
 * list view passed to setExpandableListView.
 */
package net.valtafen.yzmm.talking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TalkingContactAdapter2 extends BaseExpandableListAdapter {

	/**
	 * Cache for a child row's views; contact is rebound by bindChild, so a listener holding the
	 * holder acts on the contact now shown.
	 */
	public static class ContactViewHolder {
		View checkView;
		private ImageView headImage;
		private TextView userName;
		TalkingContactBean contact;
	}

	private View.OnClickListener clickListener = new ContactClickListener(this);

	// 存放所有联系人
	private List<TalkingContactBean> contacts;
	/**
	 * Maps a group key to that group's contacts, kept in the order they came in the list given to
	 * setContacts.
	 */
	HashMap<String, ArrayList<TalkingContactBean>> contactsByGroup = new HashMap<String, ArrayList<TalkingContactBean>>();
	/**
	 * Holds groups in order of first appearance; group positions of the list view are indexes into
	 * this list.
	 */
	private ArrayList<ContactGroup> groups = new ArrayList<TalkingContactAdapter2.ContactGroup>();

	private LayoutInflater inflater;
	private BitmapUtils headImageLoader;

	Context context;

	public TalkingContactAdapter2(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;

		// Head images load into the shared cache directory, with the default user icon shown while
		// loading and on failure.
		headImageLoader = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		headImageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headImageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	/**
	 * Walks contacts in their given order; returns null before any list is set, otherwise a new
	 * list that may be empty.
	 */
	public ArrayList<TalkingContactBean> getSelectedContacts() {
		if (contacts == null)
			return null;
		ArrayList<TalkingContactBean> selected = new ArrayList<TalkingContactBean>();
		for (TalkingContactBean contact : contacts) {
			if (contact.isSelected()) {
				selected.add(contact);
			}
		}
		return selected;

	}

	public int getContactCount() {
		return contacts == null ? 0 : contacts.size();
	}

	/**
	 * Linear scan by key; a null key gives null.
	 */
	public ContactGroup findGroup(String key) {
		if (groups == null || key == null)
			return null;
		for (ContactGroup group : groups) {
			if (group.key.equals(key)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Clears and refills groups and contactsByGroup in one pass, so each group's count matches its
	 * list size. Example: two contacts of type "1" then one of type "2" in class "c1" give group
	 * "0" with count 2, then "c1" with count 1. Groups are recreated, so every group starts at
	 * state 1 whatever the beans hold. A null list skips the rebuild and leaves earlier groups in
	 * place.
	 */
	public void setContacts(List<TalkingContactBean> contacts) {
		this.contacts = contacts;
		if (this.contacts != null) {
			contactsByGroup.clear();
			groups.clear();
			for (TalkingContactBean contact : contacts) {
				if ("0".equals(contact.getUserType()) || "1".equals(contact.getUserType())) {
					addGroup("0", "园长及老师");
					addContact("0", contact);
				} else {
					addGroup(contact.getClassId(), contact.getClassName());
					addContact(contact.getClassId(), contact);
				}
			}
		}
	}

	/**
	 * Must match the grouping in setContacts, since updateGroupState uses it to find the contact's
	 * list and group.
	 */
	public String getGroupKey(TalkingContactBean contact) {
		if ("0".equals(contact.getUserType()) || "1".equals(contact.getUserType())) {
			return "0";
		} else {
			return contact.getClassId();
		}

	}

	/**
	 * Adds the group only if its key is new, and counts one more member either way, so it is
	 * called once per contact.
	 */
	public void addGroup(String key, String groupName) {
		ContactGroup group = findGroup(key);
		if (group == null) {
			group = new ContactGroup();
			group.key = key;
			group.name = groupName;
			groups.add(group);
		}
		group.count++;
	}

	public void addContact(String groupKey, TalkingContactBean contact) {
		ArrayList<TalkingContactBean> thisStudents = contactsByGroup.get(groupKey);
		if (thisStudents == null) {
			thisStudents = new ArrayList<TalkingContactBean>();
			contactsByGroup.put(groupKey, thisStudents);
		}
		thisStudents.add(contact);
	}

	class ContactGroup {
		String key;
		String name;
		int count;// 在该组中的联系人的个数

		int state = 1;

		@Override
		public String toString() {
			return key + "," + name;
		}
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ContactGroup group = groups.get(groupPosition);
		ArrayList<TalkingContactBean> thisStudents = contactsByGroup.get(group.key);
		return thisStudents == null ? 0 : thisStudents.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return contactsByGroup.get(groups.get(groupPosition).key).get(childPosition);
	}

	/**
	 * Ids are all 0 and hasStableIds is false, so the list view cannot track rows by id across
	 * changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored; a header is inflated on every call, with fresh listeners bound
		// to the current group and position.
		convertView = inflater.inflate(R.layout.yzmm_item_talking_mutil_select_group, null);
		ImageView arrow = (ImageView) convertView.findViewById(R.id.ImageViewEListArrow);
		View checkView = convertView.findViewById(R.id.viewIsCheck);
		View layoutIsCheck = convertView.findViewById(R.id.layoutIsCheck);
		final ContactGroup group = groups.get(groupPosition);
		TextView text = (TextView) convertView.findViewById(R.id.TextViewEListText);
		text.setText(group.name + " (" + group.count + ")");
		if (isExpanded) {
			arrow.setImageResource(R.drawable.arrow_up);
		} else {
			arrow.setImageResource(R.drawable.arrow_down);
		}

		if (group.state == 0) {
			checkView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else if (group.state == 2) {
			checkView.setBackgroundResource(R.drawable.yzmm_icon_check_notall);
		} else {
			checkView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}
		// Only the check area changes selection; a tap elsewhere on the header toggles expansion.
		layoutIsCheck.setOnClickListener(new GroupCheckListener(this, group));

		convertView.setOnClickListener(new GroupExpandListener(this, groupPosition));
		return convertView;
	}

	/**
	 * The holder is stored as tag so a recycled row returns it in getChildView.
	 */
	public ContactViewHolder createHolder(View convertView) {
		ContactViewHolder holder = new ContactViewHolder();
		convertView.setTag(holder);
		holder.headImage = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.userName = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.checkView = convertView.findViewById(R.id.viewIsCheck);
		return holder;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView != null) {
			holder = (ContactViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_talking_mutil_select_item, null);
			holder = createHolder(convertView);
		}
		// The listener is replaced on each bind and its holder's contact is the one just bound.
		bindChild(groupPosition, childPosition, holder);
		convertView.setOnClickListener(new ChildCheckListener(this, holder));
		return convertView;
	}

	/**
	 * Counts selected contacts in the contact's group: none gives state 1, all gives 0, anything
	 * else 2. Example: three contacts with two selected give state 2. A missing group or empty
	 * list returns without redrawing.
	 */
	public void updateGroupState(TalkingContactBean contact) {
		ArrayList<TalkingContactBean> thisStudent = contactsByGroup.get(getGroupKey(contact));
		ContactGroup group = findGroup(getGroupKey(contact));
		if (thisStudent == null || thisStudent.size() == 0 || group == null)
			return;
		int count = 0;
		for (TalkingContactBean student : thisStudent) {
			if (student.isSelected()) {
				++count;
			}
		}
		if (count == 0) {
			group.state = 1;
		} else if (count == thisStudent.size()) {
			group.state = 0;
		} else {
			group.state = 2;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * The check icon is set from the bean on every bind because recycled rows keep their old icon;
	 * an empty head image URL shows the default icon without loading.
	 */
	public void bindChild(int groupPosition, int childPosition, ContactViewHolder holder) {
		TalkingContactBean item = (TalkingContactBean) getChild(groupPosition, childPosition);
		holder.userName.setText(item.getUserName());
		holder.contact = item;
		if (item.isSelected()) {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}
		if (StringUtils.isEmpty(item.getHeadImg())) {
			holder.headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			headImageLoader.display(holder.headImage, item.getHeadImg());
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Set through setExpandableListView; GroupExpandListener needs it to expand or collapse
	 * groups.
	 */
	ExpandableListView expandableListView;

	public void setExpandableListView(ExpandableListView expandableListView) {
		this.expandableListView = expandableListView;
	}

}
