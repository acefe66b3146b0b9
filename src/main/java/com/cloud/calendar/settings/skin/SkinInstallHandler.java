/*
 * Receives the outcome of a skin unzip and finishes the install on the thread that created it. For
 * what -1 it closes the dialog, shows a failure toast and tries to delete the adapter's
 * installDir, logging any error. For what 1 it reads the engine version of the unpacked skin and
 * keeps it only if the version is at least 1. The adapter's installDir, progressHelper and
 * activity are shared state read here.
 */
package com.cloud.calendar.settings.skin;

import android.os.Handler;
import android.os.Message;

import com.android.xylib.gesture.DebugLog;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.skin.main.SkinParser;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

class SkinInstallHandler extends Handler
{
    final SkinListAdapter adapter;

    SkinInstallHandler(SkinListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {

            // Failure path; it is also reached when the adapter cannot create the folder and when
            // reading the version throws.
            case -1: // fail
                this.adapter.progressHelper.dismissDialog();
                MessageToast.show(MessageType.ESkinInstallFailed);
                try
                {
                    // installDir is the timestamped folder just made for this install, so deleting
                    // it removes partial output.
                    StoragePaths.deleteRecursively(this.adapter.installDir);
                }
                catch (Exception ex) // 删除失败
                {
                    DebugLog.debug(this.adapter.TAG, "Exception", ex);
                }
                break;
            case 1: // succeed
                SkinParser skinParser = new SkinParser();
                boolean install = true;
                try
                {
                    // Skins whose engine version is below 1 are unpacked but then removed, so only
                    // version 1 or later stays installed.
                    if (skinParser.getEngineVersion(this.adapter.installDir) < 1)
                    {
                        StoragePaths.deleteRecursively(this.adapter.installDir);
                        this.adapter.progressHelper.dismissDialog();
                        MessageToast.show(MessageType.ESkinVersionCannotInstall);
                        install = false;
                    }
                }
                catch (Exception ex)
                {
                    // An unreadable descriptor fails the install like a broken archive.
                    install = false;
                    // Posting -1 instead of cleaning up here routes the error through the failure
                    // branch, which closes the dialog and deletes installDir on a later pass.
                    this.sendEmptyMessage(-1);
                }
                // install stays true only when the version check ran without error and passed.
                if (install)
                {
                    this.adapter.progressHelper.dismissDialog();
                    MessageToast.show(MessageType.ESkinInstallSucceed);
                    this.adapter.activity.refreshSkinView();
                }
                break;
        }
    }
}
