/*
 * Draws one annotation line inside a view whose width is the line's length and whose rotation is
 * its angle, and lets the user drag it across its parent or drag its far end to stretch and turn
 * it. Endpoints come from a DesignSubData record and are multiplied by the AppUtils width and
 * height ratios into parent pixels. When a drag ends they are divided by those ratios again and
 * written back to the record. Callers set the color, then call initPaints before the first draw,
 * since onDraw uses the three paints it creates. onDraw picks a shape by the style passed to the
 * constructor, then paints the optional label over its center.
 */
package cn.belreren.eds.widget.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.belreren.eds.R;
import cn.belreren.eds.activity.design.DesignActivityV2;
import cn.belreren.eds.models.DesignSubData;
import cn.belreren.eds.utils.AppUtils;

public class DesignLineView extends View {

    public static String DEFAULT_COLOR = "#bdff00";
    /**
     * Current line color. setPaintColor replaces it, but the paints only take it up when
     * initPaints runs afterwards.
     */
    private int color = Color.parseColor("#bdff00");
    private int lineStyle;

    private float touchOffsetX;
    private float touchOffsetY;

    private Context context;
    private String drawText;

    /**
     * Canvas of the draw pass in progress, kept so the draw helpers can reach it; it is only
     * meaningful while onDraw is running.
     */
    private Canvas canvas;
    private Paint mainPaint, textPaint, linePaint;

    /**
     * Line endpoints in parent pixels, that is, stored record values times the width or height
     * ratio.
     */
    private float startX, startY, endX, endY;
    private float touchDownX, touchDownY;
    private float rawX, rawY;
    private FrameLayout.LayoutParams startLayoutParams;

    private int textSizePx;

    /**
     * Translation recorded at the end of the last resize. A finished move shifts the stored end
     * point by how far the translation has changed since then.
     */
    private float savedTranslationX = 0.0f, savedTranslationY = 0.0f;
    private DesignSubData subData;
    private AppUtils scaleUtils;

    /**
     * If a record is attached and its own color is empty, the given string is parsed as it is;
     * otherwise null falls back to the default green. Color.parseColor throws
     * IllegalArgumentException on strings it cannot parse.
     */
    public void setPaintColor(String color) {
        if (subData != null && TextUtils.isEmpty(subData.getColor())) {
            this.color = Color.parseColor(color);
        } else {
            this.color = Color.parseColor(color == null ? "#bdff00" : color);
        }
    }

    public DesignSubData getSubData() {
        return subData;
    }

    /**
     * Example: with a width ratio of 2, a stored x of 100 becomes 200 pixels. updateDrag divides
     * by the same ratios when writing back.
     */
    private void scalePoints(float x1, float y1, float x2, float y2) {
        this.endX = scaleUtils.getWidthRatio() * x2;
        this.endY = scaleUtils.getHeightRatio() * y2;
        this.startX = scaleUtils.getWidthRatio() * x1;
        this.startY = scaleUtils.getHeightRatio() * y1;
    }

    /**
     * Needs a non-null record, since its coordinates are read at once.
     */
    public void setSubData(DesignSubData subData) {
        this.subData = subData;
        scalePoints(subData.getStartX(), subData.getStartY(), subData.getEndX(), subData.getEndY());
    }

    /**
     * Keeps the record's text in step with the label, then redraws.
     */
    public void setDrawText(String text) {
        this.drawText = text;
        if (subData != null) {
            subData.setText(text);
        }
        invalidate();
    }

    public String getDrawText() {
        return drawText;
    }

    private static int MODE_RESIZE = 0;
    private static int MODE_ROTATE = 1;
    private static int MODE_MOVE = 2;


    private int dragMode;

    /**
     * The style chooses the drawing in onDraw: 0 single arrow, 1 double arrow around the label, 2
     * straight line, 3 dashed dimension line, 4 solid dimension line, 5 label only; any other
     * value draws only the label.
     */
    public DesignLineView(Context context, int style) {
        super(context);
        this.context = context;
        scaleUtils = new AppUtils(context, 1);
        this.setTag("myLine");
        this.setBackgroundColor(Color.TRANSPARENT);
        this.lineStyle = style;

        // Label font size in pixels. drawLabel applies it, overriding the size set in initPaints.
        textSizePx = AppUtils.spToPx(context, 13);

        this.setDrawingCacheEnabled(true);
    }

