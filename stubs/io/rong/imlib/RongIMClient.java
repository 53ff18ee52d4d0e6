/*
 * Stand-in for the chat service's client, whose SDK and servers can't be had here. It keeps the
 * chat rooms joined in memory and answers each join on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private final Set<String> chatRooms = new HashSet<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * defMessageCount is ignored here; the chat service's client uses it for how many earlier chat
     * room messages to fetch on joining.
     */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (chatRoomId == null || chatRoomId.isEmpty()) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                } else {
                    chatRooms.add(chatRoomId);
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isInChatRoom(String chatRoomId) {
        return chatRooms.contains(chatRoomId);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }
}
