/*
 * Builds notifications from a NotificationCompat.Builder using only the title, text, content
 * intent and a high-priority flag, and reports every extended feature as absent. build modifies
 * and returns the builder's own Notification object rather than a new one. Each query method
 * returns a fixed value: null for objects, 0 for the action count and false for booleans. Callers
 * must therefore handle null for extras, actions, category, group, sort key and conversation data.
 */
package com.evtanix.optimize;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompatBase;
import android.support.v4.app.RemoteInputCompatBase;

import java.util.ArrayList;

/**
 * 只设置基本信息的通知实现，其余扩展功能均不支持
 */
public class LegacyNotificationImpl implements NotificationImpl {

    /**
     * 构建通知对象，设置标题、内容和优先级
     */
    @Override
    public Notification build(NotificationCompat.Builder builder, NotificationCompat.BuilderExtender extender) {
        // 获取通知对象
        Notification notification = builder.mNotification;
        
        // 设置通知的基本信息（标题、内容等）
        notification.setLatestEventInfo(builder.mContext, builder.mContentTitle, builder.mContentText, builder.mContentIntent);
        
        // 如果优先级大于0，设置FLAG_HIGH_PRIORITY标志
        if(builder.mPriority > 0) {
            notification.flags |= 128;  // 128 = 0x80 = FLAG_HIGH_PRIORITY
        }
        
        // 返回构建好的通知对象
        return notification;
    }

    @Override
    public Bundle getExtras(Notification notification) {
        // Extras are never exposed, so null here means the feature is unsupported, not that the
        // extras are empty.
        return null;
    }

    @Override
    public int getActionCount(Notification notification) {
        return 0;
    }

    @Override
    public NotificationCompat.Action getAction(Notification notification, int index) {
        // The action count is always 0, and this returns null for any index.
        return null;
    }

    @Override
    public NotificationCompat.Action[] getActionsFromParcelables(ArrayList<Parcelable> parcelables) {
        return null;
    }

    @Override
    public ArrayList<Parcelable> getParcelablesForActions(NotificationCompat.Action[] actions) {
        return null;
    }

    @Override
    public String getCategory(Notification notification) {
        return null;
    }

    @Override
    public boolean getLocalOnly(Notification notification) {
        return false;
    }

    @Override
    public String getGroup(Notification notification) {
        return null;
    }

    @Override
    public boolean isGroupSummary(Notification notification) {
        return false;
    }

    @Override
    public String getSortKey(Notification notification) {
        return null;
    }

    @Override
    public Bundle getBundleForUnreadConversation(NotificationCompatBase.UnreadConversation conversation) {
        return null;
    }

    @Override
    public NotificationCompatBase.UnreadConversation getUnreadConversationFromBundle(Bundle bundle, NotificationCompatBase.UnreadConversation.Factory conversationFactory, RemoteInputCompatBase.RemoteInput.Factory remoteInputFactory) {
        return null;
    }
}
