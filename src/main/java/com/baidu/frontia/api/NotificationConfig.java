/*
 * Declares the notification settings each subclass must accept, plus a package-private
 * createBuilder that turns those settings into a PushNotificationBuilder.
 */
package com.baidu.frontia.api;

import android.net.Uri;

import com.baidu.android.pushservice.internal.PushNotificationBuilder;

abstract class NotificationConfig {
    public abstract void setNotificationFlags(int flags);

    public abstract void setStatusbarIcon(int iconId);

    public abstract void setNotificationTitle(String title);

    public abstract void setNotificationText(String text);

    public abstract void setNotificationVibrate(long[] vibrate);

    public abstract void setNotificationSound(Uri sound);

    public abstract void setNotificationDefaults(int defaults);

    /**
     * Package-private, so only classes in com.baidu.frontia.api can ask for the builder; code
     * outside the package sees only the setters.
     */
    abstract PushNotificationBuilder createBuilder();
}
