/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launch extras, with an
 * optional description per image and a position counter. The static start methods build the
 * intent. onCreate reads it, sets up BitmapUtils and the inflater, then attaches a
 * PhotoPagerAdapter that builds every page at once and loads each image when the pager
 * instantiates that page. currentIndex is the state shared by the counter, the description panel
 * and the save actions. Saving copies the cached file to local storage. For users where
 * isUserTypeTwo holds, it can instead send an "addLifeRecord" request, and a successful reply
 * opens a dialog offering to view the growth record.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.req.AddMsgReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyView;

public class ShowImageActivity extends BaseActivity {
        /**
         * Position of the shown image. It starts from the "index" extra and is the page that the
         * save and description code act on.
         */
        int currentIndex;
        ArrayList<String> imageUrls;
        TextView indexText;
        ViewPager viewPager;
        private PhotoPagerAdapter adapter;
        private BitmapUtils bitmapUtils;
        private LayoutInflater inflater;

        private View saveButton;
        private View descPanel;
        private TextView descText;
        private ArrayList<View> pageViews;
        private TextView countText;
        private View countPanel;
        private TextView titleText;
        /**
         * Indexes already saved to local storage during this screen's life. Only the keys matter;
         * each one maps to itself.
         */
        private HashMap<Integer, Integer> savedPositions = new HashMap<Integer, Integer>();

        private ArrayList<String> descList;

        /**
         * Starts false, and updateDescView keeps the description panel hidden while it is false.
         */
        boolean descVisible = false;

        /**
         * Parallel to pageViews: entry i is the image view inside page i.
         */
        ArrayList<MyView> myViews;

        /**
         * A null URL is ignored. Otherwise the URL becomes a one-item list, opened at index 0 with
         * no descriptions.
         */
        public static void startSingle(Context context, String imgUrl) {
                if (imgUrl == null) {
                        return;
                }
                ArrayList<String> imgs = new ArrayList<String>();
                imgs.add(imgUrl);
                start(context, imgs, null, 0);
        }

        public static void start(Context context, final ArrayList<String> imgs,
        final ArrayList<String> descs, final int index) {
                // Nothing is launched for a null or empty list, so these helpers never open the
                // screen with zero pages.
                if (imgs == null || imgs.size() == 0) {
                        return;
                }
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("imgs", imgs);
                // descs may be null. onCreate then gets a null descList, and updateDescView keeps
                // the description panel hidden.
                intent.putExtra("descs", descs);
                intent.putExtra("index", index);
                context.startActivity(intent);
        }

        /**
         * Shows the description matching currentIndex only when descriptions are turned on and one
         * exists for that index. For example, with three images and two descriptions, index 2 is
         * out of range and the panel is hidden.
         */
        public void updateDescView() {
                if (!descVisible || descList == null || descList.size() == 0) {
                        descPanel.setVisibility(View.GONE);
                        return;
                }
                if (currentIndex >= 0 && currentIndex < descList.size()) {
                        descPanel.setVisibility(View.VISIBLE);
                        descText.setText(descList.get(currentIndex));
                } else {
                        descPanel.setVisibility(View.GONE);
                }
        }

