// Stand-in for RollViewPager's TextHintView: the page hint as text, "current/total".
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jude.rollviewpager.HintView;

public class TextHintView extends TextView implements HintView {

    private int length;

    public TextHintView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setShadowLayer(2, 1, 1, Color.BLACK);
        setTextSize(14);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        setGravity(gravity);
    }

    @Override
    public void setCurrent(int current) {
        setText(length == 0 ? "" : (current + 1) + "/" + length);
    }
}
