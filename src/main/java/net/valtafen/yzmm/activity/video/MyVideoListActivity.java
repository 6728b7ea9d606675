/*
 * Lists the mp4 videos in ImageUtils.videoDir, each with a cached thumbnail, sorted with
 * VideoDateComparator. Recording launches MyVideoActivity with a fresh path and rescans the folder
 * when it returns RESULT_OK. Tapping a video either returns its path to the caller in select mode
 * or opens an options menu handled by VideoMenuListener. The editor's result carries a response
 * and a share type, which are passed to share along with shareListener.
 */
package net.valtafen.yzmm.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.video.VideoAdapter;
import net.valtafen.yzmm.bean.resp.AddMsgResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.VideoInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.StringUtils;

public class MyVideoListActivity extends BaseActivity {
	/**
	 * Both request codes take successive values from the shared counter defaultValue, so the two
	 * codes differ from each other.
	 */
	private static final int REQUEST_CODE_RECORD_VIDEO = defaultValue++;
	private static final int REQUEST_CODE_ADD_MSG = defaultValue++;

	private ListView listView;
	private View addButton;
	private VideoAdapter adapter;
	private boolean selectMode;
	private String videoPath;
	SocializeListeners.SnsPostListener shareListener = new ShareListener(this);
	AddMsgResp addResp;

