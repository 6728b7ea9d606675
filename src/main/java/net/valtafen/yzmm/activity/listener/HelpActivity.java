/*
 * Shows a fixed FAQ as an expandable list in which each question string is a group and the answer
 * at the same array index is that group's only child. onCreate sets the layout and gets the
 * inflater. It then calls findViews to attach HelpAdapter and collapse every group, and
 * initListeners to bind the back button and the group click listener.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

/**
 * 常见问题帮助页
 */
public class HelpActivity extends BaseActivity {

	/**
	 * Group labels. Entry i pairs with answers[i], and the array length sets getGroupCount.
	 */
	static private String[] questions = {
		"1.家长获取不了密码怎么办？", 
		"2.园长妈妈如何区分园长、老师、家长的账号",
		"3.一个园长有多所幼儿园怎么办？",
		"4.两个或三个老师可以同时管理一个班级吗？",
		"5.孩子转园了怎么办？",
		"6.手机上上传照片一次最多几张？",
		"7.家长能否单独跟老师或者园长进行沟通？",
		"8.家长能否在电脑端使用园长妈妈？",
		"9.园长妈妈软件数据最长保存多长记录？",
		"10.忘记账号或密码，我要怎么找回呢？", };

	/**
	 * Needs at least as many entries as questions, because getChildView reads
	 * answers[groupPosition]. If a question had no matching answer, expanding it would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static private String[] answers = {
		"请家长联系幼儿园查询家长的手机号码是否已开通园长妈妈APP服务。已开通的家长可联系幼儿园或拨打4001234567客服电话询问系统默认密码。",
		"园长妈妈客户端可以根据用户账号自动识别用户的类型，并根据不同的用户类型登录不同功能页面板块",
		"园长妈妈支持一个账号管理多个幼儿园，系统会自动识别用户相关的幼儿园，用户登录后可以自由选择相关的幼儿园，也可在“更多”页面选择切换账号而无需退出应用重新登录",
		"园长妈妈考虑到每个班级都有几个老师，所有设计上就支持几个老师同时管理班级，可以同时操作家园联系本，动态，通知等功能。",
		"园方可拨打我们的400客服电话，由客服协助您解决，或者登录园长妈妈的官网将孩子的状态设置为失效",
		"手机上传照片最多一次九张。",
		"在即时通信模块家长可以实时和园长老师进行沟通",
		"园长妈妈暂时不支持家长在电脑端操作，手机端相对电脑端更加简单、快捷、方便，家长能随时随地查看宝宝在园情况。",
		"从您使用园长妈妈软件开始系统就会开始保存您的数据，并且是永久保存。", 
		"您可以通过以下途径进行查找，找对应的园所老师询问，但前提是您没有进行过密码修改，如果您有修改过密码，那您可以直接拨打我们4001234567客服电话进行查询。"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_help);
		// The adapter's row views are inflated with this field, so it must be set before
		// findViews attaches the adapter.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		findViews();
		// This runs after findViews because it uses listView, which is only assigned there.
		initListeners();
	}

	ExpandableListView listView;//扩展ListView

	LayoutInflater inflater;

	/**
	 * After the adapter is attached, groups 0 to questions.length-1 are collapsed, so the screen
	 * opens showing only the questions.
	 */
	public void findViews() {
		listView = (ExpandableListView)findViewById(R.id.ExpandableListViewHelp);
		listView.setAdapter(new HelpAdapter());

		for(int i = 0; i < questions.length; i++){
			listView.collapseGroup(i);
		}
	}

	public void initListeners() {
		bindBackButton();
		listView.setOnGroupClickListener(new HelpGroupClickListener(this));

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * HelpAdapter builds its rows directly from the two static arrays. getGroup and getChild
	 * return null, so no item objects are exposed through the adapter.
	 */
	public class HelpAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int arg0, int arg1) {
			return null;
		}

		@Override
		public long getChildId(int arg0, int chilrenPosition) {
			// Because each group has exactly one child, this id is always 0.
			return chilrenPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is inflated on every call with a null parent.
			View ll = inflater.inflate(R.layout.yzmm_item_help, null);
			TextView answerTextView = (TextView) ll.findViewById(R.id.TextViewEListItemText);
			answerTextView.setText(answers[groupPosition]);
			return ll;
		}

		@Override
		public int getChildrenCount(int arg0) {
			// With this fixed at 1, groupPosition alone selects the answer.
			return 1;//每个组只有一个回答
		}

		@Override
		public Object getGroup(int arg0) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return questions.length;
		}

		@Override
		public long getGroupId(int arg0) {
			// Every group reports id 0, and hasStableIds returns false.
			return 0;
		}

		@Override
		public View getGroupView(int arg0, boolean arg1, View arg2,
				ViewGroup arg3) {
			View ll = inflater.inflate(R.layout.yzmm_item_help_group,null);
			ImageView imageView = (ImageView) ll.findViewById(R.id.ImageViewEListArrow);
			TextView textView = (TextView) ll.findViewById(R.id.TextViewEListText);
			textView.setText(questions[arg0]);
			// arg1 is the expanded flag: an expanded group shows the up arrow and a collapsed one
			// the down arrow. The arrow is set again each time the row is rebuilt.
			if(arg1){
				imageView.setImageResource(R.drawable.arrow_up);
			}else{
				imageView.setImageResource(R.drawable.arrow_down);
			}
			return ll;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			// Answer rows cannot be selected.
			return false;
		}
	}

	@Override
	public void dispatchMessage(int what, Object... objs) {


	}

}
