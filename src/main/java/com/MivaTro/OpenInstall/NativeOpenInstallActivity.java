/*
 * Unity activity that reports OpenInstall install and wake-up data straight to the Unity object
 * OpenInstallReceiver. Each message is a plain string of the form Data=...;ChannelCode=...
 */
package com.MivaTro.OpenInstall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class NativeOpenInstallActivity extends UnityPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.d("NativeOpenInstallActivity ", "onCreate");
        // On launch it asks for install data and checks the launch intent for wake-up data.
        getInstall();
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("NativeOpenInstallActivity ", "onNewIntent");
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    public static void getInstall() {
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                Log.d("OpenInstall ", "InstallFinish");
                // String concatenation turns null fields into the text null. Example: data x with
                // channel c gives Data=x;ChannelCode=c.
                if (error == null && appData != null) {
                    String data = appData.getData();
                    String channelCode = appData.getChannel();
                    String msgToUnity = "Data="+data+";"+"ChannelCode="+channelCode;
                    UnityPlayer.UnitySendMessage("OpenInstallReceiver", "OpenInstallInstallResult", msgToUnity);
                } else {
                    // The error can be null here when appData is null.
                    Log.e("NativeOpenInstallActivity", "errorMsg : " + error);
                }
            }
        });
    }

    public static void reportRegister(){
        OpenInstall.reportRegister();
    }
    AppWakeUpAdapter wakeUpAdapter =new AppWakeUpAdapter(){
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            String msgToUnity = "Data="+bindData+";"+"ChannelCode="+channelCode;
            UnityPlayer.UnitySendMessage("OpenInstallReceiver", "OpenInstallWakeUpResult", msgToUnity);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter once the activity is destroyed.
        wakeUpAdapter = null;
    }
}
