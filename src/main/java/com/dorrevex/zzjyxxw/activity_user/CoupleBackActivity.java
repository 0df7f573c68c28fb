/*
 * Collects free-text feedback and posts it to the server when the title bar's right-hand item is
 * tapped. The submit handler rejects blank input, copies the text into a request bean that is
 * reused, and sends it with App.requestJsonDataPost. Replies arrive in inner listeners: status 1
 * shows thanks and closes the screen, and anything else shows the server's msg.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.CommitFeedBackRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

//意见反馈

public class CoupleBackActivity extends BaseActivity
{
    @BindView(R.id.suggestion)
    EditText suggestion;
    /**
     * Created once in onCreate; only its Suggestion field changes between sends.
     */
    CommitFeedBackRequest request;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_couple_back);
        setTitle("意见反馈");
        // Gives the title bar a right-hand label; the view with id title_right is what the click
        // binding below attaches to.
        setRightTitle("提交");

        request=new CommitFeedBackRequest();
    }

    @OnClick(R.id.title_right)
    public void onViewClicked() {
        if(suggestion.getText().toString().trim().length()<1){
            App.getInstance().toast("请输入您的意见");
        }else{
            request.Suggestion = suggestion.getText().toString();
            // Sent as a POST, unlike the GET calls used on the password screens.
            App.getInstance().requestJsonDataPost(CoupleBackActivity.this,request,new CoupleBackResponseListener(),new CoupleBackErrorListener());
        }
    }

    class CoupleBackErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }

    class CoupleBackResponseListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            // Closing the screen only on status 1 keeps the typed text so the user can retry after
            // a failure.
            if(response.status==1){
                App.getInstance().toast("提交成功,感谢您的反馈");
                finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }
}
