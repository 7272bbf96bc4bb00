// Stand-in for the OpenInstall SDK: a link's query gives channel and data; the install its server would match is the link in the system property openinstall.install.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        String link = System.getProperty("openinstall.install");
        if (link == null) {
            listener.onInstallFinish(null, new Error("no install record"));
        } else {
            listener.onInstallFinish(appData(Uri.parse(link)), null);
        }
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent.getData() != null) {
            adapter.onWakeUp(appData(intent.getData()));
        }
    }

    public static void reportRegister() {
        Log.i("OpenInstall", "registration reported");
    }

    private static AppData appData(Uri link) {
        return new AppData(link.getQueryParameter("channelCode"), link.getQueryParameter("bindData"));
    }
}
