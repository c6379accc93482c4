/*
 * Plays one image that rises, grows and fades, then either replays itself or goes back to a pool.
 * The QueneManager starts it through startAnimation. When the set ends, the listener checks the
 * manager's waiting count. If likes are waiting, the view replays with a newly predicted duration;
 * otherwise it pushes itself back onto the manager's MyQuene for reuse.
 */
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

    /**
     * Used once, in the constructor, to pick this view's horizontal scale pivot.
     */
    Random rnd = new Random();
    QueneManager queneManager;
    FrameLayout frameLayout;
    ImageView imageView;
    LayoutInflater inflater;

    Animation animation;
    Animation scaleAnimation;
    Animation alphaAnimation;
    AnimationSet animationSet;
    private Context context;
    AnimationView animationView;
    int duration;

    public AnimationView(QueneManager queneManager, Context context, FrameLayout frameLayout) {

        inflater = LayoutInflater.from(context);
        this.frameLayout = frameLayout;
        // Inflated with no parent; MyQuene adds the image to the frame layout when it creates this
        // view.
        imageView =  (ImageView) inflater.inflate(R.layout.parise_image_layout, null);

        this.queneManager = queneManager;

        // Moves the image 200 pixels up from where it starts, with no horizontal movement.
        animation = new TranslateAnimation(0, 0f, 0, -200f);
        // Doubles the size around a pivot placed at a random fraction (0 to 1) of the image's own
        // width and at half its height. The pivot is picked once per instance, so every replay of
        // this view grows from the same point.
        scaleAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF,
                rnd.nextFloat(), Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation = new AlphaAnimation(1, 0);

        // Passing true makes the three child animations share the set's interpolator; all three
        // start together.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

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
                    // The count is lowered before the duration is computed. For example, 3 waiting
                    // becomes 2, giving 2000 / (2 + 2) = 500 ms.
                    duration = queneManager.getPredictDuration();
                    AnimationView.this.startAnimation(duration,AnimationView.this);

                } else {
                    // Pushes the reference that startAnimation stored. The callers shown pass the
                    // view itself, so this same object is what returns to the pool.
                    queneManager.quene.pushAnimationView(AnimationView.this.animationView);
                }

            }
        });

    }

    /**
     * The scale takes half the time. With a duration of 1000, the image reaches double size at 500
     * ms while it keeps rising and fading until 1000 ms.
     */
    public void setAnimationDuration(int duration) {
        animation.setDuration(duration);
        scaleAnimation.setDuration(duration/2);
        alphaAnimation.setDuration(duration);

    }

    /**
     * Keeps the passed view for the end listener to push back. Starting the same set again on this
     * image replaces whatever is running on it.
     */
    public void startAnimation(int duration,AnimationView animationView) {
        this.animationView = animationView;
        setAnimationDuration(duration);
        imageView.startAnimation(animationSet);

    }

}
