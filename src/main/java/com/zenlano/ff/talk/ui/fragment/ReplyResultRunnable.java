/*
 * Applies one streamed reply event on the UI thread. The event's text overwrites, not appends to,
 * a bean field chosen by type, and the bean is re-placed in the fragment's dialogue list. On the
 * finished event the creating flag is cleared, empty text becomes the error text, and the row is
 * redrawn and scrolled to. Between events the row is redrawn only when the fragment's shared index
 * reaches a multiple of twenty.
 */
package com.zenlano.ff.talk.ui.fragment;

import android.text.TextUtils;

import com.zenlano.ff.talk.ui.adapter.SpokenChatAdapter;

public class ReplyResultRunnable implements Runnable {
    private final AiReplyCallback callback;
    private final String content;
    private final boolean finished;

    public ReplyResultRunnable(AiReplyCallback callback, String content, boolean finished) {
        this.callback = callback;
        this.content = content;
        this.finished = finished;
    }

    @Override
    public void run() {
        callback.fragment.aiCreating();
        switch (callback.type) {
            case 1001:
                callback.bean.setViewType(SpokenChatAdapter.TYPE_ANSWER);
                callback.bean.setAnswer(content);
                break;
            case 1002:
                callback.bean.setAnswerChild(content);
                break;
            case 1003:
                callback.bean.setAskChild(content);
                break;
        }
        // Type 1001 beans are always moved to the end of the list. Other types are put back at
        // their stored position, so that position must be a real index: -1 would make List.add
        // throw.
        if (callback.type == 1001) {
            if (finished) {
                callback.bean.setShowCopy(true);
            } else {
                callback.bean.setShowCopy(false);
            }
            callback.fragment.dialogueBeans.remove(callback.bean);
            callback.fragment.dialogueBeans.add(callback.bean);
        } else {
            callback.fragment.dialogueBeans.remove(callback.bean);
            callback.fragment.dialogueBeans.add(callback.position, callback.bean);
        }
        // -1 stands for the last row, e.g. with 5 beans the row at index 4 is refreshed.
        int position = callback.position == -1 ? callback.fragment.dialogueBeans.size() - 1 : callback.position;
        if (finished) {
            callback.fragment.isCreating = false;
            callback.fragment.aiComplete();
            switch (callback.type) {
                case 1001:
                    // An empty final reply for type 1001 becomes a hint row. Otherwise the bean is
                    // marked last and the fragment records it.
                    if (TextUtils.isEmpty(content)) {
                        callback.bean.setViewType(SpokenChatAdapter.TYPE_HINT);
                        callback.bean.setAnswer("系统错误，请重试");
                    } else {
                        callback.bean.setLast(true);
                        callback.fragment.lastChatRecord();
                    }
                    break;
                case 1002:
                    if (TextUtils.isEmpty(content)) {
                        callback.bean.setAnswerChild("系统错误，请重试");
                    }
                    break;
                case 1003:
                    if (TextUtils.isEmpty(content)) {
                        callback.bean.setAskChild("系统错误，请重试");
                    }
                    break;
            }
            callback.fragment.dialogueAdapter.notifyItemChanged(position);
            callback.fragment.mDataBinding.rvDialogue.scrollToPosition(position);
            // The reset is followed by the increment below, so after a finished reply index is 1.
            // Since 1 % 20 is not 0, the row is not redrawn a second time.
            callback.fragment.index = 0;
        }
        callback.fragment.index += 1;
        // Counting one per event, events 20, 40, 60 and so on trigger a redraw. Events in between
        // update the bean but leave the view stale.
        if (callback.fragment.index % 20 == 0) {
            callback.fragment.dialogueAdapter.notifyItemChanged(position);
            callback.fragment.mLinearLayoutManager.scrollToPosition(position);
        }
    }
}