        public static void startFromFirst(Context context, final ArrayList<String> imgs,
        final ArrayList<String> descs) {
                start(context, imgs, descs, 0);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                imageUrls = getIntent().getStringArrayListExtra("imgs");
                descList = getIntent().getStringArrayListExtra("descs");
                // A missing image list closes the screen before any view is built, because the
                // adapter needs the list.
                if (imageUrls == null) {
                        finish();
                        return;
                }
                currentIndex = getIntent().getIntExtra("index", 0);

                // BitmapUtils is set up before the adapter's pages start loading. The same black
                // drawable is shown both while an image loads and after a load fails.
                bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
                bitmapUtils.configDefaultLoadingImage(new ColorDrawable(Color.BLACK));
                bitmapUtils.configDefaultLoadFailedImage(new ColorDrawable(Color.BLACK));
                setContentView(R.layout.yzmm_activity_show_img);
                // The inflater must be set before findViews, because the PhotoPagerAdapter
                // constructor called there inflates one page per URL.
                inflater = LayoutInflater.from(this);
                findViews();
                setupViews();
                // Applied after findViews has attached the adapter, so the pager has pages to
                // select.
                viewPager.setCurrentItem(currentIndex);

                // The counter shows a 1-based position: opening 5 images at index 0 displays "1"
                // and "/5". A single image gets no counter and no page listener.
                if (imageUrls.size() > 1) {
                        countText.setText("/" + imageUrls.size());
                        indexText.setText((currentIndex + 1) + "");
                        viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
                } else {
                        // hide count panel
                        countPanel.setVisibility(View.GONE);
                }
        }

        public void findViews() {
                viewPager = (ViewPager) findViewById(R.id.viewPager);
                saveButton = findViewById(R.id.buttonSave);
                descPanel = findViewById(R.id.viewTextDesc);
                titleText = (TextView) findViewById(R.id.title_bar_text);
                countPanel = findViewById(R.id.viewCount);
                indexText = (TextView) findViewById(R.id.textViewIndex);
                descText = (TextView) findViewById(R.id.textViewTextDesc);
                countText = (TextView) findViewById(R.id.textViewCount);
                adapter = new PhotoPagerAdapter();
                viewPager.setAdapter(adapter);
        }

        public void setupViews() {
                bindBackButton();
                saveButton.setOnClickListener(this);
        }

        @Override
        public void onResume() {
                super.onResume();
        }

        @Override
        public void onPause() {
                super.onPause();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }

        /**
         * Sends the current image's URL as a one-item list in an "addLifeRecord" request, tagged
         * with the child and school ids held in YzmmAppUtils. The reply comes back through
         * onResponse.
         */
        public void addToGrowthRecord() {
                sendTextMessage(null, idSlot7);
                AddMsgReqData addMsgReqData = new AddMsgReqData();
                addMsgReqData.setChildId(YzmmAppUtils.childId);
                addMsgReqData.setSchoolId(YzmmAppUtils.schoolId);
                ArrayList<String> imgUrlList = new ArrayList<String>();
                imgUrlList.add(imageUrls.get(currentIndex));
                addMsgReqData.setImgUrlList(imgUrlList);
                BaseReq baseReq = new BaseReq("addLifeRecord", addMsgReqData);
                RequestManager.getInstance().sendRequest(this, baseReq, this);
        }

        public void showSaveOptions() {
                // The dialog lists these two choices in this order, and SaveOptionListener
                // receives the one picked.
                String choices[] = new String[] { "保存到成长档案", "保存到本地" };
                new SelectDialog(this, "选择", choices, new SaveOptionListener(this)).show();
        }

        /**
         * Copies the current image's disk-cache file through ImageUtils.saveImage and announces
         * the copy to the media scanner.
         */
        public void saveToLocal() {
                // A position already saved in this session is not copied again; the user only gets
                // a notice.
                if (savedPositions.containsKey(currentIndex)) {
                        sendNoticeMessage("图片已保存到内存卡的yzmm文件夹中");
                        return;
                }
                // check if there is existing in cache
                File file = bitmapUtils.getBitmapFileFromDiskCache(imageUrls.get(currentIndex));
                // A null result means BitmapUtils holds no cached copy of this URL. The save then
                // fails without trying to download the image.
                if (file == null) {
                        sendNoticeMessage("保存失败");
                        return;
                }
                // Marked before the copy and removed again below if saveImage returns null, so
                // only successful saves stay in the map.
                savedPositions.put(currentIndex, currentIndex);
                String filename = ImageUtils.saveImage(file);
                if (filename != null) {
                        Intent intent = new Intent();
                        // The scan broadcast asks the media scanner to index the new file so that
                        // gallery apps can list it.
                        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File f = new File(filename);
                        Uri uri = Uri.fromFile(f);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        sendNoticeMessage("图片已保存到SD卡yzmm文件夹中");
                } else {
                        savedPositions.remove(currentIndex);
                        sendNoticeMessage("保存失败");
                }
        }

