/*
 * Sends user posts to the server in the background: messages, topics, topic replies, cookbooks and
 * homework feedback. start4 packs the request data and attachment paths into an Intent and starts
 * the service. onStart passes that Intent to handleIntent, which uses the "key" extra to choose
 * between sending the request directly through RequestManager and running an ImageUploadTask. The
 * task uploads images, or else a voice file, or else a video with its thumbnail, writes the
 * returned URLs into the request data and then sends it. Each outcome is reported through a
 * broadcast with action net.valtafen.yzmm.SEND_SUCCESS_ACTION that carries "key" and "success".
 */
package net.valtafen.yzmm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddMsgReqData;
import net.valtafen.yzmm.bean.req.AddUserTopicReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.CommitCookbookReqData;
import net.valtafen.yzmm.bean.req.CommitTopicReplyReqData;
import net.valtafen.yzmm.bean.req.FeedBackHomeWorkReqData;
import net.valtafen.yzmm.bean.req.MultiMediaReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.http.upload.FileUploader;
import net.valtafen.yzmm.http.upload.UploadListener;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ImageSenderService extends Service {
    /**
     * Both IDs are taken from the shared counter BaseActivity.defaultValue while this class
     * initializes, in textual order, so each gets its own value from that counter.
     */
    public static final int FIRST_NOTIFY_ID = BaseActivity.defaultValue++;
    public static final int SECOND_NOTIFY_ID = BaseActivity.defaultValue++;
    /**
     * Created again on every start command in onStart, after handleIntent has already run for that
     * command.
     */
    private DbUtils dbUtils;

    /**
     * Does nothing when data is null. The "key" extra later decides which request class
     * handleIntent casts "req" back to, so data's runtime class must match the key. For example,
     * key "commitCookbook" needs a CommitCookbookReqData.
     */
    static public void start4(Context context, BaseReqData data, ArrayList<String> files, String video, String videoImage, String voice, String key) {
        if (data != null) {
            Intent service = new Intent(context, ImageSenderService.class);
            service.putExtra("req", data);
            service.putExtra("files", files);
            service.putExtra("video", video);
            service.putExtra("videoImage", videoImage);
            service.putExtra("key", key);
            service.putExtra("voice", voice);
            context.startService(service);
        }
    }

    /**
     * Each call starts a new thread and returns at once. The result comes back later through the
     * task's UploadListener callbacks.
     */
    public void startUpload(String key, MultiMediaReqData req, ArrayList<String> files, String video, String videoImage, String voice) {
        ImageUploadTask task = new ImageUploadTask(key, req, files, video, videoImage, voice);
        new Thread(task).start();
    }

    /**
     * A null intent is ignored. Each branch uploads first only when its attachment test passes and
     * otherwise sends the request as is. For "addUserTopic" and "commitCookbook", only a non-empty
     * image list counts, so a voice or video alone is sent without being uploaded.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            ArrayList<String> files = intent.getStringArrayListExtra("files");
            String video = intent.getStringExtra("video");
            String videoImg = intent.getStringExtra("videoImage");
            String voice = intent.getStringExtra("voice");
            String key = intent.getStringExtra("key");

            if ("addUserTopic".equals(key)) {
                AddUserTopicReqData addReq = (AddUserTopicReqData) intent.getSerializableExtra("req");
                if (files != null && files.size() > 0) {
                    startUpload("addUserTopic", addReq, files, video, videoImg, voice);
                } else {
                    BaseReq req = new BaseReq(key, addReq);
                    RequestManager.getInstance().sendRequest(this, req, new SendResultCallback("addUserTopic"));
                }
            } else if ("feedbackHomework".equals(key)) {
                FeedBackHomeWorkReqData addReq = (FeedBackHomeWorkReqData) intent.getSerializableExtra("req");
                // && binds tighter than ||, so this reads as: images present, or both video and
                // thumbnail non-null, or voice non-null. For example, a voice file with no images
                // still goes through the upload path.
                if (files != null && files.size() > 0 || (video != null && videoImg != null) || voice != null) {
                    startUpload("feedbackHomework", addReq, files, video, videoImg, voice);
                } else {
                    BaseReq req = new BaseReq(key, addReq);
                    RequestManager.getInstance().sendRequest(this, req, new SendResultCallback("feedbackHomework"));
                }
            } else if ("commitTopicReply".equals(key)) {
                CommitTopicReplyReqData addReq = (CommitTopicReplyReqData) intent.getSerializableExtra("req");
                if (files != null && files.size() > 0 || (video != null && videoImg != null) || voice != null) {
                    startUpload("commitTopicReply", addReq, files, video, videoImg, voice);
                } else {
                    BaseReq req = new BaseReq(key, addReq);
                    RequestManager.getInstance().sendRequest(this, req, new SendResultCallback("commitTopicReply"));
                }
            } else if ("commitCookbook".equals(key)) {
                CommitCookbookReqData addReq = (CommitCookbookReqData) intent.getSerializableExtra("req");
                if (files != null && files.size() > 0) {
                    startUpload("commitCookbook", addReq, files, video, videoImg, voice);
                } else {
                    BaseReq req = new BaseReq(key, addReq);
                    RequestManager.getInstance().sendRequest(this, req, new SendResultCallback("commitCookbook"));
                }
            } else {
                // Handles every other key, including a null key, and expects "req" to be an
                // AddMsgReqData.
                AddMsgReqData addReq = (AddMsgReqData) intent.getSerializableExtra("req");
                if (files != null && files.size() > 0 || (video != null && videoImg != null) || voice != null) {
                    // The raw key is kept as the task's requestKey, but after a successful upload
                    // the request name is chosen again from msgType in onUploadComplete.
                    startUpload(key, addReq, files, video, videoImg, voice);
                } else {
                    BaseReq req;
                    SendResultCallback callback;
                    // msgType "3" maps to postHomework, "2" maps to addLifeRecord, and any other
                    // value, including null, maps to addMsg. onUploadComplete uses the same
                    // mapping.
                    if ("3".equals(addReq.getMsgType())) {
                        req = new BaseReq("postHomework", addReq);
                        callback = new SendResultCallback("postHomework");
                    } else if ("2".equals(addReq.getMsgType())) {
                        req = new BaseReq("addLifeRecord", addReq);
                        callback = new SendResultCallback("addLifeRecord");
                    } else {
                        req = new BaseReq("addMsg", addReq);
                        callback = new SendResultCallback("addMsg");
                    }
                    RequestManager.getInstance().sendRequest(this, req, callback);
                }
            }
        }
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        handleIntent(intent);
        dbUtils = DbUtils.create(this);
    }

    /**
     * Reports a server response as a broadcast tagged with the request name. Success and failure
     * use the same action, and only the "success" extra and the attached "resp" tell them apart.
     */
    class SendResultCallback implements ResponseListener {

        private String requestKey;

        public SendResultCallback(String requestKey) {
            this.requestKey = requestKey;
        }

        @Override
        public boolean onResponse(BaseResp result) {
            if (result.isOk()) {
                Intent successed = new Intent("net.valtafen.yzmm.SEND_SUCCESS_ACTION");
                successed.putExtra("key", this.requestKey);
                successed.putExtra("success", true);
                successed.putExtra("resp", result);
                ImageSenderService.this.sendBroadcast(successed);
            } else {
                Intent successed = new Intent("net.valtafen.yzmm.SEND_SUCCESS_ACTION");
                successed.putExtra("key", this.requestKey);
                successed.putExtra("success", false);
                successed.putExtra("resp", result);
                ImageSenderService.this.sendBroadcast(successed);
            }
            return false;
        }
    }

    /**
     * Works as both the thread body and the upload listener. run() registers this task with
     * FileUploader, and the uploader then calls onUploadComplete or onUploadFailed on this same
     * object.
     */
    public class ImageUploadTask implements Runnable, UploadListener {

        private String requestKey;
        private MultiMediaReqData reqData;
        private ArrayList<String> imageList;
        private String videoPath;
        private String videoImagePath;
        private String voicePath;

        public ImageUploadTask(String requestKey, MultiMediaReqData reqData, ArrayList<String> imageList, String videoPath, String videoImagePath, String voicePath) {
            super();
            this.requestKey = requestKey;
            this.reqData = reqData;
            this.imageList = imageList;
            this.videoPath = videoPath;
            this.videoImagePath = videoImagePath;
            this.voicePath = voicePath;
        }

        @Override
        public void onUploadFailed() {
            // This broadcast has no "resp" extra, unlike the ones from SendResultCallback, so
            // receivers must handle a missing response.
            Intent fail = new Intent("net.valtafen.yzmm.SEND_SUCCESS_ACTION");
            fail.putExtra("key", this.requestKey);
            fail.putExtra("success", false);
            ImageSenderService.this.sendBroadcast(fail);
        }

        @Override
        public void onUploadComplete(ArrayList<String> succeeded) {
            // The order images, then voice, then video matches the order in run(), so succeeded
            // holds the URLs of whatever was actually uploaded.
            if (imageList != null && imageList.size() > 0) {
                // These three keys store the image URLs through setImgList, and every other key
                // uses setImgUrlList.
                if (requestKey.equals("commitTopicReply") || requestKey.equals("commitCookbook")|| requestKey.equals("addUserTopic")) {
                    reqData.setImgList(succeeded);
                } else {
                    reqData.setImgUrlList(succeeded);
                }

            } else if (!StringUtils.isEmpty(voicePath)) {
                reqData.setVoiceUrl(succeeded.get(0));
            } else if (!StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(videoImagePath))
            {
                // Index 0 is read as the video URL and index 1 as the thumbnail URL, the order in
                // which run() added the two paths.
                reqData.setVideoUrl(succeeded.get(0));
                reqData.setVideoImg(succeeded.get(1));
            }
            BaseReq req;
            SendResultCallback callback;
            // The request name comes from reqData's runtime class, not from requestKey. Any class
            // not matched here is sent as "feedbackHomework".
            if (reqData instanceof AddMsgReqData) {
                AddMsgReqData addMsgReqData = (AddMsgReqData) reqData;
                if ("3".equals(addMsgReqData.getMsgType())) {
                    req = new BaseReq("postHomework", addMsgReqData);
                    callback = new SendResultCallback("postHomework");
                } else if ("2".equals(addMsgReqData.getMsgType())) {
                    req = new BaseReq("addLifeRecord", addMsgReqData);
                    callback = new SendResultCallback("addLifeRecord");
                } else {
                    req = new BaseReq("addMsg", addMsgReqData);
                    callback = new SendResultCallback("addMsg");
                }
            } else if (reqData instanceof CommitTopicReplyReqData) {
                req = new BaseReq("commitTopicReply", reqData);
                callback = new SendResultCallback("commitTopicReply");
            } else if (reqData instanceof CommitCookbookReqData) {
                req = new BaseReq("commitCookbook", reqData);
                callback = new SendResultCallback("commitCookbook");
            } else if (reqData instanceof AddUserTopicReqData) {
                req = new BaseReq("addUserTopic", reqData);
                callback = new SendResultCallback("addUserTopic");
            } else {
                req = new BaseReq("feedbackHomework", reqData);
                callback = new SendResultCallback("feedbackHomework");
            }
            RequestManager.getInstance().sendRequest(ImageSenderService.this, req, callback);
        }

        @Override
        public void run() {
            // Every upload is tagged with the current user id as "ownerid".
            FileUploader u = new FileUploader(ImageSenderService.this).addParam("ownerid", YzmmAppUtils.userId).setListener(this);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ownerid",YzmmAppUtils.userId);
            // When none of these branches matches, upload() is never called, so neither listener
            // method runs and no broadcast is sent for this task.
            if (imageList != null && imageList.size() > 0) {
                YzmmAppUtils.writeDebugLog("开始上传图片...");
                u.setFilePaths(imageList).upload();
            } else if (!StringUtils.isEmpty(voicePath)) {
                YzmmAppUtils.writeDebugLog("开始上传语音...");
                u.addFilePath(voicePath).upload();
            } else if (!StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(videoImagePath)) {
                YzmmAppUtils.writeDebugLog("开始视频及缩略图...");
                u.addFilePath(videoPath).addFilePath(videoImagePath).setListener(this).upload();
            }
        }
    }
}
