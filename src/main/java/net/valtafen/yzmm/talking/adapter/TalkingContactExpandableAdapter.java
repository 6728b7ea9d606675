/*
 * Groups contacts for an expandable list. setContacts rebuilds an ordered list of GroupInfo
 * entries and a map from group id to that group's contacts, and the group and child callbacks read
 * both. Contacts of user type 0 or 1 share the fixed group with id 0; every other contact is
 * grouped by class id and labeled with its class name. Headers show the group name and member
 * count, and child rows show the name, the head image and, for a mobile number Validator accepts,
 * a call view handled by ExpandableCallClickListener.
 */
package net.valtafen.yzmm.talking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TalkingContactExpandableAdapter extends BaseExpandableListAdapter {
	private List<TalkingContactBean> contacts;
	/**
	 * Holds each group's contacts in setContacts order, keyed by the same classId that the entries
	 * in groups carry.
	 */
	private HashMap<String, ArrayList<TalkingContactBean>> childrenByClassId = new HashMap<String, ArrayList<TalkingContactBean>>();

	/**
	 * Groups are kept in order of first appearance, and that order defines the group positions.
	 */
	private ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();

	private LayoutInflater inflater;
	Context context;
	private BitmapUtils bitmapUtils;// xutils图片加载

	private View.OnClickListener callListener = new ExpandableCallClickListener(this);

	public TalkingContactExpandableAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	/**
	 * Counts every contact passed to setContacts across all groups; it is not the number of
	 * groups.
	 */
	public int getContactCount() {
		return (contacts == null) ? 0 : contacts.size();
	}

	public GroupInfo findGroup(String classId) {
		// Searches the groups in order, and a null id is never found.
		if (groups == null || classId == null)
			return null;
		for (GroupInfo group : groups) {
			if (group.classId.equals(classId)) {
				return group;
			}
		}
		return null;
	}

	public void setContacts(List<TalkingContactBean> contacts) {
		this.contacts = contacts;
		// A null list leaves the previous groups and children in place, so only getContactCount
		// changes.
		if (contacts != null) {
			// Both structures are rebuilt from empty, so a repeated call does not duplicate
			// members or counts.
			childrenByClassId.clear();
			groups.clear();
			for (TalkingContactBean contactBean : contacts) {
				// 如果usertype为0或1,全都添加并分为园长及老师一个组
				if ("0".equals(contactBean.getUserType()) || "1".equals(contactBean.getUserType())) {
					// addGroup and addChild run together for each contact, so a group's
					// memberCount equals its child list size. For example, three type-1 contacts
					// and two contacts of class A give group 0 with 3 and group A with 2.
					addGroup("0", "园长及老师");
					addChild("0", contactBean);
				} else {
					addGroup(contactBean.getClassId(), contactBean.getClassName());
					addChild(contactBean.getClassId(), contactBean);
				}
			}
			YzmmAppUtils.writeDebugLog((Object) childrenByClassId);

		}

	}

	public void addGroup(String classId, String className) {
		GroupInfo group = findGroup(classId);
		if (group == null) {
			group = new GroupInfo();
			group.classId = classId;
			group.className = className;
			groups.add(group);
		}
		// Every call counts, including the one that creates the group, so the count equals the
		// number of contacts added under this id.
		group.memberCount++;
	}

	public void addChild(String classId, TalkingContactBean contact) {
		ArrayList<TalkingContactBean> children = childrenByClassId.get(classId);
		if (children == null) {
			children = new ArrayList<TalkingContactBean>();
			childrenByClassId.put(classId, children);
		}
		children.add(contact);
	}

	@Override
	public int getGroupCount() {
		return (groups == null) ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are looked up by the group's classId, and a group with no map entry reports
		// zero.
		GroupInfo group = groups.get(groupPosition);
		ArrayList<TalkingContactBean> children = childrenByClassId.get(group.classId);

		return (children == null) ? 0 : children.size();

	}

	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String classId = groups.get(groupPosition).classId;
		ArrayList<TalkingContactBean> children = childrenByClassId.get(classId);
		return children.get(childPosition);
	}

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
		// A header view is inflated anew on every call and convertView is ignored, so groups need
		// no holder.
		convertView = inflater.inflate(R.layout.yzmm_item_talking_group, null);
		ImageView img = (ImageView) convertView.findViewById(R.id.ImageViewEListArrow);
		TextView tv = (TextView) convertView.findViewById(R.id.TextViewEListText);
		// The label is the group name followed by the count in parentheses, so a class with 12
		// contacts shows its name and then (12).
		tv.setText(groups.get(groupPosition).className + " (" + groups.get(groupPosition).memberCount + ")");
		if (isExpanded) {
			img.setImageResource(R.drawable.arrow_up);
		} else {
			img.setImageResource(R.drawable.arrow_down);
		}
		return convertView;
	}

	public ChildHolder createChildHolder(View convertView) {
		ChildHolder holder = new ChildHolder();
		convertView.setTag(holder);
		holder.headImg = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.userNameView = (TextView) convertView.findViewById(R.id.textViewUserName);
		holder.callView = (View) convertView.findViewById(R.id.viewCallPhone);

		return holder;
	}

	public static class ChildHolder {
		private ImageView headImg;
		private TextView userNameView;
		private View callView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView != null) {
			holder = (ChildHolder) convertView.getTag();

		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_talking_contact, null);
			holder = createChildHolder(convertView);
		}

		bindChildView(groupPosition, childPosition, holder);

		return convertView;
	}

	public void bindChildView(int groupPosition, int childPosition, ChildHolder holder) {
		// The contact is read through getChild, so both positions must lie within the current
		// grouping.
		TalkingContactBean contactInfo = (TalkingContactBean) getChild(groupPosition, childPosition);

		holder.userNameView.setText(contactInfo.getUserName());
		((BaseActivity) context).bindClick(holder.headImg, null, contactInfo.getUserId());

		if (StringUtils.isEmpty(contactInfo.getHeadImg())) {
			holder.headImg.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			bitmapUtils.display(holder.headImg, contactInfo.getHeadImg());
		}

		// The other two branches hide the call view, because recycled child rows may still show it
		// from an earlier contact.
		if (!StringUtils.isEmpty(contactInfo.getMobile())) {
			if (Validator.isPhoneNumber(contactInfo.getMobile())) {
				holder.callView.setVisibility(View.VISIBLE);
				// The tag carries the contact that ExpandableCallClickListener dials, and
				// resetting it on each bind keeps a recycled row tied to its current contact.
				holder.callView.setTag(contactInfo);
				holder.callView.setOnClickListener(callListener);
			} else {

				holder.callView.setVisibility(View.GONE);
			}

		} else {
			holder.callView.setVisibility(View.GONE);

		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child row is selectable, so the list view can deliver child clicks.
		return true;
	}

	class GroupInfo {
		String classId;
		String className;
		int memberCount;

		public String toString() {
			return classId + "," + className;
		}
	}

}
