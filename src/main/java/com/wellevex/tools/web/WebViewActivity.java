/*
 * Hosts a web game page in a bridge web view and relays messages both ways between its JavaScript
 * and native code. onCreate sets window flags, takes a partial wake lock and inflates a layout
 * looked up by name, then runs initData and initView, which finds the views, registers the
 * JavaScript handler and loads url. Messages on "JsHandlerApp" carry a handler code that is mapped
 * to a GameEnum and passed to the subclass's jsToApp. Replies go through appToJs, which maps the
 * enum to an "A.." code, wraps it in JSON and sends it on "AppHandlerJs". onResume and onPause
 * trade a screen wake lock against transient audio focus.
 */
package com.wellevex.tools.web;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.wellevex.GameSDKUtils;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.Game.LogUtils;
import com.wellevex.tools.Game.NotchInScreen;
import com.wellevex.tools.Game.RequestParams;
import com.wellevex.tools.utils.ResSystemUtils;
import com.wellevex.tools.utils.devices.DeviceUtils;
import com.wellevex.tools.utils.permission.ManifestUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply jsToApp to act on decoded page requests and call appToJs to answer them; the
 * protected view, url and button fields let them reach the page directly.
 */
public abstract class WebViewActivity extends Activity {


    /**
     * Assigned in initView and null before that, which is why sendDataToJs, onResume and onPause
     * check it.
     */
    protected BridgeWebView bridgeWebView;
 /**
  * Loaded by initView and reloaded by Logout; because onCreate runs initData before initView, a
  * subclass can change it in initData and the new value is the one loaded.
  */
 protected    String url ="https://game.example/app.html?a=";
    private ProgressBar progressBar;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always counts as more than 2000 ms ago and only shows the toast.
     */
    private long mExitTime;
    /**
     * Created fresh in each onResume and released in each onPause, while partialWakeLock is taken
     * once in onCreate and released in onDestroy.
     */
    private PowerManager.WakeLock screenWakeLock;
    private PowerManager.WakeLock partialWakeLock;
    /**
     * Non-null only between onPause and the next onResume, while the activity holds transient
     * audio focus.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    protected Button btnLogin;

    /**
     * Below KitKat the constant View.GONE is passed as the visibility flags; from KitKat on, the
     * combined flags below are used.
     */
    private void hideBottomNavigationBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Immersive-sticky with hide-navigation and fullscreen keeps both bars hidden, letting
            // them reappear only briefly after a swipe; the layout flags stop the content from
            // resizing when they do.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a notch in portrait the window keeps its title and default flags; otherwise it goes
        // title-less, fullscreen and keep-screen-on. requestWindowFeature has to run before
        // setContentView below, or Android throws.
        if (NotchInScreen.hasNotchInScreen(this) && GameUtils.isScreenOrientationPortrait(this)) {
            Log.e("test", "不是水滴屏");
        } else {

            Log.e("test", "水滴屏");
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //保持屏幕常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }


        //修改底部按钮与页面底部的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour, like the layout and view ids, is resolved at runtime from its resource
            // name through ResSystemUtils.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,ResSystemUtils.getColorId(this,"cz_black")));
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Keeps the CPU running for the whole life of the activity; released only in onDestroy.
        partialWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        partialWakeLock.acquire();


        // Must precede initView, whose findViewById calls need this layout in place.
        setContentView(ResSystemUtils.getLayoutId(this , "loginsdk_activitywebview"));
        initData();
        initView();
        // Back steps through the page history only when there is history; otherwise false lets the
        // event reach onKeyDown, which runs the exit toast logic.
        bridgeWebView.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && bridgeWebView.canGoBack()) {
                        bridgeWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Order matters: the "CZSDK" interface and the bridge handler are registered before loadUrl,
     * so the first page load can already use them. Any exception is caught and printed, leaving
     * later steps undone and their fields possibly null.
     */
    protected  void initView(){
        try {
            bridgeWebView = findViewById(ResSystemUtils.getId(this, "czzj_bwv"));
            progressBar = findViewById(ResSystemUtils.getId(this, "czzj_progressBar"));
            btnLogin = findViewById(ResSystemUtils.getId(this, "czzj_btn_login"));
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSDKUtils.login();
                }
            });
            bridgeWebView.addJavascriptInterface(new YJavaScriptinterface(this), "CZSDK");
            WebViewUtils.initWebView(bridgeWebView,url);
            initJSBridge();
            bridgeWebView.loadUrl(url);
            bridgeWebView.setWebChromeClient(myWebChromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Only starts the manifest permission check; overriding it is the hook for setup that must
   * happen before the views and the page exist.
   */
  protected void initData(){
      ManifestUtils.checkSelfPermission(this);
    }


    /**
     * 重新加载初始页面
     */
    protected   void  Logout(){
        // Reloads the base url, dropping whatever page or state the game had reached.
        bridgeWebView.loadUrl(url);
    }

    /**
     * The parameter shadows the field, so the field keeps its value and Logout still returns to
     * the base page.
     */
    protected void   loadUri( String url){
        bridgeWebView.loadUrl(url);
    }

    protected void  clearCookieStorage(){

    }

    /**
     * Expects JSON of the form {"handler": code, "params": object}. Example:
     * {"handler":"J07","params":{"money":"6"}} reaches jsToApp as PAY with {"money":"6"}. Empty
     * data is ignored, missing or non-object params become an empty object, and a missing handler
     * throws JSONException, which is logged and skips jsToApp.
     */
    private void initJSBridge() {
        bridgeWebView.registerHandler("JsHandlerApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                GameEnum receivetype;
                //{"handler":"J0?","params":javascript},
                LogUtils.e("JSTOapp" + data);
                Log.i("test", "JSTOapp:=>" + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);

                        String handler = json.getString("handler");
                        JSONObject params;
                        try{
                            params =  json.getJSONObject("params");
                        }catch (Exception e){
                            params = new JSONObject();
                        }

                        LogUtils.e("JSTOapp  handler--" + handler);
                        // J01, J02, J04, J05 and any code not listed leave receivetype null; J01
                        // also finishes the activity and J03 becomes LOGOUT. jsToApp is still
                        // called with the null, so subclasses must accept it.
                        switch (handler) {
                            case "J00":
                                receivetype = GameEnum.INIT;
                                break;
                            case "J01":
                            case "J02":
                            case "J03":
                            case "J04":
                            case "J05":
                                receivetype = null;
                                if(handler.equals("J03")){
                                    LogUtils.d("JSTOapp  handler-" + handler + " open....");
                                    receivetype = GameEnum.LOGOUT;
                                }else if(handler.equals("J02")){
                                    LogUtils.d("JSTOapp  handler-" + handler + " open....");
                                }else if(handler.equals("J01")){
                                    finish();
                                }
                                break;
                            case "J06":
                                LogUtils.e("JSTOapp  handler-" + handler + " open....");
                                receivetype = GameEnum.LOGIN;
                                break;
                            case "J07":
                                receivetype = GameEnum.PAY;
                                break;
                            case "J10":
                                receivetype = GameEnum.GETUID;
                                break;
                            case "J11":
                                receivetype = GameEnum.TOKEN;
                                break;
                            case "J12":
                                receivetype = GameEnum.INDULGE;
                                break;
                            case "J09":
                                receivetype = GameEnum.CREATEROLE;
                                LogUtils.e("创建receivetype:" + receivetype);
                                break;
                            case "J13":
                                receivetype = GameEnum.EXIT;
                                LogUtils.e("离开receivetype:" + receivetype);
                                break;
                            case "J14":
                                receivetype = GameEnum.ENTERGAME;
                                LogUtils.e("进入receivetype:" + receivetype);
                                break;
                            case "J15":
                                receivetype = GameEnum.ROLEUPGRADE;
                                LogUtils.e("角色receivetype:" + receivetype);
                                break;
                            default:
                                receivetype = null;
                                break;
                        }

                        Log.e("test", "WebViewactivity jsToApp==================>>>>>>");
                        jsToApp(receivetype, params);
                    } catch (Exception e) {
                        Log.e("test", "WebViewactivity jsToApp error >>" + e.getMessage());
                        e.printStackTrace();

                    }
                }
            }

        });

    }

    /**
     * Wraps the payload with handleData and then pushes the result to the page.
     */
    private void callHandler(String type, String data, boolean isSuccess) {
        data = handleData(type, data, isSuccess);
        sendDataToJs(data);
    }


    /**
     * Builds {"type","code","data"} with code "1" on success and "0" on failure, and data kept as
     * an escaped string. Example: LOGIN, true, "x" gives {"type":"A02","code":"1","data":"x"}.
     * data must be non-null, since contains is called on it and only JSONException is caught.
     */
    private String handleData(String type, String data, boolean isSuccess) {
        Log.e("test", "WebViewactivity handleData():");
        String state;
        if (isSuccess) {
            state = "1";
        } else {
            state = "0";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("code", state);
            jsonObject.put("data", data);
            // When data holds both substrings it is parsed, and userId and token are copied to the
            // top level; if that parse or lookup fails, the unwrapped original data is returned,
            // because data is reassigned only after success.
            if(data.contains("jyw")&&data.contains("gameType")){
                JSONObject jsonUid = new JSONObject(data);
                jsonObject.put("userId",jsonUid.getString("userId"));
                jsonObject.put("token",jsonUid.getString("token"));
            }

            data = jsonObject.toString();
            LogUtils.e(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Flattens one JSON object into a key=value string joined by "&". Example: {"a":"1","b":"2"}
     * gives "a=1&b=2", in the object's key order; values are not URL-encoded. An empty object or
     * invalid JSON gives "".
     */
    protected String getDataStrParams(String data) {
        try {
            StringBuilder jsonStr = new StringBuilder();
            String keyValue;
            JSONObject json = new JSONObject(data);
            Iterator<String> iter = json.keys();
            if (!iter.hasNext()) {
                return "";
            }
            // keys() returns a new iterator here, so logging the first key does not consume iter.
            LogUtils.e(json.keys().next());
            while (iter.hasNext()) {
                String key = iter.next();

                keyValue = key + "=" + json.getString(key) + "&";
                jsonStr.append(keyValue);
            }
            // Drops the trailing "&" added after the last pair.
            return (String) jsonStr.subSequence(0, jsonStr.length() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void sendDataToJs(String data) {

        // Replies sent before initView assigns the view are dropped without notice.
        if (bridgeWebView == null) {
            return;
        }
        // The page's answer is only logged.
        bridgeWebView.callHandler("AppHandlerJs", data, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Log.e("test", "QHWebViewActivity sendDataToJs AppHandlerJs" + data);
            }

        });
    }

    /**
     * gameEnum may be null, as initJSBridge passes null for unmapped codes; jsonObject is never
     * null there.
     */
    protected abstract void jsToApp(GameEnum gameEnum, JSONObject jsonObject);

    /**
     * Each getString throws JSONException on a missing key, and that exception goes to the caller;
     * fee_type is fixed at "USD".
     */
    protected void toPay(JSONObject jsonObject) throws JSONException {
        RequestParams requestParams = new RequestParams();
        requestParams.put("money", jsonObject.getString("money"));
        requestParams.put("product_id", jsonObject.getString("product_id"));             //商品ID
        requestParams.put("cporder", jsonObject.getString("cporder"));       //订单号
        requestParams.put("server_id", jsonObject.getString("server_id"));              //区服ID
        requestParams.put("server_name", jsonObject.getString("server_name"));             //区服
        requestParams.put("role", jsonObject.getString("role"));                    //角色
        requestParams.put("role_level", jsonObject.getString("role_level"));                     //等级
        requestParams.put("fee_type", "USD");
        requestParams.put("ext", jsonObject.getString("ext"));
    }

    /**
     * 处理app传到js的方法
     */
    protected void appToJs(GameEnum calltype, boolean isSuccess, String data) {
        Log.e("test", "WebViewactivity appToJs:" + data);
        Log.e("test", "WebViewactivity appToJs:" + calltype);
        Log.e("test", "WebViewactivity appToJs:" + isSuccess);
        // Every GameEnum value has a case, so type is set for any non-null calltype; a null
        // calltype makes the switch throw NullPointerException. Codes do not mirror the incoming
        // ones: PAY arrives as J07 and answers as A07, but LOGIN arrives as J06 and answers as
        // A02.
        String type = null;
        switch (calltype) {

            case INIT:
                type = "A01";
                break;
            case LOGIN:
                type = "A02";
                break;
            case LOGOUT:
                type = "A03";
                break;
            case CREATEROLE:
                type = "A04";
                break;
            case GETUID:
                type = "A05";
                break;
            case REGISTER:
                type = "A06";
                break;
            case PAY:
                type = "A07";
                break;
            case TOKEN:
                type = "A08";
                break;
            case INDULGE:
                type = "A09";
                break;
            case USERINFO:
                type = "A10";
                break;
            case EXIT:
                type = "A11";
                break;
            case ENTERGAME:
                type = "A12";
                break;
            case ROLEUPGRADE:
                type = "A13";
                break;
            default:
                break;
        }
        Log.e("test", calltype + "   " + data);
        callHandler(type, data, isSuccess);
    }


    @Override
    protected void onResume() {
        // A new screen wake lock is taken on each resume; ON_AFTER_RELEASE keeps the screen lit
        // briefly after onPause releases it.
        super.onResume();
        Log.e("test", "WebViewactivity onResume():");


        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "QHWebViewActivity");
        screenWakeLock.acquire();


        // Gives back the transient focus taken in onPause and clears the field so the next onPause
        // starts afresh.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        if (bridgeWebView != null) {
            bridgeWebView.onResume();
        }
    }


    @Override
    protected void onPause() {
        // On pause the screen lock is released and transient audio focus is requested with a
        // listener that ignores changes; other players get a transient loss until onResume
        // abandons it.
        super.onPause();
        Log.e("test", "WebViewactivity onPause():");
        if (screenWakeLock != null) {
            screenWakeLock.release();
        }
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        listener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
            }
        };

        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            if (bridgeWebView != null) {
                bridgeWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single acquire in onCreate.
        partialWakeLock.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("test", "back start....");
        // Back steps through the page history when it can; otherwise exit runs, and the key is
        // consumed either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (bridgeWebView.canGoBack()) {
                bridgeWebView.goBack();
                return true;
            }
            exit();
            return true;
        }
        return false;
    }

    public void exit() {
        // Double-press exit: a press more than 2000 ms after the recorded time shows the toast and
        // resets the clock. Example: presses at t and t+1500 end the activity and the process; a
        // second press at t+2500 only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("test", "onBackPressed start....");

    }

    /**
     * Built at field initialization with this activity and installed by initView right after
     * loadUrl; the bar is hidden at 100 and otherwise shown with the current value.
     */
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this) {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //newProgress是当前加载的进度，可以根据这个newProgress更新ProgressBar的当前值
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };


    /**
     * Shared vocabulary for both directions; REGISTER and USERINFO have no incoming code in
     * initJSBridge, so they are only sent out, as A06 and A10.
     */
    public enum GameEnum {
        INIT,
        LOGIN,
        REGISTER,
        PAY,
        GETUID,
        CREATEROLE,
        EXIT,
        LOGOUT,
        TOKEN,
        USERINFO,
        INDULGE,
        ROLEUPGRADE,
        ENTERGAME
    }

    public class YJavaScriptinterface {

        Context context;

        /** Instantiate the interface and set the context */
        public YJavaScriptinterface(Context context) {
            this.context = context;
        }


        @JavascriptInterface
        public String getUserDevice() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            String sav=null;
            try {
                // Prefixing "" turns a null id into the string "null"; if one lookup throws, the
                // finally block still serializes the keys put so far, so a partial object is
                // returned.
                jsonObject.put("imei",  "" + DeviceUtils.getIMEI(WebViewActivity.this));
                jsonObject.put("oaid",  "" + DeviceUtils.getOAID(WebViewActivity.this));
                jsonObject.put("deviceID",  "" + DeviceUtils.getAndroidId(WebViewActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sav = jsonObject.toString();
            }
            return sav;
        }

    }
}
