/*
 * Receives streamed chat-reply events from ChatRequester and posts each one to the fragment's UI
 * thread as a runnable, carrying this callback so the runnable can read the fragment, reply type,
 * target bean and list position the request was made with.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.app.Activity;

import com.zenlano.ff.talk.bean.DialogueBean;

import api.ChatRequester;

public class AiReplyCallback implements ChatRequester.ChatStreamListener {

    public final SpokenFragment2 fragment;
    public final int type;
    public final DialogueBean bean;
    public final int position;

    public AiReplyCallback(SpokenFragment2 fragment, int type, DialogueBean bean, int position) {
        this.fragment = fragment;
        this.type = type;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onFailure() {
        Activity activity = fragment.getActivity();
        if (activity != null) {//已离开页面则不再回调
            activity.runOnUiThread(new ReplyFailureRunnable(this));
        }
    }

    @Override
    public void onReply(String content, boolean finished) {
        Activity activity = fragment.getActivity();
        // Same guard as onFailure: with no activity the fragment is detached, so the chunk is
        // dropped.
        if (activity != null) {
            activity.runOnUiThread(new ReplyResultRunnable(this, content, finished));
        }
    }
}
