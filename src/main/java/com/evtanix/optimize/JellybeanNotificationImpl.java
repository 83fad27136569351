/*
 * Jellybean variant of the notification helper. It builds a platform Notification from a
 * NotificationCompat.Builder, and it reads notification fields back by calling a static
 * NotificationCompatJellybean helper straight away.
 */
package com.evtanix.optimize;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatJellybean;
import android.support.v4.app.RemoteInput;

import java.util.ArrayList;

public class JellybeanNotificationImpl extends LegacyNotificationImpl {

	@Override
    public Notification buildNotification(NotificationCompat.Builder b, NotificationCompat.BuilderExtender extender) {
        // Every builder field is copied into the Jellybean builder in the order of the
        // constructor's parameters, so adding or reordering a field means matching that signature
        // exactly.
        NotificationCompatJellybean.Builder builder = new NotificationCompatJellybean.Builder(b.mContext,
                b.mNotification, b.mContentTitle,
                b.mContentText, b.mContentInfo, b.mTickerView, b.mNumber,
                b.mContentIntent, b.mFullScreenIntent, b.mLargeIcon,
                b.mProgressMax, b.mProgress, b.mProgressIndeterminate,
                b.mUseChronometer, b.mPriority, b.mSubText,
                b.mLocalOnly, b.mExtras, b.mGroupKey,
                b.mGroupSummary, b.mSortKey);
        // Actions and style are added after construction, and the extender builds last so that it
        // works on the fully filled builder.
        NotificationCompat.addActionsToBuilder(builder, b.mActions);
        NotificationCompat.addStyleToBuilderJellybean(builder, b.mStyle);
        return extender.build(b, builder);
    }

    @Override
    public Bundle getExtras(Notification n) {
        // Returns whatever the helper gives for this notification; nothing is processed here.
        return NotificationCompatJellybean.a(n);
    }
    
    @Override
    public int getActionCount(Notification n) {
        return NotificationCompatJellybean.b(n);
    }
    
    @Override
    public NotificationCompat.Action getAction(Notification n, int actionIndex) {
        // The index and both factories are passed on to the helper, and its result is cast to
        // Action.
        return (NotificationCompat.Action) NotificationCompatJellybean.a(
                n, actionIndex, NotificationCompat.Action.FACTORY, RemoteInput.FACTORY);
    }
    
    @Override
    public NotificationCompat.Action[] getActionsFromParcelable(ArrayList<Parcelable> parcelables) {
        // Works the same way for a parcelable list, with the result cast to an Action array.
        return (NotificationCompat.Action[]) NotificationCompatJellybean.a(
                parcelables, NotificationCompat.Action.FACTORY, RemoteInput.FACTORY);
    }
    
    @Override
    public ArrayList<Parcelable> getParcelableActions(NotificationCompat.Action[] actions) {
        return NotificationCompatJellybean.a(actions);
    }

    @Override
    public boolean isLocalOnly(Notification n) {
        return NotificationCompatJellybean.c(n);
    }

    @Override
    public String getGroupKey(Notification n) {
        return NotificationCompatJellybean.d(n);
    }

    @Override
    public boolean isGroupSummary(Notification n) {
        return NotificationCompatJellybean.e(n);
    }

    @Override
    public String getSortKey(Notification n) {
        return NotificationCompatJellybean.f(n);
    }
}
