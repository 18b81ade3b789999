/*
 * Lets the user drag and pinch-zoom an image inside a crop view, writing each change into the
 * shared matrix of mCropImageGroup and redrawing. A gesture snapshots the matrix on finger down,
 * rebuilds the transform from that snapshot on every move, and on the final finger up runs
 * matrixFix to restore a preset matrix or shift the image so it leaves no gap.
 */
package cn.belreren.eds.models.random;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CropView extends BaseView {
    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always returns true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mode: 0 = 无操作, 1 = 拖动, 2 = 缩放
        switch (event.getActionMasked()) {
            //第一根手指按下
            case MotionEvent.ACTION_DOWN:
                anchorX = event.getX();
                anchorY = event.getY();
                downMatrix.set(mCropImageGroup.matrix);
                mode = 1;
                break;
            //另一根手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                downMatrix.set(mCropImageGroup.matrix);
                mode = 2;
                oldDistance = getDistance(event);
                midPoint = midPoint(event);
                break;
            case MotionEvent.ACTION_MOVE:
                /*
                 * matrix.postXXX 操作的矩阵都是累计矩阵
                 * matrix.setXXX 无论在调用多少次都是基于原始的矩阵
                 * */
                if (mode == 2) {
                    // Starting again from downMatrix on each move keeps scale relative to the
                    // pinch start; posting onto the live matrix would compound the factor every
                    // event.
                    moveMatrix.set(downMatrix);
                    float newDistance = getDistance(event);
                    float scale = newDistance / oldDistance;
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    mCropImageGroup.matrix.set(moveMatrix);
                    invalidate();
                } else if (mode == 1) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - anchorX, event.getY() - anchorY);
                    mCropImageGroup.matrix.set(moveMatrix);
                    invalidate();
                }
                break;
            //只要有一根手指抬起，就停止所有变换
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger of a pinch sets mode 0, so the finger still down cannot
                // start dragging from a stale anchor.
                mode = 0;
                break;
            //当前手指再抬起
            case MotionEvent.ACTION_UP:
                if (mCropImageGroup.bitmap != null) {
                    matrixFix();
                }
                mode = 0;
                break;
        }
        return true;
    }

    private void matrixFix() {
        //获取图片的四个点
        float[] bitmapPoints = getBitmapPoints(mCropImageGroup.bitmap, moveMatrix);
        // Indices 0, 1, 2 and 5 of the corner array are read as the left, top, right and bottom
        // edges.
        float left = bitmapPoints[0];
        float top = bitmapPoints[1];
        float right = bitmapPoints[2];
        float bottom = bitmapPoints[5];

        //图片小于控件大小，恢复原位
        if (mCropImageGroup.bitmap.getWidth() <= mCropImageGroup.bitmap.getHeight()) {
            if (right - left < getWidth()) {
                moveMatrix.set(matrixBig);
            }
            // This check runs after the width check, so when both sides are too small, matrixSmall
            // wins over matrixBig.
            if (bottom - top < getHeight()) {
                moveMatrix.set(matrixSmall);
            }
        } else if (mCropImageGroup.bitmap.getWidth() > mCropImageGroup.bitmap.getHeight()) {
            if (bottom - top < getHeight()) {
                moveMatrix.set(matrixBig);
            }
            if (right - left < getWidth()) {
                moveMatrix.set(matrixSmall);
            }
        }


        //不满足留空处理
        if (!moveMatrix.equals(matrixBig) && !moveMatrix.equals(matrixSmall)) {
            // Each edge is moved onto the target bounds; for example, left = 120 with
            // targetRect.left = 100 posts a shift of -20.
            if (left >= targetRect.left) {
                moveMatrix.postTranslate(targetRect.left - left, 0);
            }
            if (right <= targetRect.left + getWidth()) {
                moveMatrix.postTranslate(targetRect.left + getWidth() - right, 0);
            }
            if (top >= targetRect.top) {
                moveMatrix.postTranslate(0, targetRect.top - top);
            }
            if (bottom <= targetRect.top + getHeight()) {
                moveMatrix.postTranslate(0, targetRect.top + getHeight() - bottom);
            }
        }

        //矩阵赋值并刷新界面
        mCropImageGroup.matrix.set(moveMatrix);
        invalidate();
    }
}
