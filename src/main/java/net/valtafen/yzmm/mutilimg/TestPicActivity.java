/*
 * Lists the device's images grouped into albums, reading the media store once in onCreate. Taps on
 * an album go to PicItemClickListener. When ImageGridActivity returns RESULT_OK, this activity
 * also finishes with RESULT_OK. The picked paths travel through the static list shared with
 * ImageGridActivity, not through intents.
 */
package net.valtafen.yzmm.mutilimg;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 选择图片：按相册列出手机中的图片，点相册进入 ImageGridActivity 勾选。
 * 传入 "max" 最多可选张数（默认9）；选中的路径在 getSelectedPaths()，由调用者读取并清空。
 */
public class TestPicActivity extends BaseActivity {
	/**
	 * Takes the next value of BaseActivity's shared counter when this class is initialised, so it
	 * differs from other codes drawn from that counter; its exact number depends on the order in
	 * which classes load.
	 */
	public static final int REQUEST_IMAGE_GRID = defaultValue++;

	/** 已选图片的路径，各页面共用 */
	private static final List<String> selectedPaths = new ArrayList<String>();

	/** 相册 */
	List<ImageBucket> items;
	int maxCount;
	private BitmapUtils bitmapUtils;

	public static List<String> getSelectedPaths() {
		return selectedPaths;
	}

	/** 一个相册：名称和其中图片的路径 */
	static class ImageBucket {
		String name;
		ArrayList<String> images = new ArrayList<String>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		setTitleText("相册");
		bindBackButton();
		maxCount = getIntent().getIntExtra("max", 9);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		items = loadBuckets();
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new BucketAdapter());
		listView.setOnItemClickListener(new PicItemClickListener(this));
		if (items.size() == 0) {
			((TextView) findViewById(R.id.textViewEmpty)).setText("手机中没有图片");
		}
	}

	/** 从媒体库读出图片，按所在目录分成相册，新的在前 */
	List<ImageBucket> loadBuckets() {
		List<ImageBucket> buckets = new ArrayList<ImageBucket>();
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// Rows arrive newest first, so albums are ordered by their newest image and each
			// album's paths stay newest first; rows without a file path are skipped.
			while (c != null && c.moveToNext()) {
				String path = c.getString(0);
				if (path == null) {
					continue;
				}
				String name = c.getString(1);
				ImageBucket bucket = null;
				// Linear search of the albums found so far, costing images times albums in total;
				// String.valueOf turns a null album name into "null", so such images share one
				// album titled "null".
				for (ImageBucket b : buckets) {
					if (b.name.equals(String.valueOf(name))) {
						bucket = b;
					}
				}
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.name = String.valueOf(name);
					buckets.add(bucket);
				}
				bucket.images.add(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return buckets;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 图片已选好，交回调用者
		if (requestCode == REQUEST_IMAGE_GRID && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
			}
			ImageBucket bucket = items.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(bucket.name);
			((TextView) convertView.findViewById(R.id.count)).setText(bucket.images.size() + "张");
			// An album is created only when a path is added to it, so images.get(0) always exists
			// and is its newest image.
			bitmapUtils.display((ImageView) convertView.findViewById(R.id.image), bucket.images.get(0));
			return convertView;
		}
	}
}
