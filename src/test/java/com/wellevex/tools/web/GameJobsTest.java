/*
 * Robolectric tests that drive MainActivity as the page would. fromPage hands a message to the
 * bridge's WebViewJavascriptBridgeJava object and runs the main looper, and lastAnswer reads the
 * app's reply out of the last script evaluated in the web view. Messages are JSON with a handler
 * code such as J00 and a params object, and replies carry a type such as A01 and a code. Each test
 * builds a fresh activity after setting ANDROID_ID. tearDown turns EgSDK payments back off,
 * because that flag is static.
 */
package com.wellevex.tools.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.easygame.union.api.EgSDK;
import com.wellevex.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The jobs as the page drives them: messages through the bridge's JS object, answers to the page's script. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * A complete pay request; one test removes ext2 from it to make it incomplete.
     */
    private static final String PAY = "{\"handler\":\"J07\",\"params\":{\"money\":\"6\",\"orderid\":\"o-1\",\"serverid\":\"s1\","
            + "\"servername\":\"S1\",\"roleid\":\"r1\",\"rolename\":\"Hero\",\"level\":\"3\",\"ext1\":\"\",\"ext2\":\"\"}}";
    private MainActivity activity;

    @Before
    public void setUp() {
        // ANDROID_ID is set before the activity is built, because sign-in answers report it as the
        // userId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // setPaid is static state in EgSDK, so it is reset after every test.
        EgSDK.setPaid(false);
    }

    private String lastScript() {
        return shadowOf(activity.bridgeWebView).getLastEvaluatedJavascript();
    }

    private void fromPage(String message) {
        BridgeWebView.JavaBridge bridge = (BridgeWebView.JavaBridge) shadowOf(activity.bridgeWebView)
                .getJavascriptInterface("WebViewJavascriptBridgeJava");
        // With an empty callback id the bridge sends no direct reply, so answers are only found in
        // the scripts the app evaluates.
        bridge.send("JsHandlerApp", message, "");
        // The bridge posts its work to the main thread, so the looper must be idled before any
        // answer exists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply that the app last handed the page's AppHandlerJs. */
    private JSONObject lastAnswer() throws Exception {
        String script = lastScript();
        // The last script is a call whose arguments, taken between the first '(' and the last ')',
        // parse as a JSON array of handler name, data text and callback id. The reply object is
        // the parsed second item.
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        assertEquals("AppHandlerJs", args.getString(0));
        return new JSONObject(args.getString(1));
    }

    private String lastSdkLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EgSDK");
        // Only the newest EgSDK log line is checked.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initAnswersA01() throws Exception {
        fromPage("{\"handler\":\"J00\",\"params\":{}}");
        assertEquals("A01", lastAnswer().getString("type"));
        assertEquals("1", lastAnswer().getString("code"));
    }

    @Test
    public void signInFromPageAndButtonAnswersA02() throws Exception {
        fromPage("{\"handler\":\"J06\",\"params\":{}}");
        JSONObject answer = lastAnswer();
        assertEquals("A02", answer.getString("type"));
        assertEquals("1", answer.getString("code"));
        // The reply names the signed-in user by the ANDROID_ID set in setUp. It also carries a
        // non-empty token and a data text whose gameType is jyw.
        assertEquals("android-1", answer.getString("userId"));
        assertFalse(answer.getString("token").isEmpty());
        assertEquals("jyw", new JSONObject(answer.getString("data")).getString("gameType"));

        // The login button runs the same sign-in, and a second sign-in must give a different
        // token.
        activity.btnLogin.performClick();
        assertEquals("A02", lastAnswer().getString("type"));
        assertNotEquals(answer.getString("token"), lastAnswer().getString("token"));
    }

    @Test
    public void signOutStartsAFreshSignIn() throws Exception {
        // A message with no params key is still accepted for sign-in.
        fromPage("{\"handler\":\"J06\"}");
        String token = lastAnswer().getString("token");
        // J03 signs out, after which an A02 with a new token must follow, showing the app signs in
        // again.
        fromPage("{\"handler\":\"J03\",\"params\":{}}");
        assertEquals("A02", lastAnswer().getString("type"));
        assertNotEquals(token, lastAnswer().getString("token"));
    }

    @Test
    public void payAnswersA07OnlyWhenPaidAndComplete() throws Exception {
        // While pay is off there is no reply. With pay on, a request missing ext2 still gets no
        // reply, and only the complete request gets A07 with code 1.
        String before = lastScript();
        fromPage(PAY);
        assertEquals(before, lastScript());

        EgSDK.setPaid(true);
        fromPage(PAY.replace(",\"ext2\":\"\"", ""));
        assertEquals(before, lastScript());

        fromPage(PAY);
        assertEquals("A07", lastAnswer().getString("type"));
        assertEquals("1", lastAnswer().getString("code"));
    }

    @Test
    public void roleReportsReachTheSdk() {
        String role = "\"params\":{\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"%s\",\"serverid\":\"s1\",\"servername\":\"S1\"}}";
        // The EgSDK log lines show the mapping: J14 reaches onEnterGame, J09 and J15 reach
        // onRoleInfoChange, and rolelevel arrives as roleLevel.
        fromPage("{\"handler\":\"J09\"," + String.format(role, "1"));
        assertEquals("onRoleInfoChange RoleInfo{roleId=r1, roleName=Hero, roleLevel=1, serverId=s1, serverName=S1}", lastSdkLog());
        fromPage("{\"handler\":\"J14\"," + String.format(role, "2"));
        assertTrue(lastSdkLog().startsWith("onEnterGame RoleInfo{roleId=r1, roleName=Hero, roleLevel=2,"));
        fromPage("{\"handler\":\"J15\"," + String.format(role, "3"));
        assertTrue(lastSdkLog().startsWith("onRoleInfoChange RoleInfo{roleId=r1, roleName=Hero, roleLevel=3,"));
    }

    @Test
    public void exitEndsTheProcessAndJ01ClosesTheScreen() {
        fromPage("{\"handler\":\"J13\",\"params\":{}}");
        // J13 must kill the current process; J01 sent afterwards must finish the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        fromPage("{\"handler\":\"J01\",\"params\":{}}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedOrUnknownMessagesAreDropped() {
        String before = lastScript();
        // Text that is not JSON, a message without a handler, an unknown code and J02 must all
        // leave the last script unchanged and the screen open.
        fromPage("not json");
        fromPage("{\"params\":{}}");
        fromPage("{\"handler\":\"J99\",\"params\":{}}");
        fromPage("{\"handler\":\"J02\",\"params\":{}}");
        assertEquals(before, lastScript());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageGetsTheDeviceIds() throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setDeviceId("imei-1");
        // The page's CZSDK object returns the ids as JSON: the IMEI set on the telephony shadow,
        // an empty OAID, and ANDROID_ID as deviceID.
        WebViewActivity.YJavaScriptinterface czsdk = (WebViewActivity.YJavaScriptinterface) shadowOf(activity.bridgeWebView)
                .getJavascriptInterface("CZSDK");
        JSONObject ids = new JSONObject(czsdk.getUserDevice());
        assertEquals("imei-1", ids.getString("imei"));
        assertEquals("", ids.getString("oaid"));
        assertEquals("android-1", ids.getString("deviceID"));
    }

    @Test
    public void backKeyGoesBackInHistoryElseAsksForASecondPressOtherKeysPass() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(activity.bridgeWebView).setCanGoBack(true);
        // With history, back goes back once and is consumed. Without history, back is still
        // consumed and shows a toast asking for a second press, and the activity does not finish.
        // Other keys are not consumed and show nothing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(activity.bridgeWebView).getGoBackInvocations());

        shadowOf(activity.bridgeWebView).setCanGoBack(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dataStrParamsJoinsPairs() {
        // getDataStrParams joins each key and value as key=value separated by &, for example
        // {"a":1,"b":"x"} gives a=1&b=x. Text that is not valid JSON gives an empty string.
        assertEquals("a=1&b=x", activity.getDataStrParams("{\"a\":1,\"b\":\"x\"}"));
        assertEquals("", activity.getDataStrParams("{a"));
    }
}
