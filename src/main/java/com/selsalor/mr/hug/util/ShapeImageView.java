/*
 * Draws its drawable scaled to cover the view and clipped to a circle or rounded rectangle, then
 * strokes two border rings. The shape, border width and both colours come from the shapeimageview
 * XML attributes; the one-argument constructor keeps the defaults.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selsalor.mr.hug.R;

/** ImageView clipped to a circle (shape_type 1) or a rounded rectangle (2), with an outer and an inner border ring. */
public class ShapeImageView extends ImageView {

	public static final int SHAPE_CIRCLE = 1;
	public static final int SHAPE_ROUND_RECT = 2;

	private int shapeType = SHAPE_CIRCLE;
	/**
	 * Width of each ring; the image is inset by twice this value so both rings sit outside it.
	 */
	private float borderSize;
	private int inBorderColor = Color.TRANSPARENT;
	private int outBorderColor = Color.WHITE;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ShapeImageView(Context context) {
		super(context);
	}

	public ShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.shapeimageview);
		shapeType = a.getInt(R.styleable.shapeimageview_shape_type, SHAPE_CIRCLE);
		borderSize = a.getDimension(R.styleable.shapeimageview_border_size, 0);
		inBorderColor = a.getColor(R.styleable.shapeimageview_in_border_color, inBorderColor);
		outBorderColor = a.getColor(R.styleable.shapeimageview_out_border_color, outBorderColor);
		a.recycle();
		// Stroke style makes the circles and round rects below draw outlines, not fills.
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		// Nothing is drawn before layout or when there is no image.
		if (d == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bm = toBitmap(d, w, h);
		// The larger ratio makes the bitmap cover the whole view: a 200x100 bitmap in a 100x100
		// view gets scale max(0.5, 1) = 1, so 100 px of width are cut, 50 on each side.
		float scale = Math.max((float) w / bm.getWidth(), (float) h / bm.getHeight());
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		// Centres the scaled bitmap; in that example the offset is (100 - 200) / 2 = -50
		// horizontally and 0 vertically.
		m.postTranslate((w - bm.getWidth() * scale) / 2, (h - bm.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		float b = borderSize;
		// Strokes are centred on their path. With b = 4, the outer ring's path at 2 covers 0–4,
		// the inner ring at 6 covers 4–8, and the image starts at 8.
		RectF outer = new RectF(b / 2, b / 2, w - b / 2, h - b / 2);
		RectF inner = new RectF(b * 1.5f, b * 1.5f, w - b * 1.5f, h - b * 1.5f);
		RectF image = new RectF(b * 2, b * 2, w - b * 2, h - b * 2);
		borderPaint.setStrokeWidth(b);
		if (shapeType == SHAPE_ROUND_RECT) {
			// The corner radius is a tenth of the shorter side, for example 10 for a 100x100 view.
			float r = Math.min(w, h) / 10f;
			canvas.drawRoundRect(image, r, r, paint);
			if (b > 0) {
				borderPaint.setColor(outBorderColor);
				canvas.drawRoundRect(outer, r, r, borderPaint);
				borderPaint.setColor(inBorderColor);
				canvas.drawRoundRect(inner, r, r, borderPaint);
			}
		} else {
			float cx = w / 2f, cy = h / 2f, r = Math.min(w, h) / 2f;
			// With r = 50 and b = 4, the image circle has radius 42 and the ring paths sit at 48
			// and 44.
			canvas.drawCircle(cx, cy, r - b * 2, paint);
			if (b > 0) {
				borderPaint.setColor(outBorderColor);
				canvas.drawCircle(cx, cy, r - b / 2, borderPaint);
				borderPaint.setColor(inBorderColor);
				canvas.drawCircle(cx, cy, r - b * 1.5f, borderPaint);
			}
		}
	}

	private static Bitmap toBitmap(Drawable d, int w, int h) {
		// Drawables that already hold a bitmap are used directly; others are rendered into a new
		// one.
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
			return ((BitmapDrawable) d).getBitmap();
		}
		// Drawables without an intrinsic size, such as colour drawables, are rendered at the
		// view's size.
		int bw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : w;
		int bh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : h;
		Bitmap bm = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		d.setBounds(0, 0, bw, bh);
		d.draw(c);
		return bm;
	}
}
