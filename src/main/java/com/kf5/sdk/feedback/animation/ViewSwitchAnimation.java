/*
 * Swaps one view for another with two animations run in sequence. The constructor starts the out
 * animation on the outgoing view right away and registers this object as its listener. When that
 * animation ends, onAnimationEnd hides the outgoing view and shows the incoming one. It then
 * starts the in animation on the incoming view.
 */
package com.kf5.sdk.feedback.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kf5.sdk.R;

public class ViewSwitchAnimation extends Animation implements Animation.AnimationListener{
    private Context context;
    private View outgoingView;
    private View incomingView;
    public ViewSwitchAnimation(Context context,View outgoingView, View incomingView){
        this.context=context;
        this.incomingView=incomingView;
        this.outgoingView=outgoingView;
        Animation outAnim= AnimationUtils.loadAnimation(context, R.anim.kf5_anim_out_to_bottom);
        outAnim.setAnimationListener(this);
        // fillAfter is false so the outgoing view does not keep the animation's end state, since
        // it is hidden once the animation ends.
        outAnim.setFillAfter(false);
        outgoingView.startAnimation(outAnim);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only when needed, so a view already hidden or shown is left as it is.
        if(outgoingView.isShown()){
            outgoingView.setVisibility(View.GONE);
        }
        if(!incomingView.isShown()){
            incomingView.setVisibility(View.VISIBLE);
        }
        Animation inAnim=AnimationUtils.loadAnimation(context, R.anim.kf5_anim_in_from_bottom);
        // fillAfter is true so the incoming view stays at the in animation's final state.
        inAnim.setFillAfter(true);
        incomingView.startAnimation(inAnim);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
