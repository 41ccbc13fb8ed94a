/*
 * Mutable fields that describe a video message request; state starts at 0.
 */
package com.app.main.event.videomessage.request;

import com.google.gson.JsonObject;

public class RequestFormData {
    public int state = 0;
    public JsonObject userJson;
    public int count;
    public String message;

    public String content;
    public String videoId;
}