        @Override
        public void onClick(View v) {
                if (v == saveButton) {
                        // Users for whom isUserTypeTwo holds get the choice dialog; everyone else
                        // saves straight to local storage.
                        if (isUserTypeTwo()) {
                                showSaveOptions();
                        } else {
                                saveToLocal();
                        }
                }
        }

        /**
         * Builds every page up front, one per URL, and keeps the pages in pageViews and myViews.
         * The pager then only adds and removes these existing views.
         */
        class PhotoPagerAdapter extends PagerAdapter {

                public PhotoPagerAdapter() {
                        pageViews = new ArrayList<View>();
                        myViews = new ArrayList<MyView>();
                        for (int i = 0; i < imageUrls.size(); i++) {
                                View view = inflater.inflate(R.layout.yzmm_item_myview, null);
                                pageViews.add(view);
                                MyView myView = (MyView) view.findViewById(R.id.myview);
                                myView.setOnClickListener(new ImageClickListener(this));
                                View progressBar = view.findViewById(R.id.progressBarLoading);
                                // The page's progress bar is stored as the image view's tag, so
                                // code holding only the MyView can reach it.
                                myView.setTag(progressBar);
                                myViews.add(myView);
                                // A one-second linear spin around the bar's centre that repeats
                                // without end. It starts here for every page, before that page's
                                // image is requested.
                                RotateAnimation animation = new RotateAnimation(0, 360,
                                                Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                animation.setDuration(1000);
                                animation.setFillAfter(true);
                                LinearInterpolator linearInterpolator = new LinearInterpolator();
                                animation.setInterpolator(linearInterpolator);
                                animation.setRepeatCount(Animation.INFINITE);
                                progressBar.startAnimation(animation);
                        }
                }

                @Override
                public int getCount() {
                        // Equals imageUrls.size(), because the constructor made one page per URL.
                        return pageViews.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                        // An identity check, because instantiateItem returns the page view itself
                        // as the key object.
                        return view == object ? true : false;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                        // Re-adds the cached page view. destroyItem only detached it, so the same
                        // view object is reused.
                        container.addView(pageViews.get(position));
                        // set net image
                        MyView imageView = myViews.get(position);
                        // The image is requested again each time the page is instantiated, and the
                        // result goes to an ImageLoadCallBack built with this adapter.
                        bitmapUtils.display(imageView, imageUrls.get(position), new ImageLoadCallBack(this));
                        return pageViews.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                        // The view stays in pageViews, so a later instantiateItem for this
                        // position can add it back.
                        container.removeView(pageViews.get(position));
                }

        }

        @Override
        public boolean onResponse(BaseResp baseResp) {
                // Called for every response, before the key check.
                hideWaiting();
                if ("addLifeRecord".equals(baseResp.getKey())) {
                        if (baseResp.isOk()) {
                                // Handed to dispatchMessage under idSlot51 instead of opening the
                                // dialog here.
                                sendMessage(idSlot51, new Object[] { baseResp });
                        } else {
                                sendNoticeMessage(baseResp.getRespMsg());
                        }
                }
                return false;
        }

        @Override
        public void dispatchMessage(int what, Object... values) {
                if (what == idSlot51) {
                        // Offers to open the growth record through ViewGrowthRecordListener; the
                        // cancel button gets a null listener.
                        ConfirmDialog confirmDialog = new ConfirmDialog(this, "保存成功",
                                        "图片已经成功保存到成长档案，是否需要前往查看?", "立即查看",
                                        new ViewGrowthRecordListener(this), "取消", null);
                        confirmDialog.show();
                }
        }

}
