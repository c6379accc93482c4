/*
 * Holds idle AnimationViews for reuse and creates new ones only when none are idle, up to a cap of
 * five. A new view's image is added to the shared frame layout once, when the view is created. A
 * finished AnimationView hands itself back through pushAnimationView.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selsalor.mr.hug.R;

import java.util.LinkedList;
import java.util.Queue;

// store imagview and manager timeline
class MyQuene {

    public Queue<AnimationView> queue;
    private Context context;
    LayoutInflater inflater;
    FrameLayout frameLayout;
    QueneManager queneManager;

    /**
     * Nothing in this code lowers currentViewNum, so at most five views and images are ever
     * created and added.
     */
    private int maxViewNum = 5;
    private int currentViewNum = 0;

    public MyQuene(QueneManager queneManager, Context context, FrameLayout frameLayout) {
        this.queneManager = queneManager;
        this.context = context;
        this.queue = new LinkedList<AnimationView>();
        inflater  = LayoutInflater.from(context);
        this.frameLayout = frameLayout;
    }

    public AnimationView getAvailableView() {
        AnimationView aniView;
        // poll returns null when no view is idle, and only then is a new view considered.
        aniView = queue.poll();
        if (aniView == null) {
            if (currentViewNum == maxViewNum) {

            }
            else {
                currentViewNum++;
                aniView = new AnimationView(queneManager,context,frameLayout);
                frameLayout.addView(aniView.imageView);
                return aniView;
            }
        }
        else {
            return aniView;
        }
        // Reached only when no view is idle and five have already been created. QueneManager then
        // counts the like as waiting.
        return null;
    }

    public boolean pushAnimationView(AnimationView animationView) {
        // A LinkedList accepts every add, so this returns true.
        return queue.add(animationView);
    }
}
