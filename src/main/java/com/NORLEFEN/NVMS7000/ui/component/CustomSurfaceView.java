/*
 * Shows video on a surface that can be zoomed and panned, and draws thermal overlays on it. Touch
 * input flows through onTouchEvent: a double tap toggles between 1x and 8x, and otherwise
 * doTransform drags or pinches. Each change moves viewRect relative to the laid-out contentRect
 * and reports both rectangles to the OnZoomListener. Overlay data arrives through updateData,
 * which copies the lists under mObjLock and posts invalidate; onDraw and updateTemperatureText
 * read snapshots taken under the same lock. Overlay labels are drawn only while no zoom listener
 * is set, and a tap inside a temperature region shows a popup that hides itself after 3 seconds.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.model.Segment;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.DismissClickListener;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.hik.mobileutility.Point;

import java.util.ArrayList;
import java.util.List;

public class CustomSurfaceView extends SurfaceView {

	/**
	 * Transform state: isTransformed reports true when any of these six differs from its reset
	 * value, and setOnZoomListener(null) restores them all.
	 */
	public float lastY = 0;
	public float lastX = 0;
	/**
	 * Zoom anchor as a fraction of viewRect width and height; scale keeps the point at this
	 * fraction fixed on screen.
	 */
	public float zoomX = 1;
	public float zoomY = 1;
	public float curDist = 0;
	/**
	 * Current scale factor: pinch keeps it within 1 to 8, and double tap sets it to exactly 1 or
	 * 8.
	 */
	public float zoomLevel = 1;
	/**
	 * Raw screen coordinates of the last touch down or of setClickPoint; hit tests and popup
	 * placement use them, and updateTemperatureText needs both above 0.
	 */
	public float downX;
	public float downY;
	/**
	 * Multipliers from frame coordinates in the results to view pixels; showPopup also compares
	 * downX and downY against them as horizontal and vertical limits.
	 */
	public float scaleX;
	public float scaleY;
	public int maxTemp;
	/**
	 * Subtracted from downY before hit testing; setHeight sets it, and the finders recompute it
	 * from orientation when playType is 1.
	 */
	public int yOffset;
	public int windowMode;
	/**
	 * Pointer position at ACTION_DOWN, used to decide whether the matching up event was a tap.
	 */
	public float touchX;
	public float touchY;
	public int playType;
	public int filePlayHeight;
	public GestureDetector myGesture;
	public PopupWindow popupWindow;
	public View inflate;
	public TextView text;

	private enum ZoomState {
		NONE, ZOOM_DRAG, ZOOM_SCALE
	}

	public ZoomState touchMode = ZoomState.NONE;
	/**
	 * Pointer id that drives dragging; -1 until the first ACTION_DOWN.
	 */
	public int activePointerId = -1;
	/**
	 * contentRect holds the view's layout bounds, and viewRect holds the zoomed image in the same
	 * coordinates, which adjustRect keeps covering contentRect.
	 */
	public final Segment contentRect = new Segment();
	public final Segment viewRect = new Segment();

	public interface OnZoomListener {
		public void onZoomChanged(Segment contentRect, Segment viewRect);
	}

	public OnZoomListener mListener = null;
	/**
	 * Double-tap flag: a first tap clears it for 300 ms, and a second tap while it is false
	 * toggles the zoom.
	 */
	public boolean zoomEnabled = true;

	public boolean isTransformed() {
		return (lastY != 0) || (lastX != 0) || (zoomX != 1) || (zoomY != 1) || (curDist != 0) || zoomLevel != 1;
	}

	public boolean hasZoomListener() {
		return mListener != null;
	}

	/**
	 * Written and copied under mObjLock; clearLists swaps in new empty lists instead of clearing
	 * these ones.
	 */
	public List<HeatImageResult> tempList = new ArrayList<>();
	public List<FireDetectResult> fireList = new ArrayList<>();
	public int mId = 0;
	/**
	 * Scratch values from the overlay item being drawn, rewritten on each onDraw iteration.
	 */
	public float mTmperature = 0;
	public int mAlrmColor = 0;
	public int mRegionType = 0;
	public float mX = 0;
	public float mY = 0;
	public float mFireX = 0;
	public float mFireY = 0;
	public float mWidth = 0;
	public float mheight = 0;
	public int mTmpUnit = 0;
	public Point[] mPoints = null;
	public float highestTmp = 0;
	public float lowestTmp = 0;
	public float averageTmp = 0;
	public float distanceTmp = 0;
	public float curTmp = 0;
	public String mIdString = "";
	public String mTmpString = "";
	public final Object mObjLock = new Object();
	public int frameRate = 0;
	/**
	 * Count of consecutive empty updates; compared with a frame-rate-dependent limit in
	 * updateData.
	 */
	public int num = 0;
	public Handler handler = new Handler();
	/**
	 * Posted by showPopup with a 3000 ms delay; each new popup removes the pending one first, so
	 * the timer restarts.
	 */
	public Runnable hidePopupRunnable = new Runnable() {
		@Override
		public void run() {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		}
	};

	/**
	 * Passes only attrs to the superclass, so defStyle is not used.
	 */
	public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init();
	}

	public CustomSurfaceView(Context context) {
		super(context);
		init();
	}

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void setOnDragListener(OnDragListener l) {
		super.setOnDragListener(l);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Removing the listener disables zoom entirely: viewRect snaps back to contentRect and all
	 * transform state returns to its unzoomed values.
	 */
	public void setOnZoomListener(OnZoomListener listener) {
		mListener = listener;
		if (mListener == null) {
			viewRect.set(contentRect.getLeft(), contentRect.getTop(), contentRect.getRight(), contentRect.getBottom());
			lastY = 0;
			lastX = 0;
			curDist = 0;
			zoomX = 1;
			zoomY = 1;
			zoomLevel = 1;
		}
	}

	// Re-enables the double-tap zoom toggle after the tap window has passed
	class EnableZoomTask implements Runnable {
		public EnableZoomTask() {

		}

		@Override
		public void run() {
			// Restores the flag only if a second tap has not already restored it.
			if (zoomEnabled) {
			} else {
				zoomEnabled = true;

			}
		}
	}

	public void init() {
		initPopupView();
	}

	/**
	 * Inflates the popup content once; the PopupWindow itself is created lazily in showPopup.
	 */
	public final void initPopupView() {
		inflate = LayoutInflater.from(getContext()).inflate(R.layout.temperature_popuplayout, null);
		text = inflate.findViewById(R.id.pop_curr);
	}

	public void setClickPoint(float downX, float downY) {

		this.downX = downX;
		this.downY = downY;
        Log.d("CustomSurfaceView", "setClickPoint mDownX=" + this.downX + "mDownY" + this.downY);
	}

	/**
	 * Zeroing makes updateTemperatureText ignore the point, because it requires both coordinates
	 * above 0.
	 */
	public void resetClickPoint() {
		this.downX = 0;
		this.downY = 0;
	}

	/**
	 * Raw down coordinates are recorded even without a listener. Without one the event is not
	 * consumed and no zoom happens. A consumed double tap skips doTransform for that event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
		}
		if (mListener == null) {
			return false;
		}
		if (!dealSingleTapEvent(event)) {
			doTransform(event);
		}
		return true;
	}

	/**
	 * Handles single-pointer events only and feeds each one to the gesture detector. An up or
	 * cancel within 30 px of the down counts as a tap. The first tap clears zoomEnabled and
	 * schedules EnableZoomTask. A second tap before it runs zooms to 8 at the tap point, or back
	 * to 1 if already at 8, and returns true.
	 */
	public final boolean dealSingleTapEvent(MotionEvent event) {
		if (event.getPointerCount() != 1) {
			return false;
		}
		int action = event.getAction();
		if (myGesture != null) {
			myGesture.onTouchEvent(event);
		}

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				touchX = event.getX(0);
				touchY = event.getY(0);
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				float dx = event.getX(0) - touchX;
				float dy = event.getY(0) - touchY;
				if (isSmallMove(dx, dy)) {
					if (!zoomEnabled) {
						zoomEnabled = true;
						// An exact comparison works because the pinch clamp and the double tap
						// both store exactly 8.
						if (zoomLevel == 8) {
							this.updateTouchPointer(event);
							this.scale(1);
						} else {
							this.updateTouchPointer(event);
							this.scale(8);
						}
						return true;
					} else {
						zoomEnabled = false;
						postDelayed(new EnableZoomTask(), 300);

					}
				}
				break;
			}
			default:
				break;
		}
		return false;
	}

	/**
	 * Both offsets must lie within ±30 px inclusive: dx = 30 is a small move, dx = 30.5 is not.
	 */
	public final boolean isSmallMove(float dx, float dy) {
		return !(Math.abs(dx) > 30) && !(Math.abs(dy) > 30);
	}

	public final void updateTouchPointer(MotionEvent event) {
		// Tap position as a fraction of the current viewRect. With viewRect from 0 to 1000 wide
		// and x = 250, zoomX becomes 0.25.
		float xpos = event.getX(0);
		float ypos = event.getY(0);
		zoomX = Math.abs(xpos - viewRect.getLeft()) / viewRect.getWidth();
		zoomY = Math.abs(ypos - viewRect.getTop()) / viewRect.getHeight();
	}

	// Zoom anchor taken from the midpoint of the two touch points
	public final void updateZoomCenter(MotionEvent event) {
		// The pinch midpoint serves as the anchor, in the same fraction form as
		// updateTouchPointer.
		float sumX = event.getX(0) + event.getX(1);
		float sumY = event.getY(0) + event.getY(1);
		zoomX = Math.abs(sumX / 2 - viewRect.getLeft()) / viewRect.getWidth();
		zoomY = Math.abs(sumY / 2 - viewRect.getTop()) / viewRect.getHeight();
	}

	/**
	 * The size is always contentRect times scaleBase, so the factor is absolute, not relative.
	 * Example: content 1000 wide, viewRect 0 to 1000, zoomX 0.25, scaleBase 2 gives width 2000 and
	 * left = 0 - 0.25 × 1000 = -250. The anchor 250 stays at -250 + 0.25 × 2000 = 250. zoomLevel
	 * is stored only when a listener exists.
	 */
	public final void scale(float scaleBase) {
		float newWidth = contentRect.getWidth() * scaleBase;
		float newHeight = contentRect.getHeight() * scaleBase;
		float newRectl = viewRect.getLeft() - zoomX * (newWidth - viewRect.getWidth());
		float newRectt = viewRect.getTop() - zoomY * (newHeight - viewRect.getHeight());
		float newRectr = newRectl + newWidth;
		float newRectb = newRectt + newHeight;
		viewRect.set(newRectl, newRectt, newRectr, newRectb);
		adjustRect(contentRect, viewRect);
		if (mListener != null) {
			zoomLevel = scaleBase;
			mListener.onZoomChanged(contentRect, viewRect);
		}
	}

	// Keeps the zoomed rect covering the source rect
	public final void adjustRect(Segment srcRect, Segment dstRect) {
		float oldl = srcRect.getLeft();
		float oldt = srcRect.getTop();
		float oldr = srcRect.getRight();
		float oldb = srcRect.getBottom();
		float nowl = dstRect.getLeft();
		float nowt = dstRect.getTop();
		float nowr = dstRect.getRight();
		float nowb = dstRect.getBottom();
		float newl = nowl;
		float newt = nowt;
		float newWidth = dstRect.getWidth();
		float newHeight = dstRect.getHeight();
		// Width and height are preserved; only the position shifts so that no edge of srcRect is
		// left uncovered.
		if (newl > oldl) {
			newl = oldl;
		}
		float newr = newl + newWidth;
		if (newt > oldt) {
			newt = oldt;
		}
		float newb = newt + newHeight;
		// Right and bottom checks run last, so they win if dstRect is smaller than srcRect.
		// Example: src 0 to 1000, dst left -1500 and width 2000 gives right 500, so the rect
		// shifts to -1000 to 1000.
		if (newr < oldr) {
			newl = oldr - newWidth;
			newr = oldr;
		}
		if (newb < oldb) {
			newt = oldb - newHeight;
			newb = oldb;
		}
		Log.i("move", "scale 1 move:  newL: " + newl + " newT: " + newt + " newR: " + newr + " newB: " + newb);
		dstRect.set(newl, newt, newr, newb);
	}

	/**
	 * Pans by the pointer delta, then clamps. At zoom 1, viewRect equals contentRect, so any pan
	 * is clamped straight back.
	 */
	public final void move(float oldX, float oldY, float newX, float newY) {
		float deltax = newX - oldX;
		float deltay = newY - oldY;
		float oldl = viewRect.getLeft();
		float oldt = viewRect.getTop();
		float oldr = viewRect.getRight();
		float oldb = viewRect.getBottom();
		float newl = oldl + deltax;
		float newt = oldt + deltay;
		float newr = oldr + deltax;
		float newb = oldb + deltay;
		viewRect.set(newl, newt, newr, newb);
		adjustRect(contentRect, viewRect);
		if (mListener != null) {
			mListener.onZoomChanged(contentRect, viewRect);
		}
	}

	/**
	 * Distance between the first two pointers, or 0 with fewer than two.
	 */
	public final float dis(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0F;
		} else {
			final float x = event.getX(0) - event.getX(1);
			final float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}
	}

	/**
	 * Drag mode follows one pointer id. A second pointer switches to scale mode, and lifting one
	 * pointer returns to drag with the remaining pointer.
	 */
	public final void doTransform(MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchMode = ZoomState.ZOOM_DRAG;
				// These guards stop the handler before it reads a pointer that is not there.
				if (event.getPointerCount() < 1)
					break;
				activePointerId = event.getPointerId(0);
				if (activePointerId < 0)
					break;
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				updatePointerIds(event);
				touchMode = ZoomState.ZOOM_DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				curDist = dis(event);
				touchMode = ZoomState.ZOOM_SCALE;
				updateZoomCenter(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (ZoomState.ZOOM_DRAG == touchMode) {
					int pointerIndex = event.findPointerIndex(activePointerId);
					if (pointerIndex < 0)
						break;
					float x = event.getX(pointerIndex);
					float y = event.getY(pointerIndex);
					move(lastX, lastY, x, y);
					lastX = x;
					lastY = y;
				} else if (ZoomState.ZOOM_SCALE == touchMode) {
					if (event.getPointerCount() != 2)
						break;

					float newDist = dis(event);

					// Each pixel of spread adds 0.003 to the scale. Example: zoomLevel 1 and
					// fingers moving from 200 to 300 px apart gives 1 + 100 × 0.003 = 1.3, clamped
					// to the range 1 to 8.
					float deltaScale = newDist - curDist;
					float tempFactor = 0.003F;
					deltaScale *= tempFactor;
					float detal = zoomLevel + deltaScale;
					if (detal < 1) {
						detal = 1;
					}
					if (detal > 8) {
						detal = 8;
					}
					scale(detal);
					// Storing the new distance makes each step incremental. The anchor is
					// recomputed after scaling, against the moved viewRect.
					curDist = newDist;
					updateZoomCenter(event);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				break;
		}
	}

	public final void updatePointerIds(MotionEvent event) {
		// Index of the lifted pointer, taken from the action bits; the other of the first two
		// pointers is treated as the one that remains.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointId = event.getPointerId(index);
		int index2 = index == 0 ? 1 : 0;
		// The last position moves to the remaining pointer, so the next drag MOVE does not jump by
		// the distance between the fingers.
		lastX = event.getX(index2);
		lastY = event.getY(index2);
		if (pointId == activePointerId) {
			int newPointerIndex = index2;
			activePointerId = event.getPointerId(newPointerIndex);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// contentRect follows every layout, but viewRect resets only when the bounds change, so
		// the zoom survives an unchanged relayout.
		contentRect.set(left, top, right, bottom);
		if (changed) {
			viewRect.set(left, top, right, bottom);
		}
	}

	// Empty results are tolerated for a number of frames before the overlay is cleared
	public void updateData(List<FireDetectResult> fireList, List<HeatImageResult> tempList) {
		if (fireList.size() == 0 && tempList.size() == 0) {
			// Above 30 fps the overlay clears after more than 60 consecutive empty updates,
			// otherwise after more than 30. At 25 fps, calls 1 to 31 raise num to 31, and call 32
			// clears. num is not reset there, so every later empty update clears again.
			if (frameRate > 30) {
				if (num > 60) {
					clearLists();
					post(new Runnable() {
						@Override
						public void run() {
							invalidate();
						}
					});
				} else {
					num++;
				}
			} else {
				if (num > 30) {
					clearLists();
					post(new Runnable() {
						@Override
						public void run() {
							invalidate();
						}
					});
				} else {
					num++;
				}
			}
		} else {
			// Non-empty data resets the counter, and both lists are replaced inside one lock, so
			// readers see a matching pair.
			num = 0;
			synchronized (mObjLock) {
				this.fireList.clear();
				this.fireList.addAll(fireList);
				this.tempList.clear();
				this.tempList.addAll(tempList);
			}
			// Invalidation is posted to the view's message queue instead of being called directly.
			post(new Runnable() {
				@Override
				public void run() {
					invalidate();
				}
			});
		}

	}

	public void setCurrentFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	/**
	 * Acts only on a down event in windowMode 1 with a recorded click point. Results are grouped
	 * by region type: 1 goes to lineList, 2 to areaList and 3 to objectList. The checks run in
	 * that order: objectList as points, then areaList as bands, then lineList as polygons. The
	 * first hit fills the popup text, and the popup type matches its line count.
	 */
	public boolean updateTemperatureText(boolean isDown) {
		if (!isDown) {
			return false;
		}

		if (windowMode == 1 && downX > 0 && downY > 0) {
			List<HeatImageResult> objectList = new ArrayList<>();
			List<HeatImageResult> lineList = new ArrayList<>();
			List<HeatImageResult> areaList = new ArrayList<>();
			List<HeatImageResult> tempList;
			synchronized (mObjLock) {
				tempList = new ArrayList<>(this.tempList);
			}
			for (HeatImageResult heatImageResult : tempList) {
				switch (heatImageResult.getRegionType()) {
					case 1:
						lineList.add(heatImageResult);
						break;
					case 2:
						areaList.add(heatImageResult);
						break;
					case 3:
						objectList.add(heatImageResult);
						break;
				}
			}
			HeatImageResult objectInfo = findObjectAtPoint(objectList);
			if (objectInfo != null) {
				// Rounds to one decimal place: 36.46 × 10 = 364.6, which rounds to 365 and becomes
				// 36.5.
				curTmp = (float) (Math.round(objectInfo.getHighestTmp() * 10)) / 10;
				String curTmperature = " " + getContext().getString(R.string.kPresentTmperature) + ": ";
				text.setText(curTmperature + curTmp + "\u2103 ");
				showPopup(1);
				return true;
			}
			HeatImageResult regionInfo = findObjectInRegion(areaList);
			if (regionInfo != null) {
				averageTmp = (float) (Math.round(regionInfo.getAverageTmp() * 10)) / 10;
				highestTmp = (float) (Math.round(regionInfo.getHighestTmp() * 10)) / 10;
				lowestTmp = (float) (Math.round(regionInfo.getLowestTmp() * 10)) / 10;
				String aveTmperature = " " + getContext().getString(R.string.kAverageTmperature) + ": ";
				String highTmperature = " " + getContext().getString(R.string.kHighestTmperature) + ": ";
				String lowTmperature = " " + getContext().getString(R.string.kLowestTmperature) + ": ";
				text.setText(aveTmperature + averageTmp + "\u2103 " + "\n" + highTmperature + highestTmp + "\u2103 " + "\n" + lowTmperature + lowestTmp + "\u2103 ");
				showPopup(2);
				return true;
			}
			HeatImageResult areaInfo = findObjectInArea(lineList);
			if (areaInfo != null) {
				averageTmp = (float) (Math.round(areaInfo.getAverageTmp() * 10)) / 10;
				highestTmp = (float) (Math.round(areaInfo.getHighestTmp() * 10)) / 10;
				lowestTmp = (float) (Math.round(areaInfo.getLowestTmp() * 10)) / 10;
				distanceTmp = (float) (Math.round(areaInfo.getTmpDistance() * 10)) / 10;
				String aveTmperature = " " + getContext().getString(R.string.kAverageTmperature) +": ";
				String highTmperature = " " + getContext().getString(R.string.kHighestTmperature) + ": ";
				String lowTmperature = " " + getContext().getString(R.string.kLowestTmperature) + ": ";
				String difTmperature = " " + getContext().getString(R.string.kDifferenceTmperature) + ": ";
				text.setText(aveTmperature + averageTmp + "\u2103 " + "\n" + highTmperature + highestTmp + "\u2103 " + "\n" + lowTmperature + lowestTmp + "\u2103 " + "\n" + difTmperature + distanceTmp + "\u2103 ");
				showPopup(3);
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches when the adjusted tap lies strictly within ±50 px of the result's first point after
	 * scaling; the first match in list order wins.
	 */
	public final HeatImageResult findObjectAtPoint(List<HeatImageResult> list) {
		if (list == null) {
			return null;
		}
		float range = 50;
		if (playType == 1) {
			if (CustomApplication.getInstance().getMonitor().isLandscape()) {
				yOffset = 0;
			} else {
				yOffset = filePlayHeight;
			}
		}
		for (HeatImageResult heatImageResult : list) {
			float x = heatImageResult.getPoints()[0].x * scaleX;
			float y = heatImageResult.getPoints()[0].y * scaleY;
			if (downX > x - range && downX < x + range && downY - yOffset > y - range && downY - yOffset < y + range) {
				return heatImageResult;
			}
		}
		return null;
	}

	/**
	 * Builds a four-vertex band from points 0 and 1: their scaled x values, each with y shifted 40
	 * px up and down, giving a strip 80 px tall along the segment between them.
	 */
	public final HeatImageResult findObjectInRegion(List<HeatImageResult> list) {
		if (list == null) {
			return null;
		}
		for (HeatImageResult heatImageResult : list) {
			float[] x = new float[4];
			float[] y = new float[4];
			x[0] = heatImageResult.getPoints()[0].x * scaleX;
			x[1] = heatImageResult.getPoints()[0].x * scaleX;
			x[2] = heatImageResult.getPoints()[1].x * scaleX;
			x[3] = heatImageResult.getPoints()[1].x * scaleX;
			int[] locations = new int[2];
			getLocationOnScreen(locations);
            float offset_y = 40.0F;
			y[0] = heatImageResult.getPoints()[0].y * scaleY - offset_y;
			y[1] = heatImageResult.getPoints()[0].y * scaleY + offset_y;
			y[2] = heatImageResult.getPoints()[1].y * scaleY + offset_y;
			y[3] = heatImageResult.getPoints()[1].y * scaleY - offset_y;
			if (playType == 1) {
				if (CustomApplication.getInstance().getMonitor().isLandscape()) {
					yOffset = 0;
				} else {
					yOffset = filePlayHeight;
				}
			}
			if (DeviceNameFormatter.isPointInPolygon(4, x, y, downX, downY - yOffset)) {
				return heatImageResult;
			}
		}
		return null;
	}

	/**
	 * Uses every point as a polygon vertex. A result whose points array is null ends the whole
	 * search with null.
	 */
	public final HeatImageResult findObjectInArea(List<HeatImageResult> list) {

		if (list == null) {
			return null;
		}
		for (HeatImageResult heatImageResult : list) {
			Point[] Points = heatImageResult.getPoints();
			if (playType == 1) {
				if (CustomApplication.getInstance().getMonitor().isLandscape()) {
					yOffset = 0;
				} else {
					yOffset = filePlayHeight;
				}
			}
			if (Points == null) {
				return null;
			} else {
				// n counts the non-null points, and the first n array entries become the vertices.
				int n = 0;
				for (int i = 0; i < Points.length; i++) {
					if (Points[i] != null) {
						n++;
					}
				}
				Point[] onePoints = new Point[n];
				System.arraycopy(Points, 0, onePoints, 0, onePoints.length);
				n = onePoints.length;
				float[] x = new float[n];
				float[] y = new float[n];
				for (int i = 0; i < n; i++) {
					x[i] = onePoints[i].x * scaleX;
					y[i] = onePoints[i].y * scaleY;
				}
				if (DeviceNameFormatter.isPointInPolygon(n, x, y, downX, downY - yOffset)) {
					return heatImageResult;
				}
			}

		}
		return null;
	}

	public void clearLists() {
		tempList = new ArrayList<>();
		fireList = new ArrayList<>();
	}

	/**
	 * In landscape, downX is pulled back so downX plus the text width does not exceed scaleX. In
	 * the lower half (downY > scaleY / 2), the popup is raised by 13, 51 or 68 dp for types 1, 2
	 * and 3, which show 1, 3 and 4 lines of text.
	 */
	public final void showPopup(int number) {
		if (CustomApplication.getInstance().getMonitor().isLandscape()) {
			if (downX + text.getWidth() > scaleX) {
				downX = scaleX - text.getWidth();
			}
		}
		int off = 0;
		switch (number) {
			case 1:
				off = DeviceNameFormatter.dpToPx(getContext(), 13);
				break;
			case 2:
				off = DeviceNameFormatter.dpToPx(getContext(), 51);
				break;
			case 3:

				off = DeviceNameFormatter.dpToPx(getContext(), 68);
				break;
		}

		if (null != popupWindow) {
			if (downY > scaleY / 2) {
				popupWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) downX, (int) downY - off);
			} else {
				popupWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) downX, (int) downY);
			}
			if (hidePopupRunnable != null) {
				handler.removeCallbacks(hidePopupRunnable);
			}
		} else {
			// Created once and reused by later calls; outside touches are enabled on it.
			popupWindow = new PopupWindow(inflate, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			inflate.setOnClickListener(new DismissClickListener(CustomSurfaceView.this));
			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popupWindow.setOutsideTouchable(true);

			if (downY > scaleY / 2) {
				popupWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) downX, (int) downY - off);

			} else {
				popupWindow.showAtLocation(CustomSurfaceView.this, Gravity.NO_GRAVITY, (int) downX, (int) downY);
			}

			if (hidePopupRunnable != null) {
				handler.removeCallbacks(hidePopupRunnable);
			}
		}
		handler.postDelayed(hidePopupRunnable, 3000);
	}

	/**
	 * Both lists are copied under the lock, so drawing never holds it. Fire labels use larger text
	 * than temperature labels for the same windowMode, and mode 0 keeps the paint's default size.
	 * Nothing is drawn while a zoom listener is set.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect recChinese = new Rect();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		List<FireDetectResult> fireList;
		List<HeatImageResult> tempList;
		synchronized (mObjLock) {
			fireList = new ArrayList<>(this.fireList);
			tempList = new ArrayList<>(this.tempList);
		}
		if (!(tempList.size() == 0 && fireList.size() == 0)) {
			switch (windowMode) {
				case 0:
					break;
				case 1:
					paint.setTextSize(60);
					break;
				case 2:
					paint.setTextSize(30);
					break;
				case 3:
					paint.setTextSize(20);
					break;
				case 4:
					paint.setTextSize(15);
					break;
			}
			for (int i = 0; i < fireList.size(); i++) {

				FireDetectResult fireDetectResult = fireList.get(i);

				mFireX = fireDetectResult.getX() * scaleX;
				mFireY = fireDetectResult.getY() * scaleY;
				maxTemp = fireDetectResult.getMaxTemp();
				mWidth = fireDetectResult.getWidth() * scaleX;
				mheight = fireDetectResult.getHeight() * scaleY;
				String str = String.valueOf(i + 1);
				String chinese = str + ". 最高温：" + maxTemp + " \u2103";
				paint.getTextBounds(chinese, 0, chinese.length(), recChinese);
				int textHeight = recChinese.height();
				paint.setColor(Color.RED);

				Rect recStr = new Rect();
				paint.getTextBounds(str, 0, str.length(), recStr);
				// Centers the item number in its scaled detection box, using integer halves of the
				// text bounds.
				float val_x = (float) (mFireX + mWidth / 2 - recStr.width() / 2);
				float val_x1 = (float) (mFireY + mheight / 2 + recStr.height() / 2);
				if (mListener == null) {
					canvas.drawText(str, val_x, val_x1, paint);
					paint.setColor(Color.YELLOW);

					canvas.drawText(chinese, (float) 1.5 * textHeight, (float) (3 * textHeight + (textHeight * 3 * i) / 2.0F), paint);

				}
			}
			for (int i = 0; i < tempList.size(); i++) {
				HeatImageResult heatImageResult = tempList.get(i);
				mId = heatImageResult.getRegionId();
				mTmperature = (float) (Math.round(heatImageResult.getHighestTmp() * 10)) / 10;
				mAlrmColor = heatImageResult.getAlarmColor();
				mPoints = heatImageResult.getPoints();
				mIdString = "ID: " + String.valueOf(mId);
				mTmpUnit = heatImageResult.getTempUnit();
				mRegionType = heatImageResult.getRegionType();
				// Unit code 0 selects Celsius, 1 Fahrenheit and 2 Kelvin; any other code keeps the
				// previous item's string.
				switch (mTmpUnit) {
					case 0:
						mTmpString = mTmperature + " \u2103";
						break;
					case 1:
						mTmpString = mTmperature + " \u2109";
						break;
					case 2:
						mTmpString = mTmperature + " K";
						break;
				}

				switch (mAlrmColor) {
					case 0:
						paint.setColor(Color.parseColor("#FFF89741"));
						break;
					case 1:
						paint.setColor(Color.RED);
						break;
					default:
						paint.setColor(Color.GREEN);
						break;
				}
				switch (windowMode) {
					case 0:
						break;
					case 1:
						paint.setTextSize(40);
						break;
					case 2:
						paint.setTextSize(20);
						break;
					case 3:
						paint.setTextSize(13);
						break;
					case 4:
						paint.setTextSize(10);
						break;
				}
				if (mPoints == null) {
					continue;
				} else {
					if (mPoints[0] == null) {
						continue;
					}
					mX = mPoints[0].x * scaleX;
					mY = mPoints[0].y * scaleY;

					paint.getTextBounds(mTmpString, 0, mTmpString.length(), recChinese);
					int textHeight = recChinese.height();
					int textWidth = recChinese.width();
					if (mListener == null) {
						float x;
						float y;
						// The label goes just right of and below the first point, clamped inside
						// the view. y is at least 3 text heights, so the ID line drawn 1.5 heights
						// above stays on the canvas; with a height of 20, y is at least 60.
						if ((mX + (float) 0.2 * textHeight > (this.getWidth() - textWidth))) {
							x = this.getWidth() - textWidth;
						} else {
							x = mX + (float) 0.2 * textHeight;
						}
						if (mY + (float) 1.5 * textHeight > this.getHeight()) {
							y = this.getHeight();
						} else {
							y = mY + (float) 1.5 * textHeight;
						}
						if ((y - 2 * 1.5 * textHeight < 0)) {
							y = (float) (2 * 1.5 * textHeight);
						}
						canvas.drawText(mIdString, x, y - (float) 1.5 * textHeight, paint);
						canvas.drawText(mTmpString, x, y, paint);
					}

				}
			}
		}
	}

	public void setFilePlayHeight(int height) {
		this.filePlayHeight = height;
		// The first assignment is overwritten. Example: height 2000, status bar 60, 98 dp = 294 px
		// and view height 600 give (2000 - 60 - 294 - 600) / 2 + 60 + 147 = 730. getHeight is 0
		// before layout.
		filePlayHeight = (height - DeviceNameFormatter.getStatusBarHeight(getContext()) - DeviceNameFormatter.dpToPx(getContext(), 98) - getHeight()) / 2 + DeviceNameFormatter.getStatusBarHeight(getContext()) + DeviceNameFormatter.dpToPx(getContext(), 49);
	}

	public void setHeight(int height) {
		// In portrait the offset adds 45 dp and the status bar height to the given height; in
		// landscape it uses the height unchanged.
		if (!CustomApplication.getInstance().getMonitor().isLandscape()) {
			int stateHeight = DeviceNameFormatter.dpToPx(getContext(), 45) + DeviceNameFormatter.getStatusBarHeight(getContext());
			this.yOffset = stateHeight + height;
		} else {
			this.yOffset = height;
		}
	}

	public void setWindowMode(int mode) {
		this.windowMode = mode;
	}

	/**
	 * The detector receives every single-pointer event before tap detection runs.
	 */
	public void setGestureDetector(GestureDetector myGesture) {
		this.myGesture = myGesture;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}
}
