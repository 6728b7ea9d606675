/*
 * Handles a like tap on a share row. It reads the ShareViewHolder from the view tag. If the item
 * is already liked, it shows a notice; otherwise it marks the item liked, adds one to its count
 * string, shows the new count and passes the item to the hosting BaseActivity as
 * ACTION_GOOD_CLICK.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ShareInfo;

class AgreeClickListener implements View.OnClickListener {

	final ShareAdapter adapter; 
	AgreeClickListener(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@Override
	public void onClick(View v) {
		ShareAdapter.ShareViewHolder holder = (ShareAdapter.ShareViewHolder)v.getTag();
		ShareInfo info = holder.share;
		try {
			if ("1".equals(info.getIsAgree())) {
				((BaseActivity)adapter.context).sendNoticeMessage("已经点过赞");
			} else {
				info.setIsAgree("1");
				// The count is stored as a string. A non-numeric value throws here and the catch
				// below only prints it, but isAgree has already been set to "1" by then.
				info.setAgreeNum((Integer.parseInt(info.getAgreeNum())+1)+"");
				holder.agreeNumText.setText(info.getAgreeNum());
				((BaseActivity)adapter.context).sendMessage(ShareAdapter.ACTION_GOOD_CLICK, new Object[]{holder.share});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


}
