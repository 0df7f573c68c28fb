/*
 * Second step of a delete: once a token arrives, it sends the delete request for one essay.
 * Success goes to the response listener, with this callback as the source of adapter and bean, and
 * any error message is shown as a toast.
 */
package com.dorrevex.zzjyxxw.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.requestbean.ZuoWenMyDelRequest;
import com.dorrevex.zzjyxxw.responsebean.ZuoWenListBean;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;

class DeleteTokenCallback implements AppTokenHelper.TokenCallback {

    final MyZuoWenAdapter adapter;
    final ZuoWenListBean bean;


    DeleteTokenCallback(MyZuoWenAdapter adapter, ZuoWenListBean bean) {
        this.adapter=adapter;
        this.bean = bean;
    }


    @Override
    public void getToken(String token) {
        ZuoWenMyDelRequest request = new ZuoWenMyDelRequest();
        request.token = token;
        request.appId = adapter.appId;
        // String concatenation turns the id into text whatever its declared type.
        request.cid = "" + bean.cid;
        App.getInstance().requestJsonDataBokeGet(MyZuoWenAdapter.sharedContext(), request, new DeleteResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                App.getInstance().toast(error.getMessage());
            }
        });
    }
}
