/*
 * Finishes a delete once the request succeeds. It shows the server's message, removes the bean
 * from the adapter's list by equality and refreshes the list; no other response field is read.
 */
package com.dorrevex.zzjyxxw.adapter;

import com.android.volley.Response;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenMyDelResponse;

class DeleteResponseListener implements Response.Listener<ZuoWenMyDelResponse> {

    private final DeleteTokenCallback callback;

    DeleteResponseListener(DeleteTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ZuoWenMyDelResponse response) {
        App.getInstance().toast(response.msg);
        callback.adapter.items.remove(callback.bean);
        callback.adapter.notifyDataSetChanged();
    }
}
