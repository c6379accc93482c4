package com.selsalor.mr.hug.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsalor.mr.hug.R;

import java.util.Random;

class AnimationView {

    Random rnd2 = new Random();
    QueneManager queneManager;
    FrameLayout frameLayout;
    ImageView imageView;
    LayoutInflater inflater;

    Animation animation;
    Animation animation2;
    Animation animation3;
    AnimationSet animationSet;
    private Context context;
    AnimationView animationView;
    int duration;

    public AnimationView(QueneManager queneManage, Context context, FrameLayout frameLayout) {

        inflater = LayoutInflater.from(context);
        this.frameLayout = frameLayout;
        imageView =  (ImageView) inflater.inflate(R.layout.parise_image_layout, null);

        this.queneManager = queneManage;

        animation = new TranslateAnimation(0, 0f, 0, -200f);
        animation2 = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF,
                rnd2.nextFloat(), Animation.RELATIVE_TO_SELF, 0.5f);
        animation3 = new AlphaAnimation(1, 0);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(animation2);
        animationSet.addAnimation(animation3);

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // check for wait quene
                if (queneManager.waitForDisplayNum > 0) {
                    queneManager.waitForDisplayNum--;
                    duration = queneManager.getPredictDuration();
                    AnimationView.this.startAnimation(duration,AnimationView.this);

                } else {
                    queneManager.quene.pushAnimationView(AnimationView.this.animationView);
                }

            }
        });

    }

    public void setAnimationDuration(int duration) {
        animation.setDuration(duration);
        animation2.setDuration(duration/2);
        animation3.setDuration(duration);

    }

    public void startAnimation(int duration,AnimationView animationView) {
        this.animationView = animationView;
        setAnimationDuration(duration);
        imageView.startAnimation(animationSet);

    }

}
