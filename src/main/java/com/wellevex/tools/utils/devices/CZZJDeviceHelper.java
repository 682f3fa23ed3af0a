/*
 * Requests device identifiers through MdidSdkHelper and hands them to a caller-supplied
 * AppIdsUpdater. getDeviceIds starts the SDK with this object as its listener and only logs the
 * returned code. The identifiers arrive later in OnSupport, which caches the OAID in the static
 * mOAID and reports the values to the listener twice: once as one text block and once as separate
 * arguments.
 */
package com.wellevex.tools.utils.devices;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class CZZJDeviceHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;
    public static String mOAID = "";

    public CZZJDeviceHelper(AppIdsUpdater lis) {
        _listener = lis;
    }

    public void getDeviceIds(Context cxt) {
        int nres = initMdidSdk(cxt);

        // Each of five specific result codes gets its own log line; any other code is only printed
        // by the final line.
        if (nres == 1008612) {
            Log.e("test", "ok: 不支持的设备");
        }
        if (nres == 1008613) {
            Log.e("test", "ok:加载配置文件出错");
        }
        if (nres == 1008611) {
            Log.e("test", "ok:不支持的设备厂商 ");
        }
        if (nres == 1008614) {
            Log.e("test", "ok:succ ");
        }
        if (nres == 1008615) {
            Log.e("test", "ok: 反射调用出错");
        }
        Log.e("test", "return value getDeviceIds: " + nres);
    }

    private int initMdidSdk(Context cxt) {
        Log.d("test", "return initMdidSdk: ");
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        //idSupplier为null表示不支持
        if (_supplier == null) {
            // With no supplier the method returns before touching mOAID or the listener, so
            // neither sees this callback.
            return;
        }
        Log.d("test", "return OnSupport: ");
        String oaid = _supplier.getOAID();
        mOAID = oaid;
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String idstext = builder.toString();
//update id
        if (_listener != null) {
            // The combined text form is delivered before the separate-values form; with a null
            // listener the ids are kept only in mOAID.
            _listener.OnIdsAvailable(idstext);
            _listener.OnIdsAvailable(isSupport, oaid, vaid, aaid);
        }
    }


    public interface AppIdsUpdater {
        void OnIdsAvailable(boolean isSupport, String oaid, String vaid, String aaid); //supid相关参数信息

        void OnIdsAvailable(String ids); // supid和id信息拼接字符串
    }

}
