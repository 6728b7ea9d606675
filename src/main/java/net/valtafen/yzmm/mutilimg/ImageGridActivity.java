/*
 * Lets the user toggle images in a grid and, on done, publishes the choice into TestPicActivity's
 * shared list. It starts from a copy of that list, so earlier picks show as checked and count
 * toward max; each toggle updates the local copy, redraws the grid and refreshes the count on the
 * done button. The shared list is written only when done is tapped.
 */
package net.valtafen.yzmm.mutilimg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 一个相册的图片，点选/取消，"完成"后把所选写入 TestPicActivity 的已选列表。
 * extra "imagelist" 图片路径，"max" 最多张数（含之前已选的）。
 */
public class ImageGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<String> images;
	private final List<String> selected = new ArrayList<String>();
	private int max;
	private Button doneButton;
	private GridAdapter adapter;
	private BitmapUtils bitmapUtils;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		setTitleText("选择图片");
		bindBackButton();
		images = (List<String>) getIntent().getSerializableExtra("imagelist");
		if (images == null) {
			images = new ArrayList<String>();
		}
		// Falls back to 9 when the caller passes no "max".
		max = getIntent().getIntExtra("max", 9);
		selected.addAll(TestPicActivity.getSelectedPaths());
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new GridAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		doneButton = (Button) findViewById(R.id.bt);
		doneButton.setOnClickListener(this);
		updateDoneButton();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position);
		// Three cases: a selected path is removed; a new path is refused with a notice when the
		// selection is full; otherwise it is added. With max 9 and 9 chosen, tapping a new image
		// only shows the notice and leaves the grid unchanged, while tapping a chosen one drops
		// the count to 8/9.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= max) {
			sendNoticeMessage("最多选择" + max + "张图片");
			return;
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
		updateDoneButton();
	}

	@Override
	public void onClick(View v) {
		if (v == doneButton) {
			// Clears and then refills, so paths deselected here also leave the shared list.
			TestPicActivity.getSelectedPaths().clear();
			TestPicActivity.getSelectedPaths().addAll(selected);
			setResult(RESULT_OK);
			finish();
		}
	}

	private void updateDoneButton() {
		doneButton.setText("完成(" + selected.size() + "/" + max + ")");
	}

	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are, so both the image and the check mark are set
			// on every call; skipping the mark would leave a stale tick from the previous path.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
			}
			String path = images.get(position);
			bitmapUtils.display((ImageView) convertView.findViewById(R.id.image), path);
			convertView.findViewById(R.id.isselected).setVisibility(
					selected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
