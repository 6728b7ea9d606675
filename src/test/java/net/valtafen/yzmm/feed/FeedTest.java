/*
 * Exercises the class feed as principal, teacher and parents against the stub server. It covers
 * which shares and notices each user sees, the detail screen's like, reply and delete, share range
 * and readers, and posting shares, notices, videos and article links. Most steps click a view,
 * take the screen it starts with child, and wait with settle for the stub's replies before reading
 * texts or the server's tables. Some server rules are checked by posting straight to the API with
 * body, without any screen. The tall screen qualifier makes list views lay out enough rows for the
 * searched texts to exist as views. Robolectric gives no media store, camera, recorder or
 * clipboard content, so the tests supply it themselves.
 */
package net.valtafen.yzmm.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.activity.listener.DynamicActivity;
import net.valtafen.yzmm.activity.listener.DynamicDetailActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.activity.video.MyVideoListActivity;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

import stubserver.AppHost;

/** Class feed: browse, open, like, reply, delete, range, readers; post shares, notices and articles. */
@Config(qualifiers = "h2000dp")
public class FeedTest extends AppTestCase {
	/**
	 * Texts of the seeded posts: whether a user's feed contains each of them shows what that user
	 * may see.
	 */
	static final String SHARE2 = "小一班今天的手工课，孩子们做了漂亮的风车。";
	static final String NOTICE1 = "下周一起开始春季体检，请家长给孩子穿方便穿脱的衣服。";
	static final String SHARE3 = "中一班户外活动：拔河比赛。";
	static final String SHARE4 = "谢谢老师们的照顾！";

	/** A parent sees the class's shares and the school's notices, not other classes'; the principal picks 全园 or a class. */
	@Test
	public void browseClassAndSchoolFeed() throws Exception {
		DynamicActivity feed = feed("13800000003");
		List<String> t = texts(feed);
		assertTrue(t.toString(), t.contains(SHARE2) && t.contains(NOTICE1) && t.contains(SHARE4) && !t.contains(SHARE3));
		// A parent gets no class picker.
		assertEquals(View.GONE, feed.findViewById(R.id.viewClass).getVisibility());

		feed = feed("13800000001");
		t = texts(feed);
		assertTrue(t.toString(), t.contains("全园") && t.contains(SHARE2) && t.contains(SHARE3));
		// The principal's picker opens a separate screen listing 全园 and each class.
		click(feed.findViewById(R.id.viewClass));
		Activity classes = child(feed);
		settle(1000);
		assertTrue(texts(classes).contains("全园"));
		clickText(classes.getWindow().getDecorView(), "中一班");
		back(feed, classes);
		t = texts(feed);
		// Choosing a class narrows the feed to that class's shares plus the school-wide notice.
		assertTrue(t.toString(), t.contains("中一班") && t.contains(SHARE3) && t.contains(NOTICE1) && !t.contains(SHARE2));
	}

	/** A teacher opens a share, likes it, replies, and deletes a parent's reply. */
	@Test
	public void openLikeReplyAndDeleteReply() throws Exception {
		DynamicActivity feed = feed("13800000002");
		clickText(feed.getWindow().getDecorView(), SHARE2);
		// The detail screen loads its share, likes and replies from the server before it is
		// checked.
		Activity detail = follow(feed, 1500);
		assertTrue(detail instanceof DynamicDetailActivity);
		assertTrue(texts(detail).contains("风车真好看！"));
		click(detail.findViewById(R.id.viewGood));
		settle(1500);
		// The one like already stored plus the teacher's makes two.
		assertEquals(2, server.table("shareAgrees").size());
		assertTrue(texts(detail).toString(), texts(detail).contains("王小明妈妈, 刘老师  觉得很赞"));

		((EditText) detail.findViewById(R.id.editTextMsg)).setText("下次做小灯笼");
		click(detail.findViewById(R.id.buttonSend));
		settle(1500);
		assertEquals("下次做小灯笼", last("shareReplies").get("replyContent"));
		assertTrue(texts(detail).contains("下次做小灯笼"));

		// Each reply's delete button sits in that reply's list row, so the row is found from the
		// reply text first.
		View row = row(findIn(detail.getWindow().getDecorView(), "风车真好看！"));
		click(row.findViewById(R.id.buttonDelete));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		settle(1500);
		// Only the reply just sent remains.
		assertEquals(1, server.table("shareReplies").size());
		assertFalse(texts(detail).contains("风车真好看！"));
	}

