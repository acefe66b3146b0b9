/*
 * Finishes a skin delete on the thread that created it: for message what 10 it removes the folder
 * and list entry at the adapter's deletePos, closes the progress dialog, shows a success toast and
 * asks the activity to redraw the list.
 */
package com.cloud.calendar.settings.skin;

import android.os.Handler;
import android.os.Message;

import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

class SkinDeleteHandler extends Handler
{
    final SkinListAdapter adapter;

    SkinDeleteHandler(SkinListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 10:
                // Group 0 is the installed list, and deletePos was stored by onItemClick before
                // the confirm dialog opened, so it still points at the row the user chose.
                SkinItem item = (SkinItem)((SkinGroup)this.adapter.getGroup(0)).getSkinItems().get(this.adapter.deletePos);
                StoragePaths.deleteRecursively(item.getPath());
                ((SkinGroup)this.adapter.getGroup(0)).getSkinItems().remove(this.adapter.deletePos);
                adapter.progressHelper.dismissDialog();
                MessageToast.show(MessageType.ESkinDelSucceed);
                this.adapter.activity.refreshSkinView();
                break;
        }
    }
}
