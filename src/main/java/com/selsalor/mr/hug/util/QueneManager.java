package com.selsalor.mr.hug.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.selsalor.mr.hug.R;

import java.util.Random;

public class QueneManager {

    MyQuene quene;
    int waitForDisplayNum;
    int duration;
    Context context;
    Random rnd = new Random();
    Random rnd2 = new Random();
    FrameLayout layout;
    int[] heartDrawables = new int[]{R.drawable.heart1, R.drawable.heart2, R.drawable.heart3,
            R.drawable.heart4, R.drawable.heart5, R.drawable.heart6, R.drawable.heart7,
            R.drawable.heart8, R.drawable.heart9, R.drawable.heart10, R.drawable.heart11,
            R.drawable.heart12 };

    public QueneManager(Context mContext, FrameLayout layout) {

        this.context = mContext;
        quene = new MyQuene(this, context, layout);
        this.layout = layout;

    }


    /**
     *   点赞事件时被调用
     */
    public void onLikeEvent() {

        AnimationView animationView = quene.getAvailableView();

        if (animationView != null) {
            duration = getPredictDuration();
            animationView.startAnimation(duration,animationView);
        }
        else {
            waitForDisplayNum ++;
        }
    }


    // animation duration, shorter the more views are waiting
    public int getPredictDuration() {
        return 2000 / (waitForDisplayNum + 2);
    }

}