	/** Only the author or the principal may delete a share; the author deletes hers and the feed drops it. */
	@Test
	public void deleteShare() throws Exception {
		loginAs("13800000004");
		// The account switches to another user, and the app's static user id is set to follow,
		// before the delete is posted directly.
		post("selectUser", body("userId", "5"));
		YzmmAppUtils.userId = "5";
		JSONObject other = post("deleteShare", body("shareId", "4"));
		// The server refuses to delete a share the user neither wrote nor runs as principal.
		assertEquals("只有园长或发布者可以操作", other.getString("respMsg"));
		DynamicActivity feed = feed("13800000003");
		clickText(feed.getWindow().getDecorView(), SHARE2);
		Activity detail = child(feed);
		settle(1500);
		// This parent did not write SHARE2, so the detail screen hides 删除.
		assertEquals(View.GONE, detail.findViewById(R.id.viewDelete).getVisibility());
		detail.finish();
		clickText(feed.getWindow().getDecorView(), SHARE4);
		detail = child(feed);
		settle(1500);
		click(detail.findViewById(R.id.viewDelete));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		settle(1500);
		assertTrue(detail.isFinishing());
		// One row fewer in shares.
		assertEquals(3, server.table("shares").size());
		back(feed, detail);
		assertFalse(texts(feed).contains(SHARE4));
	}

	/** Opened from a push by its id, the teacher's own share offers 删除 once it loads; she deletes it. */
	@Test
	public void deleteOwnShareOpenedFromPush() throws Exception {
		loginAs("13800000002");
		// type 3 with an id opens that share's detail directly from the main screen, as a push
		// does.
		Activity main = open(MainActivity.class, new Intent().putExtra("type", 3).putExtra("id", "2"));
		Activity detail = child(main);
		settle(1000);
		assertTrue(texts(detail).contains(SHARE2));
		click(detail.findViewById(R.id.viewDelete));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		settle(1500);
		assertTrue(detail.isFinishing());
		// Share 2 is gone from the server.
		assertEquals(null, row("shares", "id", 2));
	}

