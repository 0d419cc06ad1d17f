/*
 * Sends the SDK's analytics logs to the configured servers as JSON POSTs through OkHttp, and
 * counts online time. commitActive and commitCommon first wait for the OAID lookup to call back,
 * then run their AnyWay forms. Those build the payload from MySDKConfig, NativeInfo, system info
 * and the game's session data. The activation post is sent at most once per process and is retried
 * every five seconds until it succeeds; a common log is sent once and reports to an optional
 * callback. Guide, track and online-time events are common logs with their own fields, and a
 * static Timer drives the online-time reports on a doubling interval.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Used through the shared instance; the flag and timer state below are static, so every instance
 * shares one guard and one loop.
 */
public class GleeLogHttpClient {
  static protected String TAG = "GleeLogHttpClient";
  static protected GleeLogHttpClient instance = new GleeLogHttpClient();
  static public GleeLogHttpClient getInstance() {
    return instance;
  }
  MySDKConfig getSDKConfig() {
    return MySDKConfig.inst;
  }
  NativeInfo getNativeInfo() {
    return NativeInfo.getInstance();
  }
  public JSONObject getSystemInfo() {
    return LogUtils.getSystemInfo();
  }

  /**
   * Static, so the once-only guard on activation covers the whole process, not one instance.
   */
  public static boolean isCommitActive = false;

  //== 统一记录提交log ================================
  public  void commitActive(){
    // The OAID string is not read; the lookup only holds the commit back until getOAID calls back.
    NativeInfo.getInstance().getOAID(new Callback.One<String>() {
      @Override
      public void execute(String s) {
        commitActiveAnyWay();
      }
    });
  }

