/*
 * Implements AdInterface for rewarded video on TTAdSdk with mediation enabled. Init reads the app
 * settings, registers position names mapped to ad code ids, then initializes and starts the SDK
 * and reports the outcome to the listener. LoadRewardVideo and ShowRewardVideo look up the code
 * for a named position, reuse or create one AdRequest per code, and post it to a main-looper
 * handler that loads or shows it. Load results and show events return to the listener as JSON
 * carrying Id, Status and Message. SetListener must be called before Init and before any request,
 * because every report goes through mListener.
 */
package com.talviRel.gromore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.talviRel.core.AdInterface;
import com.talviRel.core.AdListener;
import com.talviRel.core.AdRequest;

import java.util.Dictionary;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeAdInterface implements AdInterface {
    public static String TAG = "TTMediationSDK";
    private Application mApplication;
    private Activity mActivity;
    private AdListener mListener;
    private String mUserId;
    private String mChannel;
    private final int REQ_LOAD_VIDEO = 1001;
    private final int REQ_SHOW_VIDEO = 1002;

    /**
     * Maps a position name to an ad code id; when a name is registered twice, the first mapping is
     * kept.
     */
    private Dictionary<String, String> mAdPositions = new Hashtable<>();
    /**
     * Holds one AdRequest per code id, reused across loads and shows. Positions that share a code
     * share one request, and its Position field holds whichever caller set it last.
     */
    private final Dictionary<String, AdRequest> mRequests = new Hashtable<>();

    public RuntimeAdInterface(){
    }
    @Override
    public void SetListener(AdListener listener) {
        mListener = listener;
    }
    @Override
    public void Init(Application application, Activity activity, JSONObject params) {
        mApplication = application;
        mActivity = activity;
        try {
            String appId = params.getString("AppId");
            String appName = params.getString("AppName");
            String adPositions = params.getString("Positions");
            boolean debug = params.getBoolean("DebugEnable");
            params.getBoolean("RequestPermissions");

            AddPositions(adPositions);

            TTAdSdk.init(mApplication, new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .customController(GetTTCustomController())
                    .useMediation(true)
                    .supportMultiProcess(true)
                    .debug(debug)
                    .build());

            // Success reports Code 0 and failure reports Code 1; the SDK's own failure code and
            // message are not passed on, and Data is always empty.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    InitCallback(0, "", "初始化成功");
                    Log.d(TAG, "初始化成功");
                }
                @Override
                public void fail(int code, String message) {
                    InitCallback(1, "", "初始化失败");
                    Log.d(TAG, "初始化失败");
                }

            });
        }catch (JSONException e){
            InitCallback(1, "", "初始化失败");
            Log.e(TAG, e.getMessage());
        }
    }
    /**
     * In UnityGame this listener call feeds InitAdCallback, which waits for the SDK result as
     * well.
     */
    private void InitCallback(int code ,String data,String message) {
        try {
            JSONObject res = new JSONObject();
            res.put("Code", code);
            res.put("Data", data);
            res.put("Message", message);
            mListener.InitCallback(res);
        } catch (JSONException ignored) { }
    }
    // Every privacy setting keeps the SDK default
    private TTCustomController GetTTCustomController(){
        return new TTCustomController() {
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }
            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }
            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }
            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {

                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }
                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }


                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }
    /**
     * Expects "name:code" pairs separated by commas; for example, "reward:123,bonus:456" registers
     * reward→123 and bonus→456.
     */
    private void AddPositions(String positions){
        String[] entries = positions.split(",");
        if(entries != null && entries.length > 0)
        {
            for (int i = 0; i < entries.length; i++) {
                String[] pair = entries[i].split(":");
                AddPosition(pair[0], pair[1]);
            }
        }
    }
    /**
     * On a duplicate name the first code stays and the new one is only logged.
     */
    private void AddPosition(String position, String code){
        if(mAdPositions.get(position) == null){
            mAdPositions.put(position, code);
        }else{
            Log.d(TAG, "重复添加广告位->" + position);
        }
    }
    /**
     * Builds {"Id":position,"Status":status,"Message":message}; Id is the position name, not the
     * code id.
     */
    private void ShowCallback(String position,String status, String message) {
        try {
            JSONObject res = new JSONObject();
            res.put("Id", position);
            res.put("Status", status);
            res.put("Message", message);
            mListener.ShowAdCallback(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void LoadCallback(String position,String status, String message) {
        try {
            JSONObject res = new JSONObject();
            res.put("Id", position);
            res.put("Status", status);
            res.put("Message", message);
            mListener.LoadAdCallback(res);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows only when the request is marked loaded, holds an ad, and the mediation manager reports
     * ready. Otherwise it drops the ad reference and reports OnShowBeforeLoad, so the caller must
     * load again. Every show attaches a new listener, and request.Position is read at the time of
     * each event.
     */
    private void ShowVideoAd(AdRequest request){
        TTRewardVideoAd ad = null;
        if(request.Ad != null)
        {
            ad = (TTRewardVideoAd)request.Ad;
        }
        if(!request.Loaded || ad == null || !ad.getMediationManager().isReady()) {
            Log.d(TAG, "OnShowBeforeLoad->" +  request.Code);
            request.Ad = null;
            ShowCallback(request.Position, "OnShowBeforeLoad", "广告未加载");
            return;
        }
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                ShowCallback(request.Position,"OnShow","");
            }

            @Override
            public void onAdVideoBarClick() {
                ShowCallback(request.Position,"OnClick","");
            }

            @Override
            public void onAdClose() {
                ShowCallback(request.Position,"OnClose","");
            }

            @Override
            public void onVideoComplete() {
                ShowCallback(request.Position,"OnComplete", "");
            }

            @Override
            public void onVideoError() {
                ShowCallback(request.Position,"OnError","");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMessage) {
            }
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Message is "Ok" only for a valid reward and empty otherwise; onRewardVerify
                // above reports nothing.
                ShowCallback(request.Position, "OnReward",isRewardValid ? "Ok" : "");
            }

            @Override
            public void onSkippedVideo() {
                ShowCallback(request.Position, "OnSkip", "");
            }
        });
        ad.showRewardVideoAd(mActivity);
    }
    /**
     * Creates a request with Loaded false on first use of a code; an existing request is returned
     * without being reset.
     */
    private AdRequest CreateVideoRequest(String code){
        AdRequest request = mRequests.get(code);
        if(request == null){
            request = new AdRequest();
            request.Code = code;
            request.Type = "Video";
            request.Loaded = false;
            mRequests.put(code, request);
        }
        return request;
    }
    /**
     * Destroys any previous ad and clears the loaded state before the new load, so a show that
     * arrives mid-load gets OnShowBeforeLoad. The orientation value 1 is passed to the SDK
     * unchanged.
     */
    private void LoadVideoAd(AdRequest request){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.Code)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .build())
                .build();


        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        if(request.Ad != null )
        {
            TTRewardVideoAd ttVideoAd = (TTRewardVideoAd)request.Ad;
            ttVideoAd.getMediationManager().destroy();
        }
        request.Ad = null;
        request.Loaded = false;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(RuntimeAdInterface.TAG, "load error->" + message);
                LoadCallback(request.Position, "OnError", message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }
            // Only this cached callback records success, so OnComplete is sent once the ad is
            // cached; the other two load callbacks do nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                request.Ad = ad;
                request.Loaded = true;
                LoadCallback(request.Position, "OnComplete", "");
            }
        });
    }
    /**
     * Needs User and Position. If either is missing, only a stack trace is printed and no callback
     * is sent; an unconfigured position reports OnError immediately.
     */
    @Override
    public void LoadRewardVideo(JSONObject params) {
        try{
            String user = params.getString("User");
            String position = params.getString("Position");
            String code = mAdPositions.get(position);
            if (code == null) {
                LoadCallback(position, "OnError","当前广告位未配置广告代码->" + position);
                return;
            }
            AdRequest request = CreateVideoRequest(code);
            Message message = new Message();
            message.what = REQ_LOAD_VIDEO;
            message.obj = request;

            // These fields are filled before sendMessage, and the handler reads them later on the
            // main looper.
            request.Position = position;
            request.User = user;
            request.Code = code;
            mAdRequestHandler.sendMessage(message);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    @Override
    public void ShowRewardVideo(JSONObject params) {
        try{
            String user = params.getString("User");
            String position = params.getString("Position");
            String code = mAdPositions.get(position);
            if (code == null) {
                ShowCallback(position,"OnError","当前广告位未配置广告代码->" + position);
                return;
            }
            AdRequest request = CreateVideoRequest(code);
            if(request != null) {
                Message message = new Message();
                message.what = REQ_SHOW_VIDEO;
                message.obj = request;
                request.Position = position;
                request.User = user;
                request.Code = code;
                mAdRequestHandler.sendMessage(message);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

   /**
    * Loads and shows run on the main thread in the order they were posted, and one request object
    * can be queued for both.
    */
   private final Handler mAdRequestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REQ_LOAD_VIDEO:     LoadVideoAd((AdRequest)msg.obj);        break;
                case REQ_SHOW_VIDEO:     ShowVideoAd((AdRequest)msg.obj);        break;
            }
        }
    };
}
