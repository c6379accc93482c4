package com.selsalor.mr.hug.control;

import android.content.Context;
import android.util.AttributeSet;

import com.selsalor.mr.hug.util.ShapeImageView;

/** Round host avatar: a ShapeImageView in its default circle shape. */
public class CircularImageButton extends ShapeImageView {

    public CircularImageButton(Context context) {
        super(context);
    }

    public CircularImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
