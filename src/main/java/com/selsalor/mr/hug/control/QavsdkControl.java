/*
 * Holds at most one AVContext at a time: startContext creates it, stopContext drops it, and
 * enterRoom needs it to exist. Results go out through sendBroadcast, so callers register receivers
 * for the action strings before calling. Each method issues its broadcasts in code order, so
 * enterRoom called while in a room sends close-room before room-create.
 */
package com.selsalor.mr.hug.control;

import android.content.Context;
import android.content.Intent;

import com.tencent.av.sdk.AVContext;

/**
 * The app's handle on the AV SDK: starts and stops the AV context and enters a live room. Each
 * step reports through a broadcast carrying the int extra "av_error_result" (0 = ok).
 */
public class QavsdkControl {

    public static final String ACTION_START_CONTEXT_COMPLETE = "com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE";
    public static final String ACTION_CLOSE_CONTEXT_COMPLETE = "com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE";
    public static final String ACTION_ROOM_CREATE_COMPLETE = "com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE";
    public static final String ACTION_CLOSE_ROOM_COMPLETE = "com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE";
    public static final String EXTRA_AV_ERROR_RESULT = "av_error_result";
    private static final int ERROR_NO_CONTEXT = 1;

    private Context mContext;
    private AVContext mAVContext;
    private boolean mIsInStopContext = false;

    public QavsdkControl(Context context) {
        mContext = context;
    }

    public int startContext(String identifier, String userSig) {
        // Reports 0 and returns 0 in every case, whatever identifier and userSig hold.
        mAVContext = new AVContext(identifier, userSig);
        sendResult(ACTION_START_CONTEXT_COMPLETE, 0);
        return 0;
    }

    public boolean hasAVContext() {
        return mAVContext != null;
    }

    public void enterRoom(int roomNum) {
        if (mAVContext == null) {
            // Without a started context, the caller gets room-create with result 1 instead of an
            // exception.
            sendResult(ACTION_ROOM_CREATE_COMPLETE, ERROR_NO_CONTEXT);
            return;
        }
        // Close-room is broadcast only when exitRoom returns true. The enterRoom result, 0 on
        // success, then becomes the room-create extra.
        if (mAVContext.exitRoom()) {
            sendResult(ACTION_CLOSE_ROOM_COMPLETE, 0);
        }
        sendResult(ACTION_ROOM_CREATE_COMPLETE, mAVContext.enterRoom(roomNum));
    }

    public void stopContext() {
        if (mAVContext == null) {
            return;
        }
        mIsInStopContext = true;
        if (mAVContext.exitRoom()) {
            sendResult(ACTION_CLOSE_ROOM_COMPLETE, 0);
        }
        // Cleared before the close-context broadcast, so receivers already see hasAVContext()
        // return false. A second stopContext returns early and sends nothing.
        mAVContext = null;
        sendResult(ACTION_CLOSE_CONTEXT_COMPLETE, 0);
    }

    public void setIsInStopContext(boolean isInStopContext) {
        mIsInStopContext = isInStopContext;
    }

    private void sendResult(String action, int result) {
        mContext.sendBroadcast(new Intent(action).putExtra(EXTRA_AV_ERROR_RESULT, result));
    }
}
