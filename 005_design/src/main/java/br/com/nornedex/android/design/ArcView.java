/*
 * Draws a filled circular segment whose chord spans the view's full width, curved side up or down
 * according to the orientation. The constructors read orientation, radius and colour from XML
 * attributes, then build the paint and oval rectangle. onSizeChanged raises the radius to the
 * smallest circle that fits the view and computes the oval's left and right edges. onDraw uses
 * these to place the oval and draws one half of it. Each public setter stores its value and calls
 * reset, which rebuilds the paint, recomputes the geometry and redraws.
 */
package br.com.nornedex.android.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * Desenha uma curva
 */
public class ArcView extends View {
    public static final int ORIENTATION_UP = 0;
    public static final int ORIENTATION_DOWN = 1;

    private int mWidth;
    private int mHeight;
    private int mOrientation;
    private int mRadius;
    private int mForegroundColor;

    private Paint mPaint;
    private RectF mOvalRect;
    private float mOvalRectRight;
    private float mOvalRectLeft;

    /**
     * Without attributes the fields keep Java defaults: orientation 0 (up), radius 0 and colour 0.
     */
    public ArcView(Context context) {
        super(context);
        init();
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getXmlAttrs(context, attrs);
        init();
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getXmlAttrs(context, attrs);
        init();
    }

    private void init() {
        setupPaint();
        setupOvalRect();
        setup2dAccel();
    }


    private void setupPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mForegroundColor);
    }

    private void setupOvalRect() {
        mOvalRect = new RectF();
    }

    private void setup2dAccel() {
        // Desenha em software, sem aceleração de hardware
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void setupRadius() {
        if (mHeight != 0) {
            // This is the radius of the circle whose chord is the view width and whose arc height
            // is the view height: w²/(8h) + h/2. For w=200 and h=50 it gives 40000/400 + 25 = 125.
            // Integer division truncates each term, and a zero height is skipped to avoid dividing
            // by zero.
            int minimumRadius = ((mWidth * mWidth) / (8 * mHeight)) + (mHeight / 2);
            if (mRadius < minimumRadius) {
                mRadius = minimumRadius;
            }
        }
    }

    private void getXmlAttrs(Context context, AttributeSet attrs) {
        // Absent attributes fall back to up, a radius of 0 and black. The TypedArray must be
        // recycled once read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcView, 0, 0);

        if (a.hasValue(R.styleable.ArcView_TQ_orientation)) {
            mOrientation = a.getInt(R.styleable.ArcView_TQ_orientation, ORIENTATION_UP);
        } else {
            mOrientation = ORIENTATION_UP;
        }

        if (a.hasValue(R.styleable.ArcView_TQ_radius)) {
            mRadius = a.getDimensionPixelSize(R.styleable.ArcView_TQ_radius, 0);
        } else {
            mRadius = 0;
        }

        if (a.hasValue(R.styleable.ArcView_TQ_foreground)) {
            mForegroundColor = a.getColor(R.styleable.ArcView_TQ_foreground, Color.BLACK);
        } else {
            mForegroundColor = Color.BLACK;
        }

        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        setupRadius();

        // mWidth / 2 is integer division, so an odd width is truncated before the conversion to
        // float.
        float centerX = mWidth / 2;
        // The oval is 2 * radius wide and centred on centerX. For w=200 and r=125 the edges are
        // -25 and 225.
        mOvalRectLeft = -(mRadius - centerX);
        mOvalRectRight = mWidth + (mRadius - centerX);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any orientation value other than ORIENTATION_DOWN draws the upward segment.
        if (mOrientation == ORIENTATION_DOWN) {
            drawSegmentFaceDown(canvas);
        } else {
            drawSegmentFaceUp(canvas);
        }

        canvas.clipRect(0, 0, mWidth, mHeight, Region.Op.REPLACE);
    }

    /**
     * Desenha o arco para cima
     */
    private void drawSegmentFaceUp(Canvas canvas) {
        // The oval starts at the top edge, and the sweep from -180 to 0 covers its upper half.
        // With useCenter set, that half is a filled half-disc. For w=200, h=50 and r=125 the
        // circle is 200 wide at y=50, so the visible part is the cap filling the view.
        mOvalRect.set(mOvalRectLeft, 0, mOvalRectRight, 2 * mRadius);
        canvas.drawArc(mOvalRect, -180, 180, true, mPaint);
    }

    /**
     * Desenha o arco para baixo
     */
    private void drawSegmentFaceDown(Canvas canvas) {
        // The oval ends at the bottom edge, and the sweep from 0 to 180 fills its lower half, so
        // the cap sits against the bottom.
        float ovalRectTop = -(2 * mRadius) + mHeight;
        mOvalRect.set(mOvalRectLeft, ovalRectTop, mOvalRectRight, mHeight);
        canvas.drawArc(mOvalRect, 0, 180, true, mPaint);
    }

    /**
     * Reseta as customizações de quem esta chamando, para que qualquer setter em tempo de execução
     * tenha efeito
     */
    private void reset() {
        // Rebuilds paint, oval and layer, then reapplies the color. The radius is raised to the
        // minimum for the current size and the oval edges are recomputed, as in onSizeChanged.
        init();
        setupPaint();
        // Passing the current size re-runs setupRadius and the edge computation. Before the first
        // layout the size is 0, so the radius is left as set.
        onSizeChanged(mWidth, mHeight, mWidth, mHeight);
        invalidate();
    }

    /**
     * A radius below the minimum for the current size is raised to that minimum by reset.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        reset();
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        reset();
    }

    public void setForegroundColor(@ColorInt int color) {
        mForegroundColor = color;
        reset();
    }
}