	/** The author widens her class share to the whole school; another class then sees it. */
	@Test
	public void setShareRange() throws Exception {
		DynamicActivity feed = feed("13800000002");
		assertTrue(texts(feed).contains("仅本班可见"));
		clickText(feed.getWindow().getDecorView(), "仅本班可见");
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "全园可见");
		settle(1500);
		// Choosing 全园可见 is sent at once and stored as shareRange 2.
		assertEquals(2, server.table("shares").get(1).getIntValue("shareRange"));
		assertTrue(texts(feed).contains("全园可见"));
		feed = feed("13800000004");
		List<String> t = texts(feed);
		// A user of another class now sees the widened share, but still not SHARE4.
		assertTrue(t.toString(), t.contains(SHARE2) && t.contains(SHARE3) && !t.contains(SHARE4));
	}

	/** Staff see who read a notice and who has not. */
	@Test
	public void readersOfNotice() throws Exception {
		DynamicActivity feed = feed("13800000001");
		clickText(feed.getWindow().getDecorView(), NOTICE1);
		Activity detail = child(feed);
		settle(1500);
		click(detail.findViewById(R.id.viewReaded));
		Activity readers = child(detail);
		settle(500);
		List<String> t = texts(readers);
		// The read list holds only the teacher; the unread list counts three and leaves her out.
		assertTrue(t.toString(), t.contains("刘老师") && !t.contains("王小明妈妈"));
		click(detail.findViewById(R.id.viewUserNotReceived));
		Activity unread = child(detail);
		settle(2000);
		t = texts(unread);
		assertTrue(t.toString(), t.contains("未读人员(3)") && t.contains("李朵朵爸爸") && t.contains("李老师")
				&& t.contains("王小明妈妈") && !t.contains("刘老师"));
	}

	/** A parent opens a share's picture full size and saves it to the phone. */
	@Test
	public void viewPictureAndSave() throws Exception {
		DynamicActivity feed = feed("13800000003");
		View row = row(findIn(feed.getWindow().getDecorView(), SHARE2));
		click(row.findViewById(R.id.imageView2));
		Activity viewer = child(feed);
		settle(1500);
		// Clicking the second picture opens the viewer at 2 of 2.
		assertTrue(texts(viewer).toString(), texts(viewer).contains("2") && texts(viewer).contains("/2"));
		click(viewer.findViewById(R.id.buttonSave));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到本地");
		assertEquals("图片已保存到SD卡yzmm文件夹中", ShadowToast.getTextOfLatestToast());
		File saved = null;
		// Saving broadcasts a media scan for the written file, and the last such broadcast gives
		// its path. If none was sent, saved stays null and the length check below fails.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(i.getAction())) {
				saved = new File(i.getData().getPath());
			}
		}
		// The saved file has the same length as splash.png among the stub's files, so the whole
		// picture was written.
		assertEquals(new File("stubs/files/splash.png").length(), saved.length());
	}

	/** A parent posts a class share with two pictures from the phone: uploaded, stored with addMsg, shown in the feed. */
	@Test
	public void postClassShareWithPictures() throws Exception {
		// Created under the authority media, which is MediaStore's, so the app's image queries
		// reach Media.
		Robolectric.buildContentProvider(Media.class).create("media");
		// Two pictures copied onto the phone become the media store's rows.
		Media.paths = new String[] { copyFile("child.png", "a.png"), copyFile("splash.png", "b.png") };
		DynamicActivity feed = feed("13800000003");
		click(feed.findViewById(R.id.buttonAdd));
		View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// A parent is offered 文章分享 but not 重要通知.
		assertTrue(findIn(types, "文章分享") != null && findIn(types, "重要通知") == null);
		clickText(types, "班级分享");
		Activity add = child(feed);
		assertTrue(texts(add).contains("发送班级分享"));
		// Each added picture shows a × to remove it; there are none yet.
		assertEquals(0, Collections.frequency(texts(add), "×"));
		click(add.findViewById(R.id.buttonInsertPic));
		Activity albums = child(add);
		settle(500);
		assertTrue(texts(albums).contains("2张"));
		ListView list = (ListView) albums.findViewById(R.id.listView);
		// The first album row opens that album's picture grid.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity grid = child(albums);
		settle(500);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		cells.performItemClick(cells.getChildAt(0), 0, 0);
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		// The button counts the selected pictures against the limit of 50.
		clickText(grid.getWindow().getDecorView(), "完成(2/50)");
		back(albums, grid);
		back(add, albums);
		settle(1500);
		// Both picked pictures now show on the post screen.
		assertEquals(2, Collections.frequency(texts(add), "×"));
		((EditText) add.findViewById(R.id.editTextMessage)).setText("周末去了动物园");
		click(add.findViewById(R.id.buttonAdd));
		// runService and settle finish the sending before the server is checked.
		runService();
		settle(1000);
		JSONObject share = last("shares");
		assertEquals("周末去了动物园", share.get("message"));
		assertEquals("1", share.get("classId"));
		assertEquals(2, share.getJSONArray("imgList").size());
		assertEquals("3", last("files").get("ownerid"));
		// The stored picture address answers 200, so the file itself was uploaded.
		assertEquals(200, get(share.getJSONArray("imgList").getString(1)));
		assertTrue(add.isFinishing());
		// the feed reloaded on SEND_SUCCESS_ACTION
		assertTrue(texts(feed).contains("周末去了动物园"));
	}

	/** A teacher posts an important notice with a recorded voice clip. */
	@Test
	public void teacherPostsNoticeWithVoice() throws Exception {
		DynamicActivity feed = feed("13800000002");
		click(feed.findViewById(R.id.buttonAdd));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重要通知");
		Activity add = child(feed);
		assertTrue(texts(add).contains("发送重要通知"));
		click(add.findViewById(R.id.buttonAddVoice));
		GetVoiceActivity voice = (GetVoiceActivity) child(add);
		click(voice.findViewById(R.id.buttonRecord));
		// voicePath is private, so it is read by reflection to learn where the recording is looked
		// for.
		Field path = GetVoiceActivity.class.getDeclaredField("voicePath");
		path.setAccessible(true);
		// the recorder is a shadow: the clip it would write
		java.nio.file.Files.write(new File((String) path.get(voice)).toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		// After 1.6 seconds the timer shows 00:01, which is stored below as voiceTime 1.
		settle(1600);
		assertTrue(texts(voice).contains("00:01"));
		click(voice.findViewById(R.id.buttonRecord));
		back(add, voice);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("明天停水，请自带水杯");
		click(add.findViewById(R.id.buttonAdd));
		runService();
		settle(1000);
		JSONObject notice = last("shares");
		// msgType 1 is the important notice.
		assertEquals("1", notice.get("msgType"));
		assertEquals("1", notice.get("voiceTime"));
		// The voice file is served by the stub server.
		assertEquals(200, get(notice.getString("voiceUrl")));
		back(feed, add);
		assertTrue(texts(feed).contains("明天停水，请自带水杯"));
	}

	/** A teacher records a short video in 我的视频, renames it and sends it to the class feed. */
	@Test
	public void recordVideoAndShare() throws Exception {
		loginAs("13800000002");
		ImageUtils.makeDirs();
		// the phone's back camera and the profile it records with
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera 0 is registered as a back camera so the recording screen can open it.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
				30, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 720, 480, 3, 96000, 44100, 1));
		Activity videos = open(MyVideoListActivity.class, null);
		click(videos.findViewById(R.id.buttonAdd));
		Activity camera = child(videos);
		click(camera.findViewById(R.id.camera_video_begin_btn));
		// Starting a recording shows the stop button.
		assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_video_end_btn).getVisibility());
		// the recorder is a shadow: the clip it would write, and its first frame
		String path = camera.getIntent().getStringExtra("video");
		java.nio.file.Files.write(new File(path).toPath(), new byte[] { 0, 0, 0, 24, 102, 116, 121, 112 });
		// under its name and the name it gets below
		for (String p : new String[] { path, ImageUtils.videoDir + "早操.mp4" }) {
			ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "80");
			ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
			ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
			ShadowMediaMetadataRetriever.addFrame(p, 1000000,
					BitmapFactory.decodeFile(copyFile("splash.png", "frame.png")));
		}
		click(camera.findViewById(R.id.camera_video_end_btn));
		back(videos, camera);
		// An 8-byte clip rounds to 0.00 megabytes.
		assertTrue(texts(videos).toString(), texts(videos).contains("大小: 0.00M"));
		String name = new File(path).getName();
		clickText(videos.getWindow().getDecorView(), name);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重命名");
		// input fills the rename prompt, and the list then shows the file as 早操.mp4.
		input("早操");
		clickText(videos.getWindow().getDecorView(), "早操.mp4");
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送到班级分享");
		Activity add = child(videos);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("小一班的早操");
		click(add.findViewById(R.id.buttonAdd));
		runService();
		settle(1000);
		JSONObject share = last("shares");
		assertEquals("小一班的早操", share.get("message"));
		assertTrue(share.getString("videoUrl").endsWith(".mp4"));
		// The video's first-frame picture was uploaded and is served.
		assertEquals(200, get(share.getString("videoImg")));
	}

	/** A copied link is shared as an article with the title the server reads from the page. */
	@Test
	public void shareArticleLink() throws Exception {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds a page on the stub server, and the article screen shows that page's
		// title.
		cm.setPrimaryClip(ClipData.newPlainText(null, server.url() + "/files/article.html"));
		DynamicActivity feed = feed("13800000003");
		click(feed.findViewById(R.id.buttonAdd));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文章分享");
		Activity article = child(feed);
		settle(1500);
		assertTrue(texts(article).contains("幼儿春季饮食指南"));
		((EditText) article.findViewById(R.id.editTextMsg)).setText("值得一看");
		click(article.findViewById(R.id.viewOK));
		settle(1500);
		JSONObject share = last("shares");
		// Articles are stored as msgType 9 in the poster's class, 1.
		assertEquals("9", share.get("msgType"));
		assertEquals("幼儿春季饮食指南", share.get("title"));
		assertEquals("1", share.get("classId"));
		back(feed, article);
		assertTrue(texts(feed).contains("幼儿春季饮食指南"));
	}

	/** Rules: nothing to post, a parent's notice, a file never uploaded, a reply without text, no link copied. */
	@Test
	public void postingRules() throws Exception {
		loginAs("13800000003");
		Intent type0 = new Intent().putExtra("type", "0");
		Activity add = open(net.valtafen.yzmm.activity.listener.AddActivity.class, type0);
		click(add.findViewById(R.id.buttonAdd));
		// An empty post is refused in the app, before any request is made.
		assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
		// The rules from here on are the server's, checked by posting to it directly.
		assertEquals("家长不能发布重要通知", post("addMsg", body("msgType", "1", "message", "x")).getString("respMsg"));
		assertEquals("文件不存在，请重新上传",
				post("addMsg", body("message", "x", "voiceUrl", server.url() + "/files/none.amr")).getString("respMsg"));
		assertEquals("只能发布到本班", post("addMsg", body("message", "x", "classId", "2")).getString("respMsg"));
		assertEquals("回复内容不能为空", post("replyShare", body("shareId", "2", "replyMsg", " ")).getString("respMsg"));
		// A share from another class cannot be read by this parent.
		assertEquals("无权查看该动态", post("queryShareDetail", body("shareId", "3")).getString("respMsg"));
		int shares = server.table("shares").size();
		Activity article = open(net.valtafen.yzmm.activity.listener.ArticleShareActivity.class, null);
		settle(300);
		// With nothing on the clipboard, the screen says so and posts nothing.
		assertTrue(texts(article).contains("您暂未复制要分享的文章链接，请先复制链接！"));
		assertEquals(shares, server.table("shares").size());
	}

	// ---- helpers

	/** Logs in and opens the 动态 tab (Robolectric keeps a TabActivity's tabs as specs: opened as the tab would). */
	private DynamicActivity feed(String mobile) throws Exception {
		TabActivity main = (TabActivity) loginAs(mobile);
		Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(main.getTabHost())
				.getSpecByTag("动态"))).getContentAsIntent();
		DynamicActivity feed = (DynamicActivity) AppHost.open(tab);
		// Waits for the feed's first load.
		settle(1500);
		return feed;
	}

	private JSONObject body(String... kv) {
		JSONObject o = new JSONObject();
		// Arguments are key and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < kv.length; i += 2) {
			o.put(kv[i], kv[i + 1]);
		}
		return o;
	}

	private int get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Only the status code is read; the body is never fetched.
		int code = c.getResponseCode();
		c.disconnect();
		return code;
	}

	/** The phone's media store: the pictures in paths, all in album "Camera". */
	public static class Media extends QueryProvider {
		/**
		 * Static, so it is shared by every instance and kept until it is reassigned; while empty,
		 * queries return no rows.
		 */
		static String[] paths = new String[0];

		/**
		 * Every query returns all the paths, each in album Camera, whatever its selection or
		 * order. Each row's two values fill the projection's columns in order, so MatrixCursor
		 * throws unless the projection names exactly two.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (String p : paths) {
				c.addRow(new Object[] { p, "Camera" });
			}
			return c;
		}
	}

	/** The list row the view is in. */
	private View row(View v) {
		// Climbs the parents until the next one is a list view; a view inside no list runs off the
		// view tree and the walk fails.
		while (!(v.getParent() instanceof android.widget.AbsListView)) {
			v = (View) v.getParent();
		}
		return v;
	}
}
