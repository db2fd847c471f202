/*
 * Request parameters whose content field holds a JSON array of RequestInfo2 records. Both setters
 * serialize with Gson, so a single record becomes a one-element array.
 */
package com.cytavo.lib.network;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SendHttpErrorRequestBean extends CommonRequestParams {


    public String content;

    public void setContent(RequestInfo2 info) {
        ArrayList<RequestInfo2> list = new ArrayList<RequestInfo2>();
        list.add(info);
        this.content = new Gson().toJson(list);
    }

    public void setContent(ArrayList<RequestInfo2> list) {
        // A null list becomes an empty one, so content is "[]" rather than Gson's "null".
        if (list == null) {
            list = new ArrayList<>();
        }
        this.content = new Gson().toJson(list);
    }
}