	public ArrayList<VideoInfo> scanVideos() {
		// Returns null, not an empty list, when the folder is missing or empty. A folder that has
		// files but no mp4 gives an empty list.
		ArrayList<VideoInfo> videoList = null;
		File tmpFile = new File(ImageUtils.videoDir);
		if (tmpFile.exists()) {
			File[] listFile = tmpFile.listFiles();
			if (null != listFile && listFile.length != 0) {
				videoList = new ArrayList<VideoInfo>();
				for (File item : listFile) {
					// Only the path suffix is checked, so a name ending in "mp4" without a dot
					// also matches, while ".MP4" does not.
					if (item.getAbsolutePath().endsWith("mp4")) {
						VideoInfo video = new VideoInfo();
						video.setCreateTime(item.lastModified());
						video.setName(item.getName());
						video.setPath(item.getAbsolutePath());
						video.setSize(StringUtils.formatFileSize(item.length()));
						// The thumbnail name is a digest of the video's absolute path, so each
						// video maps to one jpg in the same folder. A renamed video gets a new
						// thumbnail on the next scan.
						String videoMd5 = ByteDigest.digestHex(item.getAbsolutePath().getBytes());
						String imgname = ImageUtils.videoDir + videoMd5 + ".jpg";
						File imgFile = new File(imgname);
						if (!imgFile.exists()) {
							try {
								// The jpg file is created before extraction, and later scans check
								// only that this file exists.
								imgFile.createNewFile();
								// The thumbnail is requested as a 300 by 300 micro thumbnail, and
								// the bitmap is recycled once it is saved.
								Bitmap img = getVideoThumbnail(item.getAbsolutePath(), 300, 300, MediaStore.Video.Thumbnails.MICRO_KIND);
								if (null != img) {
									ImageUtils.saveBitmap(imgFile, img);
									video.setImg(imgname);
									img.recycle();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							video.setImg(imgname);
						}
						videoList.add(video);
					}
				}
				if (null!=videoList&&videoList.size() > 0) {
					Collections.sort(videoList, new VideoDateComparator(this));
				}
			}
		}
		return videoList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_video_list);
		// In select mode, a tap returns the video's path instead of opening the menu.
		selectMode = getIntent().getBooleanExtra("isSelectModel", false);
		findViews();
		setupListeners();
		adapter = new VideoAdapter(this);
		// The adapter may receive null here when there is nothing to list.
		adapter.setVideos(scanVideos());
		listView.setAdapter(adapter);
		refreshView();
	}

	protected void onDestroy() {
		super.onDestroy();
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	protected void onPause() {
		super.onPause();
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onClick(View v) {
		if (v == addButton) {
			startRecording();
		}
	}

	public void startRecording() {
		Intent video = new Intent(this, MyVideoActivity.class);
		// The file is named by the current millisecond count, so each recording gets its own file.
		videoPath = ImageUtils.videoDir + System.currentTimeMillis() + ".mp4";
		video.putExtra("video", videoPath);
		startActivityForResult(video, REQUEST_CODE_RECORD_VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_RECORD_VIDEO) {
			// Only RESULT_OK triggers a rescan. MyVideoActivity returns RESULT_CANCELED after a
			// failed stop or a Back press during recording, and this shows the "未录制视频" notice.
			if (resultCode == RESULT_OK) {
				reloadVideos();
			} else {
				sendNoticeMessage("未录制视频");
			}
		} else if (requestCode == REQUEST_CODE_ADD_MSG) {
			if (resultCode == RESULT_OK) {
				// The response is kept in a field for later use. If it is missing, sharing is
				// skipped, and shareType defaults to 0.
				addResp = (AddMsgResp) data.getSerializableExtra("resp");
				int shareType = data.getIntExtra("shareType", 0);
				if (null != addResp) {
					share(addResp, shareType, shareListener);
				}
			}
		}
	}

	public void refreshView() {
		adapter.notifyDataSetChanged();
		// An empty adapter shows the hint text through showLoadError instead of the list.
		if (adapter.getCount() == 0) {
			showLoadError("点击右上角“添加”录制一段视频，随后可以将其发送到动态中", null);
		} else {
			hideLoading();
		}
	}

	public void reloadVideos() {
		adapter.setVideos(scanVideos());
		refreshView();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... msg) {
		// Only VIDEO_CLICK is handled, and msg[0] has to be the tapped VideoInfo.
		if (what == VideoAdapter.VIDEO_CLICK) {
			VideoInfo video = (VideoInfo) msg[0];
			if (selectMode) {
				Intent data = new Intent();
				data.putExtra("video", video.getPath());
				setResult(RESULT_OK, data);
				finish();
			} else {
				showOptions(video);
			}
		}
	}

	public void deleteVideo(VideoInfo videoInfo) {
		// The file is deleted first and the adapter entry is removed only after a successful
		// delete, so a failure leaves the list unchanged.
		if (deleteFile(videoInfo.getPath())) {
			adapter.removeVideoByPath(videoInfo.getPath());
			refreshView();
		} else {
			sendNoticeMessage("删除操作失败");
		}
	}

	public boolean renameVideo(VideoInfo videoInfo, String newName) {
		File file = new File(videoInfo.getPath());
		if (null != file && file.exists()) {
			try {
				// The new name keeps the mp4 extension so the next scan still lists it; an
				// existing target makes renameTo fail. Renamed, the entry points at the new file.
				File newFile = new File(ImageUtils.videoDir + newName + ".mp4");
				if (file.renameTo(newFile)) {
					videoInfo.setPath(newFile.getAbsolutePath());
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	public void promptRename(VideoInfo videoInfo) {
		InputDialog dialog = new InputDialog(this, "新文件名", "", new RenameCallback(this, videoInfo));
		dialog.show();
	}

	@Override
	public boolean deleteFile(String path) {
		File file = new File(path);
		if (null != file && file.exists()) {
			try {
				return file.delete();
			} catch (Exception e) {
			}
		}
		return false;
	}

	public void openEditor(VideoInfo videoInfo, boolean b) {
		Intent addVideo = new Intent(this, AddActivity.class);
		// When b is true the editor gets type "0", and when false it gets "1"; the video's path
		// goes in the "video" extra.
		addVideo.putExtra("type", b ? "0" : "1");
		addVideo.putExtra("video", videoInfo.getPath());
		startActivityForResult(addVideo, REQUEST_CODE_ADD_MSG);
	}

	public void confirmDelete(VideoInfo videoInfo) {
		// Only the confirm choice gets a listener, and VideoClickListener carries the video that
		// will be deleted.
		ConfirmDialog dialog = new ConfirmDialog(this, "删除", "确认删除？", "确认删除", new VideoClickListener(this, videoInfo), "取消", null);
		dialog.show();
	}

	public void showOptions(VideoInfo videoInfo) {
		// Offers five choices, and VideoMenuListener receives the video so it can act on whichever
		// choice is picked.
		SelectDialog d = new SelectDialog(this, "请选择", new String[] { "发送到班级分享", "发送到重要通知", "播放视频", "删除视频", "重命名" }, new VideoMenuListener(this,
				videoInfo));
		d.show();
	}

	public void setupListeners() {
		bindBackButton();
		bindClickListener(addButton);
	}

	public void findViews() {
		listView = (ListView) findViewById(R.id.listView);
		addButton = findViewById(R.id.buttonAdd);
	}
}
