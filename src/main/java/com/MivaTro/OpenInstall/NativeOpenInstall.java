/*
 * Keeps one shared bridge between the OpenInstall SDK and Unity. The first call to Instance builds
 * it: the constructor gets the Unity activity from the message bridge, starts the SDK, and asks
 * for both wake-up and install data. The SDK answers through onInstallFinish and wakeUpAdapter.
 * Each builds a JSON string and passes it to sendToUnity, which picks the Unity method by the
 * is_install flag.
 */
package com.MivaTro.OpenInstall;

import android.app.Activity;
import android.util.Log;

import com.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge.AndroidToUnityMsgBridge;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class NativeOpenInstall implements AppInstallListener {
    private Activity mUnityActivity;

    private static AndroidToUnityMsgBridge mAndroidToUnityMsgBridge;

    private static String UnityResultMethod = "OpenInstallResult";
    public static NativeOpenInstall mOpenInstallTest = null;

    static String mResultReceiver;

    /**
     * Only the first call's result_receiver is used. Later calls return the existing instance and
     * ignore their argument, since mResultReceiver is set only in the constructor.
     */
    public static NativeOpenInstall Instance(String result_receiver){
        if(mOpenInstallTest == null){
            mOpenInstallTest = new NativeOpenInstall(result_receiver);
        }
        return mOpenInstallTest;
    }

    /**
     * Asks again for wake-up data from the activity's current intent, for example after the app is
     * reopened through a link.
     */
    public void GetWakeUp(){
        OpenInstall.getWakeUp(mUnityActivity.getIntent(), wakeUpAdapter);
    }

    /**
     * OpenInstall.init must run before getWakeUp and getInstall. wakeUpAdapter is already set here
     * because field initializers run before the constructor body.
     */
    private NativeOpenInstall(String result_receiver){
        mAndroidToUnityMsgBridge = AndroidToUnityMsgBridge.Instance();
        mResultReceiver = result_receiver;
        mUnityActivity = mAndroidToUnityMsgBridge.getActivity();
        OpenInstall.init(mUnityActivity);
        OpenInstall.getWakeUp(mUnityActivity.getIntent(), wakeUpAdapter);
        OpenInstall.getInstall(this);

    }

    public Activity getUnityActivity() {
        return mUnityActivity;
    }
    //调用Unity方法发送SendMessage，String类型
    public static void sendToUnity(String result, Boolean is_install) {
        if (is_install){
            mAndroidToUnityMsgBridge.sendMsgToUnity(mResultReceiver, "OpenInstallInstallResult", result);
        }else {
            mAndroidToUnityMsgBridge.sendMsgToUnity(mResultReceiver, "OpenInstallWakeUpResult", result);
        }

    }

    @Override
    public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
        if (error==null)
        {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            // Nothing is sent when there is no bound data.
            if(bindData!=null && !bindData.isEmpty()) {
                // bindData goes in without quotes, so it must already be valid JSON. Example: data
                // {"a":1} with channel c1 gives {"Data":{"a":1},"ChannelCode":"c1"}.
                String Result = "{\"Data\":" + bindData + ",\"ChannelCode\":\"" + channelCode + "\"}";
                sendToUnity(Result,true);
            }
        } else {
            Log.d("OpenInstall_onInstallFinish","error : "+error.toString());
        }
    }

    AppWakeUpAdapter wakeUpAdapter=new AppWakeUpAdapter(){

        @Override
        public void onWakeUp(AppData appData) {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                if(bindData!=null && !bindData.isEmpty()) {
                    String Result = "{\"Data\":" + bindData + ",\"ChannelCode\":\"" + channelCode + "\"}";
                    sendToUnity(Result, false);
            }
        }
    };
}
