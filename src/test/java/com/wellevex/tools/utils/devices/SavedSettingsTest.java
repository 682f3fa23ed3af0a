/*
 * Robolectric tests of saved app state and helpers: the default account and session values kept by
 * StoreUtils, the daily pay switch, time text from CZTimeUtils, and how CZZJDeviceHelper handles
 * an answer from the OAID service. Every test uses the Robolectric application context. The
 * default time zone and mOAID are put back in finally blocks, so later tests see them unchanged.
 */
package com.wellevex.tools.utils.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved settings, time text and the OAID callback. */
@RunWith(RobolectricTestRunner.class)
public class SavedSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultAccountKeepsTheDeviceUid() {
        StoreUtils.setKeyDevicesUid(context, "uid-1");
        StoreUtils.setDefaultUserInfo(context, "ann", "secret");
        assertEquals("ann", StoreUtils.getDefaultUserName(context));
        assertEquals("secret", StoreUtils.getDefaultPassword(context));

        // Changing the default user name and its type must leave the stored password and the
        // device uid as they were.
        StoreUtils.setDefaultUserName(context, "bob", 2);
        assertEquals("bob", StoreUtils.getDefaultUserName(context));
        assertEquals(2, StoreUtils.getDefaultUserNameType(context));
        assertEquals("secret", StoreUtils.getDefaultPassword(context));
        assertEquals("uid-1", StoreUtils.getKeyDevicesUid(context));
    }

    @Test
    public void sessionKeysAreTakenOnlyWhenPresentAndCleared() throws Exception {
        StoreUtils.setUserInfo(context, new JSONObject("{\"access_token\":\"at\",\"uid\":\"7\"}"));
        // The second JSON lacks access_token and uid, so the asserts show that absent keys leave
        // earlier values alone. A key never given, such as the token type, reads as an empty
        // string.
        StoreUtils.setUserInfo(context, new JSONObject("{\"refresh_token\":\"rt\"}"));
        assertEquals("at", StoreUtils.getAccessToken(context));
        assertEquals("7", StoreUtils.getUid(context));
        assertEquals("rt", StoreUtils.getRefreshToken(context));
        assertEquals("", StoreUtils.getTokenType(context));

        // After clearUserInfo the values read back as empty strings, not null.
        StoreUtils.clearUserInfo(context);
        assertEquals("", StoreUtils.getAccessToken(context));
        assertEquals("", StoreUtils.getUid(context));
    }

    @Test
    public void activityPayIsClosedOnlyOnTheDayItClosed() {
        // Pay starts open. Closing it at stamp 43200 keeps it closed for 43260, which is 60 later,
        // but not for 129600, which is 86400 later and falls on another day by the test's name.
        assertTrue(StoreUtils.getActivityPay(context, "43200"));
        StoreUtils.setActivityRecharge(context, false, "43200");
        assertFalse(StoreUtils.getActivityPay(context, "43260"));
        assertTrue(StoreUtils.getActivityPay(context, "129600"));
    }

    @Test
    public void timeText() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is set to GMT so the text is fixed: 97445 seconds is one day plus 3
            // h 4 min 5 s, which gives the expected date and time.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            assertEquals("1970年01月02日03时04分05秒", CZTimeUtils.stampToDate("97445"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // stampToMinutes takes seconds and does not wrap hours at 24: 3725 is 1 h 2 min 5 s, and
        // 100000 is 27 h 46 min 40 s.
        assertEquals("01:02:05", CZTimeUtils.stampToMinutes(3725));
        assertEquals("27:46:40", CZTimeUtils.stampToMinutes(100000));
    }

    @Test
    public void oaidCallback() {
        final List<String> heard = new ArrayList<>();
        CZZJDeviceHelper helper = new CZZJDeviceHelper(new CZZJDeviceHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvailable(boolean isSupport, String oaid, String vaid, String aaid) {
                heard.add(isSupport + " " + oaid + " " + vaid + " " + aaid);
            }

            @Override
            public void OnIdsAvailable(String ids) {
                heard.add(ids);
            }
        });
        try {
            // An answer without a supplier must leave mOAID empty and call neither listener
            // method.
            helper.OnSupport(true, null);
            assertEquals("", CZZJDeviceHelper.mOAID);
            assertTrue(heard.isEmpty());

            // With a supplier, mOAID takes the OAID, and the listener is called twice: first with
            // a text holding one line each for support and the three ids, then with the four
            // values.
            helper.OnSupport(true, new IdSupplier() {
                public String getOAID() { return "o"; }
                public String getVAID() { return "v"; }
                public String getAAID() { return "a"; }
            });
            assertEquals("o", CZZJDeviceHelper.mOAID);
            assertEquals("support: true\nOAID: o\nVAID: v\nAAID: a\n", heard.get(0));
            assertEquals("true o v a", heard.get(1));
        } finally {
            // mOAID is static, so it is reset here for later tests.
            CZZJDeviceHelper.mOAID = "";
        }
    }
}
