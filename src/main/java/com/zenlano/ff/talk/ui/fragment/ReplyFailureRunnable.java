/*
 * Runs on the UI thread when a reply request fails: it clears the fragment's creating flag,
 * notifies the fragment, and for type 1001 only turns the bean into a hint row showing the error
 * text.
 */
package com.zenlano.ff.talk.ui.fragment;

import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;

public class ReplyFailureRunnable implements Runnable {
    private final AiReplyCallback callback;

    public ReplyFailureRunnable(AiReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.isCreating = false;
        callback.fragment.aiFailure();
        if (callback.type == 1001) {
            callback.bean.setViewType(SpokenChatAdapter.TYPE_HINT);
            callback.bean.setAnswer("系统错误，请重试");
            callback.fragment.dialogueAdapter.notifyItemChanged(callback.fragment.dialogueBeans.size() - 1);
            callback.fragment.mDataBinding.rvDialogue
                    .scrollToPosition(callback.fragment.dialogueBeans.size() - 1);
            // Resetting index restarts the chunk counter that ReplyResultRunnable uses to batch
            // redraws.
            callback.fragment.index = 0;
        }
    }
}
