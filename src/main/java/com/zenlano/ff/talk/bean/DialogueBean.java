/*
 * Holds the mutable state of one conversation entry. It has a viewType number; the asking side's
 * text, second text, voice string and int duration; the answer side's text, second text and
 * AIWordRecordBean; head, hint and time strings; and five boolean flags. The class does not
 * override equals, so two entries are equal only when they are the same object.
 */
package com.zenlano.ff.talk.bean;

public class DialogueBean {
    /**
     * No allowed values are defined here. The number is set and read elsewhere, and it is 0 when
     * never set.
     */
    public int viewType;
    public String ask;
    public String askChild;
    public String askVoice;
    /**
     * An int that defaults to 0; this class does not fix its unit.
     */
    public int askVoiceDuration;
    public String answer;
    public String answerChild;
    public AIWordRecordBean answerRecord;
    public String head;
    public String hint;
    public String time;
    /**
     * The loading flags are separate from the text fields, because no setter changes another
     * field. A caller that finishes loading an answer must set answer and clear answerLoading
     * itself.
     */
    public boolean answerLoading;
    public boolean answerChildLoading;
    public boolean askChildLoading;
    /**
     * Defaults to false. Nothing here keeps only one entry marked last, so the caller must clear
     * the previous one.
     */
    public boolean last;
    /**
     * Defaults to false, so an entry shows no copy option until a caller turns it on.
     */
    public boolean showCopy;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAskChild() {
        return askChild;
    }

    public void setAskChild(String askChild) {
        this.askChild = askChild;
    }

    public String getAskVoice() {
        return askVoice;
    }

    public void setAskVoice(String askVoice) {
        this.askVoice = askVoice;
    }

    public int getAskVoiceDuration() {
        return askVoiceDuration;
    }

    public void setAskVoiceDuration(int askVoiceDuration) {
        this.askVoiceDuration = askVoiceDuration;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerChild() {
        return answerChild;
    }

    public void setAnswerChild(String answerChild) {
        this.answerChild = answerChild;
    }

    public AIWordRecordBean getAnswerRecord() {
        return answerRecord;
    }

    public void setAnswerRecord(AIWordRecordBean answerRecord) {
        this.answerRecord = answerRecord;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isAnswerLoading() {
        return answerLoading;
    }

    public void setAnswerLoading(boolean answerLoading) {
        this.answerLoading = answerLoading;
    }

    public boolean isAnswerChildLoading() {
        return answerChildLoading;
    }

    public void setAnswerChildLoading(boolean answerChildLoading) {
        this.answerChildLoading = answerChildLoading;
    }

    public boolean isAskChildLoading() {
        return askChildLoading;
    }

    public void setAskChildLoading(boolean askChildLoading) {
        this.askChildLoading = askChildLoading;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isShowCopy() {
        return showCopy;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }
}
