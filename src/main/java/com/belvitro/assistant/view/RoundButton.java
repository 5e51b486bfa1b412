/*
 * Draws a button whose background is a filled outline with a separate radius per corner, plus a
 * border stroke, in colours that switch while it is pressed. The setters store values and
 * invalidate. onDraw rebuilds the path each time from the current size and fields, then lets
 * Button draw its text on top.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {

	/**
	 * Corner radii in pixels; zero or negative gives a square corner, because each arc is added
	 * only for a positive radius.
	 */
	public int radiusLT = 10;
	public int radiusRT = 10;
	public int radiusLB = 10;
	public int radiusRB = 10;

	/**
	 * The stroke is centred on the outline, so half of it lies outside the shape, past the view's
	 * edges.
	 */
	public int borderWidth = 1;
	public int borderColor = Color.BLACK;
	public int bgColor = Color.WHITE;
	public int borderColorPush = Color.BLACK;
	public int bgColorPush = Color.GRAY;

	public RoundButton(Context context) {
		super(context);
		init();
	}

	public RoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		// Clears the default button background so that only the path drawn in onDraw shows behind
		// the text.
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Returns this so that calls can be chained, as in setRadius(...).setColors(...).
	 */
	public RoundButton setRadius(int nRadiusLT, int nRadiusRT, int nRadiusLB,
			int nRadiusRB) {
		radiusLT = nRadiusLT;
		radiusRT = nRadiusRT;
		radiusLB = nRadiusLB;
		radiusRB = nRadiusRB;
		this.invalidate();
		return this;
	}

	public RoundButton setColors(int nBorderWidth, int BorderColor,
			int BorderColorPush, int BgColor, int BgColorPush) {
		borderWidth = nBorderWidth;
		borderColor = BorderColor;
		borderColorPush = BorderColorPush;
		bgColor = BgColor;
		bgColorPush = BgColorPush;
		this.invalidate();
		return this;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// The colours depend on the pressed state, which the transparent background does not redraw.
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();

		// Build the outline corner by corner, then fill it with the background colour
		RectF rc = new RectF();
		Path path = new Path();
		// With radiusLT 10, the arc uses the square 0..20 and runs from (10,0) to (0,10); with no
		// top-left radius, the first lineTo starts from the path's default origin (0,0).
		if (radiusLT > 0) {
			rc.left = 0;
			rc.right = radiusLT * 2;
			rc.top = 0;
			rc.bottom = radiusLT * 2;
			path.arcTo(rc, 270, -90);
		}
		if (radiusLB > 0) {
			// Each later corner first draws the straight edge to where its arc starts; with height
			// 40 and radiusLB 10, the edge runs to (0,30), then arcs in the box 0..20 by 20..40 to
			// (10,40).
			path.lineTo(0, height - radiusLB);
			rc.right = radiusLB * 2;
			rc.left = 0;
			rc.top = height - radiusLB * 2;
			rc.bottom = height;
			path.arcTo(rc, 180, -90);
		} else
			path.lineTo(0, height);

		if (radiusRB > 0) {
			path.lineTo(width - radiusRB, height);
			rc.right = width;
			rc.left = width - radiusRB * 2;
			rc.top = height - radiusRB * 2;
			rc.bottom = height;
			path.arcTo(rc, 90, -90);
		} else
			path.lineTo(width, height);

		if (radiusRT > 0) {
			path.lineTo(width, radiusRT);
			rc.right = width;
			rc.left = width - radiusRT * 2;
			rc.top = 0;
			rc.bottom = radiusRT * 2;
			path.arcTo(rc, 0, -90);
		} else
			path.lineTo(width, 0);

		// Closes along the top edge back to where the first arc began.
		if (radiusLT > 0) {
			path.lineTo(radiusLT, 0);
		} else
			path.lineTo(0, 0);
		path.close();

		Paint pBorder = new Paint();
		// The fill pass comes first so the border pass is painted over its edge.
		pBorder.setColor(isPressed() ? bgColorPush : bgColor);
		pBorder.setAntiAlias(true);
		pBorder.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawPath(path, pBorder);

		pBorder.setColor(isPressed() ? borderColorPush : borderColor);
		pBorder.setStyle(Paint.Style.STROKE);
		pBorder.setStrokeWidth(borderWidth);
		canvas.drawPath(path, pBorder);

		// Called last so the button text is drawn over the filled shape.
		super.onDraw(canvas);
	}

}
