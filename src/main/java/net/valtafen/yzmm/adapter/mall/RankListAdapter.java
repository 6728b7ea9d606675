/*
 * Feeds an auction ranking to a list view. Each row shows the rank number, the avatar loaded
 * through xUtils BitmapUtils, the nickname, and the bid credit with the 积分 suffix. The list is
 * held by reference, so changes to it appear only after the owner asks the adapter to redraw.
 */
package net.valtafen.yzmm.adapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.AuctionRankVo;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 竞拍排行：名次、头像、昵称、出价积分。
 */
public class RankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<AuctionRankVo> ranks;

	public RankListAdapter(Context context, List<AuctionRankVo> ranks) {
		this.inflater = LayoutInflater.from(context);
		this.ranks = ranks;
		// Avatars are cached in the app's image cache directory, and the default user icon shows
		// both while loading and when loading fails.
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still index it directly.
		return ranks == null ? 0 : ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; every field is rewritten
			// below, so a reused row keeps nothing from its last item.
			convertView = inflater.inflate(R.layout.yzmm_item_mall_rank, null);
		}
		AuctionRankVo rank = ranks.get(position);
		((TextView) convertView.findViewById(R.id.textViewRank)).setText(rank.getRankNo());
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.imageViewHeadImg), rank.getHeadImg());
		((TextView) convertView.findViewById(R.id.textViewUserName)).setText(rank.getNickName());
		((TextView) convertView.findViewById(R.id.textViewAmount)).setText(rank.getCredit() + "积分");
		return convertView;
	}
}
