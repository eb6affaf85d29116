/*
 * An immutable message posted on EventBus, made of a string key and an optional value, both fixed
 * at construction. UserManager posts it with the keys EVENT_LOGIN_OUT and EVENT_REFRESH_USER and a
 * null value.
 */
package com.zenlano.ff.talk.bean;

public class EventBusMessageEvent {
    private final String mMessage;
    /**
     * Typed as Object, so subscribers must cast it and must expect null.
     */
    private final Object mValue;

    public EventBusMessageEvent(String message, Object value) {
        this.mMessage = message;
        this.mValue = value;
    }

    public String getmMessage() {
        return mMessage;
    }

    public Object getmValue() {
        return mValue;
    }
}
