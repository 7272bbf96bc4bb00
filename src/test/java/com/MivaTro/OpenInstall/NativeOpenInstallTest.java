/*
 * Checks under Robolectric which messages the plug-in sends to Unity. Each message reaches the log
 * tag Unity as receiver.method(text), and sent lists them in order. The SDK takes the install
 * record from the system property openinstall.install, which the tests set before opening the
 * activity. Wake-ups come from the launch intent and from new intents.
 */
package com.MivaTro.OpenInstall;

import static com.MivaTro.OpenInstall.UnityExample.open;
import static com.MivaTro.OpenInstall.UnityExample.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeOpenInstallTest {
    /**
     * bindData is percent-encoded, and getQueryParameter decodes it, so the tests expect Data
     * {"a":1} for this link.
     */
    static final String LINK = "game://o?channelCode=c1&bindData=%7B%22a%22%3A1%7D";
    static final String NEW_LINK = "game://o?channelCode=c2&bindData=2";

    @After
    public void reset() {
        // Clears the plug-in's static field and the install property, so no test sees a previous
        // test's instance or install record.
        NativeOpenInstall.mOpenInstallTest = null;
        System.clearProperty("openinstall.install");
    }

    /**
     * Returns, in log order, the Unity messages whose text starts with to, with that prefix cut
     * off; an empty prefix returns every message.
     */
    static List<String> sent(String to) {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(to)).map(m -> m.substring(to.length())).collect(Collectors.toList());
    }

    @Test
    public void instanceSendsInstallAndWakeUpJson() {
        System.setProperty("openinstall.install", NEW_LINK);
        var game = open(LINK);
        NativeOpenInstall plugin = NativeOpenInstall.Instance("M");
        game.newIntent(view(NEW_LINK));
        plugin.GetWakeUp();
        String c2 = "({\"Data\":2,\"ChannelCode\":\"c2\"})";
        // Through Instance the launch wake-up is expected first, then the install, then the new
        // link's wake-up; bindData 2 goes out as a JSON number.
        assertEquals(List.of("OpenInstallWakeUpResult({\"Data\":{\"a\":1},\"ChannelCode\":\"c1\"})",
                "OpenInstallInstallResult" + c2, "OpenInstallWakeUpResult" + c2), sent("M."));
    }

    @Test
    public void activitySendsInstallAndWakeUpText() {
        System.setProperty("openinstall.install", NEW_LINK);
        open(LINK).newIntent(view(NEW_LINK));
        // The activity's own receiver is expected to get the install before the launch wake-up, in
        // Key=value text.
        assertEquals(List.of("OpenInstallInstallResult(Data=2;ChannelCode=c2)",
                "OpenInstallWakeUpResult(Data={\"a\":1};ChannelCode=c1)",
                "OpenInstallWakeUpResult(Data=2;ChannelCode=c2)"),
                sent("OpenInstallReceiver."));
    }

    @Test
    public void reportRegisterReachesSdk() {
        NativeOpenInstallActivity.reportRegister();
        assertEquals(1, ShadowLog.getLogsForTag("OpenInstall").size());
    }

    @Test
    public void emptyDataSendsNothingThroughInstance() {
        System.setProperty("openinstall.install", "game://i?bindData=");
        open("game://o?bindData=");
        NativeOpenInstall.Instance("M");
        assertTrue(sent("M.").isEmpty());
    }

    @Test
    public void sdkErrorIsLoggedAndSendsNoInstallResult() {
        open("game://o");
        NativeOpenInstall.Instance("M");
        assertTrue(sent("").stream().noneMatch(m -> m.contains("InstallResult")));
        // With the property unset, getInstall reports the error "no install record", and this
        // sequence is expected to log it twice.
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith("no install record")).count());
    }

    @Test
    public void secondInstanceKeepsFirstReceiver() {
        open(LINK);
        NativeOpenInstall.Instance("M");
        NativeOpenInstall.Instance("N").GetWakeUp();
        // Only M's two wake-ups are expected, so Instance("N") must not replace the receiver.
        assertEquals(2, sent("M.").size());
        assertTrue(sent("N.").isEmpty());
    }
}