    /**
     * mainPaint draws arrows and the straight line, textPaint the label, and linePaint the
     * dimension lines, all in the current color.
     */
    public void initPaints() {
        // 用于绘制箭头
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(color);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeWidth(AppUtils.dpToPx(context, 5));

        // 用于绘制文本
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(color);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 用于绘制线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AppUtils.dpToPx(context, 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        int width = getWidth();

        // textLen estimates the label width as one font size per character, leaving a gap centered
        // in the view. For example, a size of 40 px and three characters give 120, so the lines
        // stop 60 px either side of the center.
        int textLen = 0;
        if (!TextUtils.isEmpty(drawText)) {
            textLen = textSizePx * (drawText.length());
        }

        switch (lineStyle) {
            case 0:
                drawPlainLine(width);
                break;
            case 1:
                drawDoubleArrow(width, textLen);
                break;
            case 2:
                // 无箭头直线
                drawStraightArrow(width);
                break;
            case 3:
                drawDimensionMarks(width, textLen, true);
                break;
            case 4:
                drawDimensionMarks(width, textLen, false);
                break;
            case 5:
                drawNothing(width, textLen);
                break;
            default:
                break;
        }

        if (drawText != null && drawText.length() > 0) {
            drawLabel(width, textLen);
        }

    }

    private void drawLabel(int width, int textLen) {
        canvas.save();
        textPaint.setTextSize(textSizePx);
        // ascent is negative, so this offset moves the baseline down so the text sits near the
        // vertical middle.
        int baseY = (int) (textPaint.descent() + textPaint.ascent() / 2);

        // When the view is turned more than 90 degrees either way the text would read upside down,
        // so the canvas is flipped 180 degrees around the view center. At 150 degrees the label
        // still reads left to right.
        if (Math.abs(getRotation()) > 90) {
            canvas.rotate(180, getWidth() / 2, getHeight() / 2);
        } else {
            canvas.rotate(0, getWidth() / 2, getHeight() / 2);
        }

        canvas.drawText(drawText, width / 2, getHeight() / 2 - baseY, textPaint);
        canvas.restore();
    }

    private void drawNothing(int width, int textLen) {

    }

    /**
     * Every shape is drawn on the horizontal line at half the height of a 35 dp band.
     */
    private void drawDimensionMarks(int width, int textLen, boolean isDim) {
        if (isDim) {
            // isDim makes the two lines dashed, 10 px on and 10 px off.
            float[] dashSize = new float[]{10, 10, 10, 10};
            DashPathEffect effects = new DashPathEffect(dashSize, 1);
            this.linePaint.setPathEffect(effects);
        }

        Path linePath1 = new Path();
        linePath1.moveTo(width / 2 + textLen / 2, AppUtils.dpToPx(context, 35) / 2);
        linePath1.lineTo(width, AppUtils.dpToPx(context, 35) / 2);
        linePath1.close();
        canvas.drawPath(linePath1, linePaint);

        Path linePath2 = new Path();
        linePath2.moveTo(width / 2 - textLen / 2, AppUtils.dpToPx(context, 35) / 2);
        linePath2.lineTo(0, AppUtils.dpToPx(context, 35) / 2);
        linePath2.close();
        canvas.drawPath(linePath2, linePaint);

        // Clearing the effect keeps the end ticks, and any later draw with linePaint, solid.
        linePaint.setPathEffect(null);

        // 起始线
        Path fromPath = new Path();
        // End ticks sit 1.5 dp inside each edge and run from one third to two thirds of the 35 dp
        // band.
        fromPath.moveTo(AppUtils.dpToPx(context, 1.5f), AppUtils.dpToPx(context, 35) / 3);
        fromPath.lineTo(AppUtils.dpToPx(context, 1.5f), AppUtils.dpToPx(context, 35) / 3 * 2);
        fromPath.close();
        canvas.drawPath(fromPath, linePaint);

        // 结束线
        Path endPath = new Path();
        endPath.moveTo(width - AppUtils.dpToPx(context, 1.5f), AppUtils.dpToPx(context, 35) / 3);
        endPath.lineTo(width - AppUtils.dpToPx(context, 1.5f), (AppUtils.dpToPx(context, 35) / 3) * 2);
        endPath.close();
        canvas.drawPath(endPath, linePaint);
    }

    /**
     * 文字两侧向外的双箭头线
     */
    private void drawDoubleArrow(int width, int textLen) {
        // Both arrows start at the edges of the label gap and point outward, with their tips 8 dp
        // inside the view edges.
        drawArrowLine(width / 2 + textLen / 2, AppUtils.dpToPx(context, 35) / 2, width - AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 35) / 2);
        drawArrowLine(width / 2 - textLen / 2, AppUtils.dpToPx(context, 35) / 2, AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 35) / 2);
    }

    /**
     * 无箭头直线
     */
    private void drawStraightArrow(int width) {

        Path mainPath = new Path();
        mainPath.moveTo(0, AppUtils.dpToPx(context, 35) / 2);
        mainPath.lineTo(width - AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 35) / 2);
        mainPath.close();
        canvas.drawPath(mainPath, mainPaint);
    }

    /**
     * 单箭头直线
     */
    private void drawPlainLine(int width) {
        // The arrow runs from the left edge to 8 dp short of the right edge, leaving room for the
        // head.
        drawArrowLine(0, AppUtils.dpToPx(context, 35) / 2, width - AppUtils.dpToPx(context, 8), AppUtils.dpToPx(context, 35) / 2);
    }

    /**
     * The head is a triangle whose tip is the end point. Each base corner lies one side length
     * back from the tip, along the line direction turned by plus or minus the head angle. With H
     * of 3 and L of 2 pixels, the angle is about 33.7 degrees and the side about 3.61, so a line
     * pointing right gets corners 3 back from the tip and 2 above and below it.
     */
    private void drawArrowLine(int startX, int startY, int endX, int endY) {
        double H = AppUtils.dpToPx(context, 3); // 箭头高度
        double L = AppUtils.dpToPx(context, 2); // 底边长度
        double arrawAngle = Math.atan(L / H); // 箭头角度
        double arraowLen = Math.sqrt(H * H + L * L); // 箭头的长度
        double[] arrXY_1 = rotateAndScale(endX - startX, endY - startY, arrawAngle, true, arraowLen);
        double[] arrXY_2 = rotateAndScale(endX - startX, endY - startY, -arrawAngle, true, arraowLen);
        double x_3 = endX - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = endY - arrXY_1[1];
        double x_4 = endX - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = endY - arrXY_2[1];

        // Corner coordinates are truncated to whole pixels.
        Double X3 = new Double(x_3);
        int x3 = X3.intValue();
        Double Y3 = new Double(y_3);
        int y3 = Y3.intValue();
        Double X4 = new Double(x_4);
        int x4 = X4.intValue();
        Double Y4 = new Double(y_4);
        int y4 = Y4.intValue();

        // 画线
        canvas.drawLine(startX, startY, endX, endY, mainPaint);
        Path triangle = new Path();
        triangle.moveTo(endX, endY);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawPath(triangle, mainPaint);
    }

    //旋转向量并缩放到指定长度
    private double[] rotateAndScale(int dx, int dy, double angle, boolean scale, double newLen) {
        double[] resultXY = new double[2];
        double x_ = dx * Math.cos(angle) - dy * Math.sin(angle);
        double y_ = dx * Math.sin(angle) + dy * Math.cos(angle);
        if (scale) {
            double len = Math.sqrt(x_ * x_ + y_ * y_);
            resultXY[0] = x_ / len * newLen;
            resultXY[1] = y_ / len * newLen;
        }
        return resultXY;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching a line selects it: other designs lose their selection background and
                // this one shows the border.
                DesignActivityV2.removeDesignViewBackground(this);
                this.setBackgroundResource(R.drawable.shape_design_select_border);
                setTag("select");
                // Offset from the finger to the view's top-left in screen pixels, so a move keeps
                // the grab point under the finger.
                touchOffsetX = getX() - event.getRawX();
                touchOffsetY = getY() - event.getRawY();

                touchDownX = event.getX();
                touchDownY = event.getY();
                startLayoutParams = new FrameLayout.LayoutParams(getLayoutParams());
                // Integer division applies here: a width of 201 gives 50 * 3 = 150, so touches
                // left of x 150 move the line and the rest resize it.
                if (touchDownX < (getWidth() / 4) * 3) {
                    dragMode = MODE_MOVE;
                } else {
                    dragMode = MODE_RESIZE;
                }
                break;
            case MotionEvent.ACTION_UP:
                rawX = event.getRawX();
                rawY = event.getRawY();
                updateDrag(true);
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                updateDrag(false);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private float pendingOffsetX = 0.0f, pendingOffsetY = 0.0f;

    /**
     * Runs on each move event with apply false and once at finger up with apply true; only the up
     * event writes positions back into the record. Without a record nothing happens.
     */
    private void updateDrag(boolean apply) {

        if (subData == null)
            return;

        // The finger position in the parent's coordinates, which startX and startY use.
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        float localX = rawX - parentOnScreen[0];
        float localY = rawY - parentOnScreen[1];

        if (dragMode == MODE_RESIZE) {
            // The angle and length are measured from the start point. For a start of (100,100) and
            // a finger at (130,140), the angle is 53 degrees and the new width 50 px.
            int degree = (int) angleBetween(startX, startY, localX, localY);

            double newWidth = Math.sqrt((startX - localX) * (startX - localX) + (startY - localY) * (startY - localY));

            // The pivot (0, height/2) is the start of the drawn line, so the rotation turns the
            // line about its start.
            resizeAndRotate(newWidth, degree, 0, getHeight() / 2);
        } else if (dragMode == MODE_ROTATE) {
            int rotateDegree = (int) angleBetween(rawX, rawY, endX, endY);

            refreshMatrix(rotateDegree * 1f);

        } else {
            Matrix setMatrix = getMatrix();
            float[] dst = new float[]{0, 0};
            setMatrix.mapPoints(dst);

            // A zero-duration animation places the view at once at the finger plus the grab
            // offset.
            animate()
                    .x(rawX + touchOffsetX)
                    .y(rawY + touchOffsetY)
                    .setDuration(0)
                    .start();

            if (apply) {
                // The start becomes the view's new position. The end moves by the translation
                // gained since the last resize, so both ends shift together.
                startX = getX();
                startY = getY();
                subData.setStartX(startX / scaleUtils.getWidthRatio());
                subData.setStartY(startY / scaleUtils.getHeightRatio());

                subData.setEndX((endX + getTranslationX() - savedTranslationX) / scaleUtils.getWidthRatio());
                subData.setEndY((endY + getTranslationY() - savedTranslationY) / scaleUtils.getHeightRatio());
            }
        }

        if (apply) {
            // The committed finger point becomes the end, and the current translation becomes the
            // base for the next move.
            if (dragMode == MODE_RESIZE) {
                endX = localX;
                endY = localY;
                subData.setEndX(endX / scaleUtils.getWidthRatio());
                subData.setEndY(endY / scaleUtils.getHeightRatio());

                savedTranslationX = getTranslationX();
                savedTranslationY = getTranslationY();
            }
        }

    }

    private void refreshMatrix(final float degree) {
        Matrix matrix = getMatrix();
        float[] dst = new float[]{0, 0};
        matrix.mapPoints(dst);
    }

    /**
     * 更新距离与旋转角度
     *
     * @param width  变化后的宽度
     * @param degree 旋转角度
     * @param pivotX 旋转中心点的X坐标
     * @param pivotY 旋转中心点的Y坐标
     */
    private void resizeAndRotate(double width, float degree, float pivotX, float pivotY) {
        // The width is truncated to whole pixels.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (int) width;
        setLayoutParams(layoutParams);

        Matrix setMatrix = getMatrix();
        float[] dst = new float[]{0, 0};
        setMatrix.mapPoints(dst);

        setPivotX(pivotX);
        setPivotY(pivotY);
        setRotation(degree);

        // Stores the rotation actually applied to the view.
        subData.setRation(getRotation()); // 新角度

        invalidate();
    }


    /**
     * 计算直线与X轴的夹角
     *
     * @return 角度值
     */
    public static float angleBetween(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;

        float dd = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        // Equals acos(dx/dd) converted from radians to degrees.
        float angle = (float) (180 / (Math.PI / (float) Math.acos(dx / dd)));
        if (dy < 0) {
            angle = -angle;
        } else if (dy == 0 && dx < 0) {
            angle = 180;
        }
        return angle;
    }

}
