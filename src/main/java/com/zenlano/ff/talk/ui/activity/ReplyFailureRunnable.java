/*
 * Runs after an AI reply request fails. It clears the activity's isCreating flag and calls
 * aiFailure. For type 1001 it also turns the bean into a hint row with a retry error text,
 * refreshes and scrolls to the last row, and resets the activity's index counter.
 */
package com.zenlano.ff.talk.ui.activity;

import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;

public class ReplyFailureRunnable implements Runnable {
    private final AiReplyCallback callback;

    public ReplyFailureRunnable(AiReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.isCreating = false;
        callback.activity.aiFailure();
        // Only type 1001 touches the list, and it assumes the bean is the last row, since both the
        // refresh and the scroll use size() - 1.
        if (callback.type == 1001) {
            callback.bean.setViewType(SpokenChatAdapter.TYPE_HINT);
            callback.bean.setAnswer("系统错误，请重试");
            callback.activity.dialogueAdapter.notifyItemChanged(callback.activity.dialogueBeans.size() - 1);
            callback.activity.mDataBinding.rvDialogue
                    .scrollToPosition(callback.activity.dialogueBeans.size() - 1);
            callback.activity.index = 0;
        }
    }
}
