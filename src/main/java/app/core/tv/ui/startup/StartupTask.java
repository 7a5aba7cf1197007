/*
 * Hands any previously saved config to the callback at once, with status true only when a config
 * was stored.
 */
package app.core.tv.ui.startup;

import android.content.Context;

import app.core.common.util.prefs.PrefsHelper;

import com.bririfen.loader.infrastructure.ICallBack;

public class StartupTask {

    public void run(Context context, ICallBack callBack, PrefsHelper prefs) {
        String config = prefs.getString("config");
        callBack.receivedData(0, config != null, config);
    }
}
