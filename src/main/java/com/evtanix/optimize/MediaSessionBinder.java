/*
 * Connects remote media controllers to a shared MediaSessionImpl by implementing the IMediaSession
 * binder stub and forwarding every call to that session. Transport and command calls (play through
 * custom actions, media buttons, sendCommand) are not run here; each is posted to session.handler
 * as an integer code from 1 to 15, plus its arguments. Getters read session fields directly, and
 * the launch intent, flags, volume snapshot, queue and extras are read inside session.lock. Volume
 * changes go straight to the session's own adjustVolume and setVolumeTo. Callback registration
 * first checks session.destroyed, so a controller that registers late is told at once instead of
 * being added.
 */
package com.evtanix.optimize;

import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.VolumeProviderCompat;
import android.support.v4.media.session.IMediaControllerCallback;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import java.util.List;

class MediaSessionBinder extends IMediaSession.Stub {
    /**
     * Holds all session state this binder reads and posts to; every method goes through this one
     * reference.
     */
    final MediaSessionImpl session;

    MediaSessionBinder(MediaSessionImpl sessionImpl) {
        this.session = sessionImpl;
    }

    @Override
    public void sendCommand(String command, Bundle args, MediaSessionCompat.ResultReceiverWrapper cb) {
        // The command name, its arguments and the result receiver travel together as one
        // MediaSessionCommand posted under code 15, so the handler gets all three in a single
        // message.
        this.session.handler.post(15, new MediaSessionCommand(command, args, MediaSessionCompat.ResultReceiverWrapper.a(cb)));
    }

    @Override
    public boolean sendMediaButton(KeyEvent mediaButton) {
        // Bit 1 of the session flags gates media-button handling. For example, flags 3 has the bit
        // set, so the key event is posted with code 14 and true is returned. Flags 2 has it clear,
        // so nothing is posted and false tells the caller the button was not taken.
        boolean handlesMediaButtons = (this.session.flags & 1) != 0;
        if (handlesMediaButtons) {
            this.session.handler.post(14, mediaButton);
        }
        return handlesMediaButtons;
    }

    @Override
    public void registerCallbackListener(IMediaControllerCallback cb) {
        // A destroyed session does not register the callback; it calls onSessionDestroyed on it at
        // once. Any exception thrown by that remote call is swallowed, so registration itself
        // never fails.
        if (this.session.destroyed) {
            try {
                cb.onSessionDestroyed();
            } catch (Exception e) {
            }
        } else {
            // Only a live session stores the callback; unregisterCallbackListener removes it from
            // the same list.
            this.session.callbacks.register(cb);
        }
    }

    @Override
    public void unregisterCallbackListener(IMediaControllerCallback cb) {
        this.session.callbacks.unregister(cb);
    }

    @Override
    public String getPackageName() {
        return this.session.packageName;
    }

    @Override
    public String getTag() {
        return this.session.tag;
    }

    @Override
    public PendingIntent getLaunchPendingIntent() {
        synchronized (this.session.lock) {
            return this.session.launchPendingIntent;
        }
    }

    @Override
    public long getFlags() {
        synchronized (this.session.lock) {
            return this.session.flags;
        }
    }

    @Override
    public ParcelableVolumeInfo getVolumeAttributes() {
        int volumeControl = 2;
        int type;
        int stream;
        int max;
        int current;
        // All five volume values are read under one lock, so type, stream and levels come from the
        // same state of the session.
        synchronized (this.session.lock) {
            type = this.session.volumeType;
            stream = this.session.audioStream;
            VolumeProviderCompat vp = this.session.volumeProvider;
            // Only volume type 2 takes the control mode and levels from volumeProvider. Any other
            // type reads the max and current levels of audioStream from audioManager, and
            // volumeControl keeps its default of 2.
            if (type == 2) {
                volumeControl = vp.getVolumeControl();
                max = vp.getMaxVolume();
                current = vp.getCurrentVolume();
            } else {
                max = this.session.audioManager.getStreamMaxVolume(stream);
                current = this.session.audioManager.getStreamVolume(stream);
            }
        }
        // Built from the local copies after the lock is released.
        return new ParcelableVolumeInfo(type, stream, volumeControl, max, current);
    }

    @Override
    public void adjustVolume(int direction, int flags, String packageName) {
        // The caller's packageName is not passed on; only direction and flags reach the session.
        this.session.adjustVolume(direction, flags);
    }

    @Override
    public void setVolumeTo(int value, int flags, String packageName) {
        this.session.setVolumeTo(value, flags);
    }

    @Override
    public void play() {
        this.session.handler.post(1);
    }

    @Override
    public void playFromMediaId(String mediaId, Bundle extras) {
        this.session.handler.post(2, mediaId, extras);
    }

    @Override
    public void playFromSearch(String query, Bundle extras) {
        this.session.handler.post(3, query, extras);
    }

    @Override
    public void skipToQueueItem(long id) {
        this.session.handler.post(4, Long.valueOf(id));
    }

    @Override
    public void pause() {
        this.session.handler.post(5);
    }

    @Override
    public void stop() {
        this.session.handler.post(6);
    }

    @Override
    public void next() {
        this.session.handler.post(7);
    }

    @Override
    public void previous() {
        this.session.handler.post(8);
    }

    @Override
    public void fastForward() {
        this.session.handler.post(9);
    }

    @Override
    public void rewind() {
        this.session.handler.post(10);
    }

    @Override
    public void seekTo(long pos) {
        this.session.handler.post(11, Long.valueOf(pos));
    }

    @Override
    public void rate(RatingCompat rating) {
        this.session.handler.post(12, rating);
    }

    @Override
    public void sendCustomAction(String action, Bundle args) {
        this.session.handler.post(13, action, args);
    }

    @Override
    public MediaMetadataCompat getMetadata() {
        return this.session.metadata;
    }

    @Override
    public PlaybackStateCompat getPlaybackState() {
        // Delegates to the session's own getPlaybackState instead of reading a field, unlike the
        // metadata getter above.
        return this.session.getPlaybackState();
    }

    @Override
    public List<MediaSessionCompat.QueueItem> getQueue() {
        synchronized (this.session.lock) {
            // The lock covers only the read of the field; the caller receives the session's list
            // object itself.
            return this.session.queue;
        }
    }

    @Override
    public CharSequence getQueueTitle() {
        return this.session.queueTitle;
    }

    @Override
    public Bundle getExtras() {
        synchronized (this.session.lock) {
            return this.session.extras;
        }
    }

    @Override
    public int getRatingType() {
        return this.session.ratingType;
    }

    @Override
    public boolean isTransportControlEnabled() {
        // Bit 2 of the same flags word that sendMediaButton tests with bit 1.
        return (this.session.flags & 2) != 0;
    }
}
