// Stand-in for the bridge library that hands plug-ins Unity's activity and sends their messages to Unity.
package com.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class AndroidToUnityMsgBridge {
    private static final AndroidToUnityMsgBridge instance = new AndroidToUnityMsgBridge();

    public static AndroidToUnityMsgBridge Instance() {
        return instance;
    }

    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    public void sendMsgToUnity(String receiver, String method, String msg) {
        UnityPlayer.UnitySendMessage(receiver, method, msg);
    }
}
