/*
 * Turns touches into arrow and zoom callbacks. A one-finger drag is split into steps of at least
 * 30 raw screen units. Each step's direction maps to one of eight sectors, and arrowListener hears
 * when the sector changes and again when the finger lifts. Two or more fingers switch on multi
 * mode, where each pointer's down and up positions are tracked in touchPoints. When the last
 * finger lifts, the spread at release is compared with the spread at press to choose zoom in or
 * out. Both listeners must be set before touches arrive.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

import app.playback.util.DeviceNameFormatter;

public class PTZPopFrame extends RelativeLayout
{
    /**
     * Anchor of the current drag step in raw screen coordinates. It moves up to currentPoint each
     * time a step of 30 or more is taken.
     */
    public float[] startPoint = new float[2];

    public float[] currentPoint = new float[2];
    /**
     * Last sector sent to arrowListener, from 0 to 7. A new press resets it to -1, so the first
     * step always counts as a change.
     */
    public int sector = -1;
    public long pressTime = -1L;
    public GestureDetector gestureDetector;
    public boolean multiMode = false;

    /**
     * Set when a drag step announces a new sector. The next release, or the switch to multi mode,
     * sends the completing callback and clears it.
     */
    public boolean sectorChanged = false;
    /**
     * The pointers released while two, and then one, were still tracked. Their down and up
     * positions give the pinch spread.
     */
    public TouchPoint firstReleasedTouch;
    public TouchPoint lastReleasedTouch;
    public static long tapTimeout = 200;
    public ArrowListener arrowListener;
    public ZoomListener zoomListener;

    public SparseArray<TouchPoint> touchPoints = new SparseArray<>();

    public PTZPopFrame(Context context)
    {
        super(context);
    }

    public PTZPopFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PTZPopFrame(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the direction from startPoint to currentPoint in radians, from 0 up to 2π, growing
     * clockwise on screen because y grows downward. The arcsine of the vertical offset over the
     * distance gives 0 to π/2, and the quadrant tests fold it into the full circle. For example,
     * 40 to the right with no change in y gives 0, and 40 to the left gives π + 0 = π.
     */
    public final double angleBetween(float[] startPoint, float[] currentPoint)
    {
        double distance = DeviceNameFormatter.distance(startPoint, currentPoint);
        /*
         * get a line shadow
         */
        double shadow = Math.abs(currentPoint[1] - startPoint[1]);
        double angle = Math.asin(shadow / distance);
        /*Android's y axis points down, contrary to the regular coordinate system*/
        if (currentPoint[0] > startPoint[0] && currentPoint[1] >= startPoint[1])
        {
            //correct the 1,4 quadrant
        }
        else if (currentPoint[0] <= startPoint[0] && currentPoint[1] > startPoint[1])
        {
            angle = Math.PI - angle;//the second quadrant
        }
        else if (currentPoint[0] < startPoint[0] && currentPoint[1] <= startPoint[1])
        {
            angle = Math.PI + angle; //the third quadrant
        }
        else if (currentPoint[0] >= startPoint[0] && currentPoint[1] < startPoint[1])
        {
            angle = Math.PI * 2 - angle;
        }
        return angle;
    }

    public boolean isMultiMode()
    {
        return multiMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        int pointerCount = motionEvent.getPointerCount();
        int pointIndex = motionEvent.getActionIndex();
        int pointId = motionEvent.getPointerId(pointIndex);
        if (gestureDetector != null)
        {
            gestureDetector.onTouchEvent(motionEvent);
        }
        // Pointer bookkeeping keyed by pointer id runs in every mode, so the pinch positions are
        // ready when multi mode ends.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                TouchPoint down = new TouchPoint(pointId);
                down.setDownPosition(motionEvent.getX(pointIndex), motionEvent.getY(pointIndex));
                touchPoints.put(pointId, down);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                TouchPoint pointDown = new TouchPoint(pointId);
                pointDown.setDownPosition(motionEvent.getX(pointIndex), motionEvent.getY(pointIndex));
                touchPoints.put(pointId, pointDown);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TouchPoint pointUp = touchPoints.get(pointId);
                pointUp.setUpPosition(motionEvent.getX(pointIndex), motionEvent.getY(pointIndex));
                // The size is checked before removal. With two pointers held, the releasing one
                // becomes the first; with one held, it becomes the last.
                if (2 == touchPoints.size())
                {
                    firstReleasedTouch = pointUp;
                }
                else if (1 == touchPoints.size())
                {
                    lastReleasedTouch = pointUp;
                }
                touchPoints.remove(pointId);
                break;
            default:
                break;
        }

        // A second finger starts multi mode. Any drag sector already announced is closed first,
        // with complete true and tap false.
        if (pointerCount >= 2)
        {
            setMultiMode(true);
            if (sectorChanged)
            {
                arrowListener.onArrowAction(sector, 4, true, false);
                sectorChanged = false;
            }
        }
        // In multi mode every event is consumed here, and the one-finger drag logic below is
        // skipped.
        if (isMultiMode())
        {
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture ends multi mode and drops its touches without zooming.
                    setMultiMode(false);
                    touchPoints.clear();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                default:
                    // An event that still counts only one pointer is the final lift. For example,
                    // fingers pressed 100 apart and released 160 apart give endDistance >
                    // startDistance and zoom in, while an equal or smaller spread zooms out.
                    if (1 == motionEvent.getPointerCount())
                    {
                        setMultiMode(false);
                        double startDistance = DeviceNameFormatter.distance(firstReleasedTouch.getDownPosition(), lastReleasedTouch.getDownPosition());
                        double endDistance = DeviceNameFormatter.distance(firstReleasedTouch.getUpPosition(), lastReleasedTouch.getUpPosition());
                        boolean zoom_in = endDistance > startDistance;
                        zoomListener.onZoom(zoom_in);
                    }
                    break;
            }
            return true;

        }

        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startPoint[0] = motionEvent.getRawX();
                startPoint[1] = motionEvent.getRawY();
                currentPoint[0] = motionEvent.getRawX();
                currentPoint[1] = motionEvent.getRawY();
                sector = -1;
                pressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                long now = System.currentTimeMillis();
                // A release after a sector change reports completion with the tap flag, where a
                // tap is a press shorter than tapTimeout milliseconds. A release with no sector
                // change only plays a click sound.
                boolean isTap = (now - pressTime) < tapTimeout;
                if (sectorChanged)
                {
                    arrowListener.onArrowAction(sector, 4, true, isTap);
                    sectorChanged = false;
                }
                else
                {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                currentPoint[0] = motionEvent.getRawX();
                currentPoint[1] = motionEvent.getRawY();
                /*Compare the distance between the two points*/
                if (DeviceNameFormatter.distance(startPoint, currentPoint) >= 30)
                {
                    double angle = angleBetween(startPoint, currentPoint);

                    // Adding π/8 centers each 45-degree sector on its direction, and the modulo
                    // wraps the last half sector back to 0. An angle of 0 gives 0.125π / 0.25π =
                    // 0.5, sector 0; π gives 4.5, sector 4; 1.95π gives 2.075π mod 2π = 0.075π,
                    // sector 0.
                    int tempSector = (int) ((angle + 0.125 * Math.PI) % (2 * Math.PI) / (Math.PI / 4));
                    if (sector != tempSector)
                    {
                        arrowListener.onArrowAction(tempSector, 4, false, false);
                        sector = tempSector;
                        sectorChanged = true;
                    }
                    startPoint[0] = currentPoint[0];
                    startPoint[1] = currentPoint[1];
                }
                break;
            default:
                break;

        }
        return true;

    }

    public void setGestureDetector(GestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    public void setMultiMode(boolean multiMode)
    {
        this.multiMode = multiMode;
    }

    /**
     * Down and up positions of one pointer in view-local coordinates, used only for the pinch
     * spread.
     */
    private class TouchPoint
    {
        public float[] downPosition;
        public float[] upPosition;
        public int pointerId;

        public TouchPoint(int pointerId)
        {
            downPosition = new float[2];
            upPosition = new float[2];
            this.pointerId = pointerId;

        }

        public void setDownPosition(float x, float y)
        {
            downPosition[0] = x;
            downPosition[1] = y;
        }

        public float[] getDownPosition()
        {
            return downPosition;
        }

        public void setUpPosition(float x, float y)
        {
            upPosition[0] = x;
            upPosition[1] = y;
        }

        public float[] getUpPosition()
        {
            return upPosition;
        }
    }

    public interface ArrowListener
    {
        void onArrowAction(int angle, int control, boolean complete, boolean tap);
    }

    public void setOnArrowActionListener(ArrowListener listener)
    {
        this.arrowListener = listener;
    }

    public void setOnZoomActionListener(ZoomListener listener)
    {
        this.zoomListener = listener;
    }

    public interface ZoomListener
    {
        void onZoom(boolean zoom_in);
    }

}
