package app.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;

/**
 * 底部菜单的一个图标项
 */
public class TabImageView extends ImageView {
    public boolean selected;

    public int index;

    public Paint paint;

    public int normalBgRes;
    public int selectedBgRes;

    public int width;
    public int height;
    /**
     * This default is always replaced in init() by the main_red_color resource.
     */
    public int color = 0xcc2d32;
    public int lineWidth = 4;

    public TabImageView(Context context) {
        this(context, null);
    }

    public TabImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        color = getResources().getColor(R.color.main_red_color);

        // 5dp converted to pixels for the current density. At density 2.0 this gives 10px of
        // padding on every side.
        int pa = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        setPadding(pa, pa, pa, pa);
    }

    /**
     * get the index of this tab
     *
     * @return index of this tab
     */
    public int getIndex() {
        return index;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getBackground() == null) {
            paint.setColor(color);
            paint.setStrokeWidth(lineWidth);

            if (selected) {
                // Draws the underline only when selected and no background drawable is set. A
                // background hides the indicator.
                canvas.drawLine(0, height - lineWidth / 2, width, height - lineWidth / 2, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Cached for onDraw. Both stay 0 until the first layout, so no line is drawn before then.
        width = w;
        height = h;
    }

    /**
     * set the index of this tab
     *
     * @param index index of this tab
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * set the background of this tab when not selected
     *
     * @param normalBgRes background's id of this tab when not selected
     */
    public void setNormalBgRes(int normalBgRes) {
        this.normalBgRes = normalBgRes;
    }

    @Override
    /**
     * set whether this tab is selected
     *
     * @param selected whether this tab is selected
     */
    public void setSelected(boolean selected) {
        // Super is not called here. Only this field and the image change; the image switches
        // between the two resource ids, so set them before the first call.
        this.selected = selected;

        setImageResource(selected ? selectedBgRes : normalBgRes);
    }

    /**
     * set the background of this tab when selected
     *
     * @param selectedBgRes background's id of this tab when selected
     */
    public void setSelectedBgRes(int selectedBgRes) {
        this.selectedBgRes = selectedBgRes;
    }
}
