package com.zenlano.ff.talk.ui.fragment;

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
        fragment.getActivity().runOnUiThread(new ReplyFailureRunnable(this));
    }

    @Override
    public void onReply(String content, boolean finished) {
        fragment.getActivity().runOnUiThread(new ReplyResultRunnable(this, content, finished));
    }
}
