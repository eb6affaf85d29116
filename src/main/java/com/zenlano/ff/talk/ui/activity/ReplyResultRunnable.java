/*
 * Applies one chunk of a streamed AI reply to the activity's dialogue list. The callback's type
 * picks the field: 1001 sets the answer and makes the row an answer row, 1002 sets the answer
 * child, and 1003 sets the ask child. Each chunk re-inserts the bean. When finished, it clears
 * isCreating, calls aiComplete, replaces an empty reply with an error text, refreshes and scrolls.
 * The shared index counter limits refreshes between chunks to every twentieth one.
 */
package com.zenlano.ff.talk.ui.activity;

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
        callback.activity.aiCreating();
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
        // For 1001, removing and then adding keeps the bean as the last row even if rows were
        // appended after it. The copy button shows only on the finished chunk.
        if (callback.type == 1001) {
            if (finished) {
                callback.bean.setShowCopy(true);
            } else {
                callback.bean.setShowCopy(false);
            }
            callback.activity.dialogueBeans.remove(callback.bean);
            callback.activity.dialogueBeans.add(callback.bean);
        } else {
            // Other types put the bean back at callback.position, its fixed slot in the list.
            callback.activity.dialogueBeans.remove(callback.bean);
            callback.activity.dialogueBeans.add(callback.position, callback.bean);
        }
        // -1 means the row is the last one; with 5 beans the refreshed row is 4.
        int position = callback.position == -1 ? callback.activity.dialogueBeans.size() - 1 : callback.position;
        if (finished) {
            callback.activity.isCreating = false;
            callback.activity.aiComplete();
            switch (callback.type) {
                case 1001:
                    // An empty final answer becomes a hint row with the retry text. A non-empty
                    // one is flagged last and reported through lastChatRecord.
                    if (TextUtils.isEmpty(content)) {
                        callback.bean.setViewType(SpokenChatAdapter.TYPE_HINT);
                        callback.bean.setAnswer("系统错误，请重试");
                    } else {
                        callback.bean.setLast(true);
                        callback.activity.lastChatRecord();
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
            callback.activity.dialogueAdapter.notifyItemChanged(position);
            callback.activity.mDataBinding.rvDialogue.scrollToPosition(position);
            // The counter is reset here and then incremented below, so it reads 1 after a finished
            // chunk.
            callback.activity.index = 0;
        }
        callback.activity.index += 1;
        // Mid-stream the row refreshes only when the counter reaches a multiple of 20. For
        // example, a counter of 19 becomes 20 on this chunk and the row updates and scrolls.
        if (callback.activity.index % 20 == 0) {
            callback.activity.dialogueAdapter.notifyItemChanged(position);
            callback.activity.mLinearLayoutManager.scrollToPosition(position);
        }
    }
}
