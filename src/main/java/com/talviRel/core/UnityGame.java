/*
 * Bridges a Unity game to a native account/payment SDK and an ad SDK. Unity calls UnityCall with
 * an integer code and a JSON string. The string is parsed and posted to a main-looper handler,
 * which dispatches it to Init, to the SdkInterface or AdInterface, or to a permission request.
 * Results come back through listeners installed in OnAppCreate and are sent to Unity with
 * UnitySendMessage on the object named by UnityMain. OnAppCreate and OnActivityCreate must run
 * before the first UnityCall, because every handler case uses the static application, activity and
 * interfaces they store.
 */
package com.talviRel.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityGame {
    /**
     * Channel and AppId keep these values until Init overwrites them with the ones Unity sends.
     */
    public static  String Channel = "0";
    public static  String AppId = "0";
    /**
     * Name of the Unity GameObject that receives every UnitySendMessage; if it is null,
     * CallUnityMethod sends nothing.
     */
    public static  String UnityMain = "Main";
    public static  String UserServer = "http://203.0.113.10:5999";

    private static Application mApplication;
    private static Activity mGameActivity;
    private static SdkInterface mSdkInterface;
    private static AdInterface mAdInterface;

    private static JSONObject mSdkParams;
    private static JSONObject mAdParams;
    /**
     * Rebuilt by each Init and filled with SdkResult and AdResult as the two interfaces report;
     * its string form becomes the Data of the InitCallback sent to Unity.
     */
    private static JSONObject mInitResult;
    public static Application GetApplication(){ return mApplication; }
    public static Activity GetGameActivity(){ return mGameActivity; }

    /**
     * Returns null instead of throwing, for null input or text that is not a JSON object, so a
     * handler case can receive a null msg.obj.
     */
    private static JSONObject ToJSONObject(String data)
    {
        JSONObject result;
        try {
            result = data == null ? null : new JSONObject(data);
        }catch (JSONException ex){ result = null;}
        return result;
    }

    /**
     * The two InitCallbacks go to the aggregating methods below rather than straight to Unity;
     * every other callback is forwarded under the same method name it arrived with.
     */
    public static void OnAppCreate(Application application, SdkInterface sdkInterface, AdInterface adInterface){
        Utility.OnAppCreate(application);
        mApplication = application;
        mSdkInterface = sdkInterface;
        mAdInterface = adInterface;
        mSdkInterface.SetListener(new SdkListener() {
            @Override
            public void InitCallback(JSONObject json) {
                UnityGame.InitSdkCallback(json);
            }
            @Override
            public void LoginCallback(JSONObject json) {
                CallUnityMethod("LoginCallback", json);
            }
            @Override
            public void LogoutCallback(JSONObject json) {
                CallUnityMethod("LogoutCallback", json);
            }
            @Override
            public void PayCallback(JSONObject json) {
                CallUnityMethod("PayCallback", json);
            }
            @Override
            public void ReportCallback(JSONObject json) {
                CallUnityMethod("ReportCallback", json);
            }
            @Override
            public void FcmCallback(JSONObject json) {
                CallUnityMethod("FcmCallback", json);
            }

        });
        mAdInterface.SetListener(new AdListener() {
            @Override
            public void InitCallback(JSONObject json) {
                UnityGame.InitAdCallback(json);
            }

            @Override
            public void LoadAdCallback(JSONObject json) {
                CallUnityMethod("LoadAdCallback", json);
            }

            @Override
            public void ShowAdCallback(JSONObject json) {
                CallUnityMethod("ShowAdCallback", json);
            }
        });
    }
    /**
     * This activity is passed to both interfaces in Init and used for permission checks, so this
     * must run before INIT or REQUEST_PERMISSIONS is handled.
     */
    public static void OnActivityCreate(Activity activity, Bundle savedInstanceState){
        Utility.OnGameActivityCreate(activity);
        mGameActivity = activity;
    }
    public static void OnActivityDestroy(){
        
    }
    public static void OnActivityPause(){
        
    }
    public static void OnActivityResume(){
        
    }
    public static void OnActivityStart(){
        
    }
    public static void OnActivityStop(){
        
    }
    public static void OnActivityRestart(){
        
    }
    public static void OnRequestPermissionsResult(int requestCode,
                                                  String permissions[], int[] grantResults){
        ReqPermissionCallback(requestCode, permissions, grantResults);
    }
    /**
     * For request code 7, permissions {"a","b"} and results {0,-1}, Unity receives
     * {"RequestCode":7,"Permissions":["a","b"],"Results":[0,-1]}.
     */
    public static void ReqPermissionCallback(int requestCode,String[] permissions, int[] grantResults){
        try {
            JSONObject json = new JSONObject();
            json.put("RequestCode", requestCode);
            json.put("Permissions", new JSONArray(permissions));
            json.put("Results", new JSONArray(grantResults));
            CallUnityMethod("ReqPermissionCallback", json);
        }catch (JSONException ex){}
    }
    /**
     * Expects "Permissions" as a colon-separated string and an int "RequestCode". Below API 23
     * nothing happens and no callback is sent. Any exception, including a missing key or a null
     * json, is swallowed without a callback.
     */
    private static void RequestPermissions(JSONObject json){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // For example, "android.permission.CAMERA:android.permission.RECORD_AUDIO" splits
                // into two permission names.
                String[] permissions = json.getString("Permissions").split(":");
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (mGameActivity.checkSelfPermission( permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        list.add(permissions[i]);
                    }
                }
                // Only permissions not yet granted are requested. When all are granted, the
                // callback is made right away with every result set to PERMISSION_GRANTED.
                if (list.size() > 0) {
                    mGameActivity.requestPermissions(list.toArray(new String[0]), json.getInt("RequestCode"));
                } else {
                    // The full split list is reported, so permissions and grantResults have the
                    // same length.
                    int[] grantResults = new int[permissions.length];
                    for (int i = 0; i < grantResults.length; i++) {
                        grantResults[i] = PackageManager.PERMISSION_GRANTED;
                    }
                    ReqPermissionCallback(json.getInt("RequestCode"), permissions, grantResults);
                }
            } catch (Exception ex) {}
        }
    }
    /**
     * Returns the integer versionCode, or 0 when the package lookup fails.
     */
    private static int GetPackageVersionCode(){
        PackageManager packageManager = mApplication.getPackageManager();
        int version = 0;
        try{
            PackageInfo packageInfo = packageManager.getPackageInfo(mApplication.getPackageName(),0);
            version = packageInfo.versionCode;
        }catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Reached only through the INIT message, so it runs on the main thread. AdParams and SdkParams
     * arrive as JSON text held in string fields and are parsed a second time here. mInitResult is
     * reset before either interface starts, so their callbacks add to a fresh object. A missing or
     * malformed key sends Unity an InitCallback with an empty string.
     */
    private static void Init(JSONObject params){
        try {
            AppId = params.getString("AppId");
            Channel = params.getString("Channel");
            mAdParams = new JSONObject(params.getString("AdParams"));
            mSdkParams = new JSONObject(params.getString("SdkParams"));
            mInitResult = new JSONObject();
            mInitResult.put("Code", 0);
            mInitResult.put("Sign", SignCheck.GetSHA1(mApplication));
            mInitResult.put("Version", GetPackageVersionCode());
            mSdkInterface.Init(mApplication, mGameActivity, mSdkParams);
            mAdInterface.Init(mApplication, mGameActivity, mAdParams);

        }catch (JSONException e){
            CallUnityMethod("InitCallback", null );
        }
    }
    /**
     * The outer Code is fixed at 0 and Data holds mInitResult as a string, so Unity must parse
     * Data again to read Sign, Version, SdkResult and AdResult.
     */
    private static void InitCallback() {
        try {
            JSONObject res = new JSONObject();
            res.put("Code", 0);
            res.put("Data", mInitResult.toString());
            res.put("Message", "");
            CallUnityMethod("InitCallback", res );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Whichever of the SDK and ad callbacks arrives second triggers InitCallback; the first one
     * only records its result.
     */
    private static void InitSdkCallback(JSONObject json) {
        try {
            mInitResult.put("SdkResult", json);
            if (mInitResult.has("AdResult")) {
                InitCallback();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private static void InitAdCallback(JSONObject json) {
        try {
            mInitResult.put("AdResult", json);
            if (mInitResult.has("SdkResult")) {
                InitCallback();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A null data becomes an empty string, the same payload Init sends on failure.
     */
    private static void CallUnityMethod(String method, JSONObject data)
    {
        if(UnityMain != null){
            String jsonString = data == null ? "" : data.toString();
            Log.d("CallUnityMethod", method + "------------>" + jsonString);
            UnityPlayer.UnitySendMessage(UnityMain,method,jsonString);
        }
    }
    /**
     * Codes accepted by UnityCall; the handler's switch ignores any other value.
     */
    private static final int REQUEST_PERMISSIONS = 10008;
    private static final int INIT               = 10001;
    private static final int LOGIN              = 10002;
    private static final int LOGOUT             = 10003;
    private static final int PAY                = 10004;
    private static final int REPORT             = 10005;
    private static final int LOAD_REWARD_VIDEO  = 10006;
    private static final int SHOW_REWARD_VIDEO  = 10007;
    private static final int GET_FCM_TOKEN      = 10009;


    /**
     * Bound to the main looper, so SDK, ad and permission calls run on the UI thread whatever
     * thread UnityCall is invoked from. Each cast may yield null when the parameters failed to
     * parse.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case INIT                :
                    Init((JSONObject)msg.obj);                        break;
                case LOGIN               :
                    mSdkInterface.Login((JSONObject)msg.obj);         break;
                case LOGOUT              :
                    mSdkInterface.Logout((JSONObject)msg.obj);        break;
                case PAY                 :
                    mSdkInterface.Pay((JSONObject)msg.obj);           break;
                case REPORT              :
                    mSdkInterface.Report((JSONObject)msg.obj);        break;
                case LOAD_REWARD_VIDEO   :
                    mAdInterface.LoadRewardVideo((JSONObject)msg.obj);break;
                case SHOW_REWARD_VIDEO   :
                    mAdInterface.ShowRewardVideo((JSONObject)msg.obj);break;
                case REQUEST_PERMISSIONS :
                    RequestPermissions((JSONObject)msg.obj);          break;
                case GET_FCM_TOKEN       :
                    mSdkInterface.Fcm((JSONObject)msg.obj);           break;
            }
        }
    };
    /**
     * Parsing runs on the caller's thread and dispatch runs about 1 ms later on the main thread;
     * an unknown code is logged and then dropped.
     */
    public static void UnityCall(int code,String params)
    {
        Log.d("UnityCall", code + "------------>" + (params == null ? "" : params));
        Message message = new Message();
        message.what = code;
        message.obj = ToJSONObject(params);
        mHandler.sendMessageDelayed(message, 1);
    }
}
