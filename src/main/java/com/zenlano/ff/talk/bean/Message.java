package com.zenlano.ff.talk.bean;

/**
 * Only public fields, no accessors; index is an Integer, so it may be null.
 */
public class Message {
    public String content;
    public String role;
    public String id;
    public Integer index;
    public String messageType;
    public String type;
}
