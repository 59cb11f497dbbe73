package com.fenritro.emqapp2.data.api.in;

/**
 * One entry of the notification list. item reads "action:key" or is empty; timestamp is in
 * seconds.
 */
@SuppressWarnings("ALL")
public class FullNotification {
    public String id;
    public String subject;
    public String message;
    public String item;
    public int timestamp;
}
