/*
 * Plays Unity's side when run with -Dlink and optionally -DnewLink. The view and open helpers are
 * shared with NativeOpenInstallTest.
 */
package com.MivaTro.OpenInstall;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Does Unity's part: opens the game on -Dlink, calls the plug-in as Unity's script does, then
 * delivers -DnewLink.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    static ActivityController<NativeOpenInstallActivity> open(String link) {
        // setup() drives the activity through create, start and resume, so its handling of the
        // launch intent has run before open returns.
        return Robolectric.buildActivity(NativeOpenInstallActivity.class, view(link)).setup();
    }

    @Test
    public void run() {
        ActivityController<NativeOpenInstallActivity> game = open(System.getProperty("link"));
        NativeOpenInstall plugin = NativeOpenInstall.Instance("OpenInstallManager");
        String newLink = System.getProperty("newLink");
        if (newLink != null) {
            game.newIntent(view(newLink));
            plugin.GetWakeUp();
        }
        // Runs whether or not newLink was given.
        NativeOpenInstallActivity.reportRegister();
    }
}
