/*
 * Streaming-chat listener that forwards each failure or reply chunk to SpokenChatActivity's UI
 * thread. Each one is wrapped in a runnable together with the type, DialogueBean and list position
 * fixed at construction.
 */
package com.zenlano.ff.talk.ui.activity;

import com.zenlano.ff.talk.bean.DialogueBean;

import api.ChatRequester;

public class AiReplyCallback implements ChatRequester.ChatStreamListener {

    public final SpokenChatActivity activity;
    public final int type;
    public final DialogueBean bean;
    public final int position;

    public AiReplyCallback(SpokenChatActivity activity, int type, DialogueBean bean, int position) {
        this.activity = activity;
        this.type = type;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new ReplyFailureRunnable(this));
    }

    @Override
    public void onReply(String content, boolean finished) {
        // Each chunk gets its own runnable, so content and finished are carried per call.
        activity.runOnUiThread(new ReplyResultRunnable(this, content, finished));
    }
}