  public  void commitActiveAnyWay(){
    // Any later call from either entry point stops here. The flag is set before the URL check, so
    // a call that finds no URL also blocks every later one.
    if(isCommitActive){
      System.out.println("【GleeSDK】 激活调用，二次拦截");
      return;
    }
    isCommitActive = true;
    String logUrlFinal = getSDKConfig().commitActiveUrl;
    if (logUrlFinal == null || logUrlFinal.compareTo("") == 0){
      return;
    }

    final JSONObject payload = new JSONObject();
    final JSONObject data = new JSONObject();
    data.put("installTime", getNativeInfo().getInstallTime());
    data.put("clientSystemInfo", getSystemInfo());
    data.put("model", "release");
    payload.put("appId", getSDKConfig().appid);
    payload.put("logTest", PluginHelper.getAppInfo().getLogTest());
    payload.put("data", data);

    final String jsonString = payload.toJSONString();
    System.out.println("[LogTyper] commitActive request: url: " + logUrlFinal + "ad/v2/activation, opInfo: " + jsonString);

    // 失败后每隔 5 秒重试
    Runnable self = new Runnable() {
      // Each run builds a new request from the same URL and JSON string, so a retry posts the same
      // payload with the same install time.
      public void run() {
        // Inside the callback and runnables below, this names those inner objects, so the outer
        // Runnable is kept in a local for the retry to re-run.
        Runnable self = this;
        new OkHttpClient().newCall(new Request.Builder()
                .url(logUrlFinal + "ad/v2/activation")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
                .build()).enqueue(new okhttp3.Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            System.out.println("[LogTyper] commitActive response: url: " + logUrlFinal + "ad/v2/activation, extras: failed!");

            // new Handler() needs a Looper, so the delay is posted from the UI thread rather than
            // from OkHttp's callback thread; retries have no limit.
            PluginHelper.runOnUiThreadSafe(new SafeRunnable() {
              @Override
              public void safeRun() {
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    self.run();
                  }
                }, 5000);
              }
            });
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            // Reading the body consumes and closes it. An error status, or a failure while reading,
            // is retried as a failed request is.
            try{
              String respString = response.body().string();
              System.out.println("[LogTyper] commitActive response: url: " + logUrlFinal + "ad/v2/activation, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + respString);
            }catch(Exception e){
              onFailure(call, new IOException(e));
              return;
            }
            // A status outside 200-299 is retried through onFailure even though the body was read.
            if (!response.isSuccessful())
              onFailure(call, new IOException("HTTP " + response.code()));
          }
        });
      }
    };

    // The first attempt is built and enqueued on the calling thread; only the network call itself
    // is asynchronous.
    self.run();
  }

  /**
   * Like commitActive, waits for the OAID lookup before building the log; callbacks may be null.
   */
  public  void commitCommon(JSONObject jsonObject, TaskCallback<LogEventResult> callbacks){
    NativeInfo.getInstance().getOAID(new Callback.One<String>() {
      @Override
      public void execute(String s) {
        commitCommonAnyWay(jsonObject,callbacks);
      }
    });
  }

  /**
   * Adds user, game, device and time fields to the caller's object in place, wraps it as data with
   * point 404, and posts it once to logUrl + log/commonCommit with no retry. Only a null logUrl is
   * refused before sending.
   */
  public void commitCommonAnyWay(JSONObject object, TaskCallback<LogEventResult> callbacks) {
    final String logUrl = getSDKConfig().logUrl;
    final String appid   = getSDKConfig().appid;
    final boolean logTest   = PluginHelper.getAppInfo().getLogTest();
    if (logUrl == null) {
      System.out.println("[LogTyper] commonCommit failed: logUrl is null");
      if (callbacks!=null)
        callbacks.onFailed(new ErrorInfo("logUrl 为 null"));
      return;
    }

    final LoginServerResult.ServerData sessionData =  GameManager.getInstance().getUserSessionData();
    GleeUserLogDatas userDatas = new GleeUserLogDatas();
    // A userId already in the event wins, because collectServerData fills userId only while it is
    // still null.
    if (object.containsKey("userId")) userDatas.userId = object.getString("userId");
    if (sessionData != null) userDatas.collectServerData(sessionData);
    userDatas.collectGameInfo();

    // putAll overwrites any event keys that match GleeUserLogDatas field names; appId and the
    // fields after it then overwrite the event's own values too.
    object.putAll(PluginHelper.toJSONObject(userDatas));

    object.put("appId",  appid);
    object.put("isNewInstall",  getNativeInfo().isNewInstall());


    if(logTest){
      object.put("logTest",  logTest);
    }
    else{
      object.put("logTest",  false);
    }

    object.put("installTime", getNativeInfo().getInstallTime());
    object.put("systemInfo", getSystemInfo());
    object.put("t", System.currentTimeMillis());
    object.put("model", "release");

    final JSONObject payload = new JSONObject();
    payload.put("point", 404);
    payload.put("data", object);
    // The data and payload timestamps come from two separate clock reads and can differ slightly.
    payload.put("t", System.currentTimeMillis());

    final String jsonString = payload.toJSONString();
    System.out.println("[LogTyper] commonCommit request: url: " + logUrl + "log/commonCommit, opInfo: " + jsonString);

    new OkHttpClient().newCall(new Request.Builder()
            .url(logUrl + "log/commonCommit")
            .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonString))
            .build()).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit, extras: failed!");
        if (callbacks!=null)
          callbacks.onFailed(new ErrorInfo(e));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // A 4xx or 5xx status means the server rejected the log, and fails the callback.
        System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit, extras: " + response.protocol() + " " + response.code() + " " + response.message() + " " + response.body().string());
        // callbacks is null for online-time reports, so both branches check it; a success reply
        // carries an empty LogEventResult.
        if (callbacks!=null && !response.isSuccessful())
          callbacks.onFailed(new ErrorInfo(response.code() + " " + response.message()));
        else if (callbacks!=null)
          callbacks.onSuccess(new LogEventResult());
      }
    });
  }

  /**
   * Track events add no fields of their own and go straight to the common log.
   */
  public void commitTrack(JSONObject jsonObject, TaskCallback<LogEventResult> onCompletedCallback) {
    commitCommon(jsonObject, onCompletedCallback);
  }

  // 记录 新手引导步骤 ========================================================
  public  void commitGuide(int stepIndex, String stepName, TaskCallback<LogEventResult> callback){
    // eventId 1 marks a guide step; index and eventName are stored as given.
    JSONObject eventData = new JSONObject();
    eventData.put("eventId", 1);
    eventData.put("index", stepIndex);
    eventData.put("eventName", stepName);
    commitCommon(eventData, callback);
  }

  // 记录 在线时间(秒) ========================================================
  public  void commitOnlineTime(long onlineSeconds){
    // eventId 10 marks online time; no callback is passed, so a failed report is only printed.
    JSONObject eventData = new JSONObject();
    eventData.put("eventId", 10);
    eventData.put("eventLongValue", onlineSeconds);
    commitCommon(eventData, null);
  }

  //= 在线时间计时相关 ================================
  static Timer mOnlineTimer = null;
  /**
   * When false the timer keeps ticking but each tick returns at once, so counting pauses and
   * resumes without losing mLoopTime.
   */
  static boolean mIsLoopRunning = false;
  static long mLoopTime     = 0; // 距上次发送的秒数
  /**
   * Total seconds counted while the loop runs, never reset.
   */
  static long mAllLoopTime  = 0;
  static long mNextSend     = -1; // 首次触发间隔，下一次 = mNextSend*2，直到 mMaxSendTime
  /**
   * Upper bound on the interval in seconds, onlineLoopTime × 60; -1 until the first
   * startOnlineLoop.
   */
  static long mMaxSendTime  = -1;
  /**
   * In minutes: startOnlineLoop multiplies it by 60 to get seconds, so 0.5 gives a 30-second max.
   */
  protected float onlineLoopTime = 0.5f;

  public float getOnlineLoopTime() { return onlineLoopTime; }
  public void  setOnlineLoopTime(float value) {
    onlineLoopTime = value;
    // Once a loop has started, the new value takes effect as the max at the next doubling; 0 is
    // refused by startOnlineLoop and leaves the max as it is.
    if (mMaxSendTime != -1 && value != 0) mMaxSendTime = (int)(value * 60);
  }

  public  void startOnlineLoop(TaskCallback<AnyResult> callback){
    // A zero time is refused before any loop state changes, and the callback fails.
    if (getOnlineLoopTime() == 0) {
      System.out.println("[LogTyper] error: onlineLoopTime is 0 !!");
      callback.onFailed(new ErrorInfo("online loop time is 0"));
      return;
    }
    mIsLoopRunning = true;

    // The max and first interval are computed only on the first start; later changes to
    // onlineLoopTime reach the max through setOnlineLoopTime.
    if (mMaxSendTime == -1) mMaxSendTime  = (int)(getOnlineLoopTime() * 60);
    if (mNextSend == -1) {
      // Example: onlineLoopTime 0.5 gives max 30, and 30/16 = 1 is raised to 5, so reports fall at
      // 5, 10, 20 and 30 seconds, then every 30. With 10 the max is 600, and the steps are 37, 74,
      // 148, 296, 592, then 600.
      mNextSend     = (mMaxSendTime / 16);
      if (mNextSend < 5) mNextSend = 5;
    }

    // Only one timer is made; a restart after stopOnlineLoop just sets the flag again and reuses
    // it. It first fires after 500 ms, then every 1000 ms, and each tick counts one second.
    if (mOnlineTimer == null){
      mOnlineTimer = new Timer();
      mOnlineTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          if (!mIsLoopRunning) return;

          mLoopTime += 1;
          mAllLoopTime += 1;
          // The interval is doubled before sending; the seconds counted since the last report are
          // sent, then the count restarts at 0.
          if (mLoopTime >=  mNextSend) {
            mNextSend = Math.min(mMaxSendTime, mNextSend * 2);
            commitOnlineTime(mLoopTime);
            mLoopTime = 0;
          }
        }

      }, 500, 1000);
    }
    callback.onSuccess(AnyResult.defaultValue);
  }

  public  void stopOnlineLoop(TaskCallback<AnyResult> callback){
    // Only pauses the count; the timer and the seconds counted since the last report stay, so a
    // restart carries them into the next report.
    mIsLoopRunning = false;
    callback.onSuccess(AnyResult.defaultValue);
  }

}
