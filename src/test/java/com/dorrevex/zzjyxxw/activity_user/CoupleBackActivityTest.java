/*
 * Opens the feedback screen from SettingActivity's couple_back entry and taps submit twice: once
 * with empty text and once with text, waiting for each toast. After success the screen must be
 * finishing. The last entry of the backend's feedback list must hold the text and user 1001 from
 * login().
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A15: feedback from the settings screen: empty text is refused, text is kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoupleBackActivityTest extends AppTestSupport {

    @Test
    public void sendsFeedback() throws Exception {
        login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(App.getInstance(), SettingActivity.class)).setup().get();
        tap(settings.findViewById(R.id.couple_back));
        CoupleBackActivity screen = Robolectric.buildActivity(CoupleBackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // title_right is the submit action. With the field empty, only a toast may follow.
        tap(screen.findViewById(R.id.title_right));
        waitForToast("请输入您的意见");
        ((EditText) screen.findViewById(R.id.suggestion)).setText("视频栏目希望能按年级筛选");
        tap(screen.findViewById(R.id.title_right));
        waitForToast("提交成功,感谢您的反馈");
        assertTrue(screen.isFinishing());
        // The newest entry is read at size() - 1, so feedback already in the data does not affect
        // the check.
        synchronized (backend.data()) {
            JSONArray feedback = backend.data().getJSONArray("feedback");
            assertEquals("视频栏目希望能按年级筛选", feedback.getJSONObject(feedback.size() - 1).getString("Suggestion"));
            assertEquals("1001", feedback.getJSONObject(feedback.size() - 1).getString("UserId"));
        }
    }
}
