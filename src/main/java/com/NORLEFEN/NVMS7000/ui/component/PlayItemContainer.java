/*
 * Holds one live-view play window cell. Once its layout is in place, findViews looks up the video
 * surface, the status widgets, the record marker, the PTZ frame and three groups of animated arrow
 * images, and caches them in public fields. updateArrowAnimation and updateAddSubArrows then show
 * and animate the chosen arrow or arrow group while stopping and hiding the others. The remaining
 * setters and getters keep the cell's grid position, serial, playing flag and margin rect for the
 * code that arranges windows.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.liveview.ImageRatio;
import app.ui.widget.Margins;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.fishparam.FishEyeLinearLayout;

public class PlayItemContainer extends LinearLayout {
    /**
     * 窗口内容元素:视频，提示文字等
     */
    public WindowItemPlayRowView windowScaleFrame;

    public TextView windowInfoText;// 播放窗口下方的图标和提示文字的

    public CustomSurfaceView surfaceView;

    public ProgressBar progressBar;

    public ImageView flashImageView;

    public ImageView refreshImageView;

    public ImageView addChannelImageView;// "+"直接添加设备的

    public WindowLinearLayout windowLayout;// 播放窗口的布局

    public FishEyeLinearLayout surfaceViewBG = null;

    /**
     * Written through setIsFromMultiToOneByDoubleClick and read directly from the field, since
     * there is no getter for it.
     */
    public boolean isFromMultiToOneByDoubleClick;

    /**
     * 窗口信息
     */
    public int windowSerial = -1;// 播放窗口的ID

    public boolean havePlayingChannel = false;

    /**
     * Position of this window, given as the screen page and then the row and column within it. All
     * three start at 0 and change only through their setters or direct field writes.
     */
    public int screenIndex = 0;

    public int rowIndex = 0;

    public int columnIndex = 0;

    /**
     * The field is final, so the instance never changes. setCGRect copies values into it, and
     * getCGRect hands out this same live object, so a caller that edits the returned Margins edits
     * this window's rect.
     */
    public final Margins cgRect = new Margins();

    public LinearLayout recordFrame;

    public RelativeLayout allArrowFrame;

    public PTZPopFrame ptzPopFrame;

    public RelativeLayout arrowAddFrame;

    public RelativeLayout arrowSubFrame;

    /**
     * Eight directional arrows, filled by findViews in the order up, down, left, right, left-up,
     * left-down, right-up, right-down. updateArrowAnimation addresses them by direction minus one.
     */
    public ImageView[] arrowImages = new ImageView[8];
    
    /**
     * The add and sub groups each hold four corner arrows, in the order left-down, left-up,
     * right-down, right-up.
     */
    public ImageView[] arrowAddImages = new ImageView[4];
    
    public ImageView[] arrowSubImages = new ImageView[4];
    /**
     * Constructor
     */
    public PlayItemContainer(Context context) {
        super(context);
    }

    /**
     * Constructor
     */
    public PlayItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化控件
     */
    public void findViews() {
        // This must run once the child views exist in this container. Until then every view field
        // is null, and the arrow, record-frame and PTZ code would dereference null; only
        // setCurrWindowScaleMode checks for it. Each cast throws if the found view has another
        // type.
        windowScaleFrame = (WindowItemPlayRowView) this
                .findViewById(R.id.window_play_view_row);

        windowInfoText = (TextView) this
                .findViewById(R.id.window_bottom_textview);

        surfaceView = (CustomSurfaceView) this
                .findViewById(R.id.window_surfaceview);
        
        progressBar = (ProgressBar) this.findViewById(R.id.window_progressbar);

        flashImageView = (ImageView) this
                .findViewById(R.id.window_flash_imageview);

        refreshImageView = (ImageView) this
                .findViewById(R.id.window_refresh_imageview);

        addChannelImageView = (ImageView) this
                .findViewById(R.id.window_addchannel_imageview);

        windowLayout = (WindowLinearLayout) this
                .findViewById(R.id.window_surface_infotext_layout);

        surfaceViewBG = (FishEyeLinearLayout) this
                .findViewById(R.id.window_surfaceview_bg);

        recordFrame = (LinearLayout) this.findViewById(R.id.window_record_frame);

        allArrowFrame = (RelativeLayout) this.findViewById(R.id.liveview_arrow_all_container);
        
        ptzPopFrame = (PTZPopFrame) this.findViewById(R.id.liveview_ptz_control_frame);

        arrowAddFrame = (RelativeLayout) this.findViewById(R.id.arrow_add_frame);
    
        arrowSubFrame = (RelativeLayout) this.findViewById(R.id.arrow_sub_frame);

        // Index i holds the arrow for direction i + 1, which is the mapping updateArrowAnimation
        // relies on.
        arrowImages[0] = (ImageView) this.findViewById(R.id.arrow_up);
        
        arrowImages[1] = (ImageView) this.findViewById(R.id.arrow_down);
        
        arrowImages[2] = (ImageView) this.findViewById(R.id.arrow_left);
        
        arrowImages[3] = (ImageView) this.findViewById(R.id.arrow_right);
        
        arrowImages[4] = (ImageView) this.findViewById(R.id.arrow_left_up);
        
        arrowImages[5] = (ImageView) this.findViewById(R.id.arrow_left_down);
         
        arrowImages[6] = (ImageView) this.findViewById(R.id.arrow_right_up);
        
        arrowImages[7] = (ImageView) this.findViewById(R.id.arrow_right_down);

        arrowAddImages[0] = (ImageView) this.findViewById(R.id.arrow_add_left_down);

        arrowAddImages[1] = (ImageView) this.findViewById(R.id.arrow_add_left_up);

        arrowAddImages[2] = (ImageView) this.findViewById(R.id.arrow_add_right_down);

        arrowAddImages[3] = (ImageView) this.findViewById(R.id.arrow_add_right_up);

        arrowSubImages[0] = (ImageView) this.findViewById(R.id.arrow_sub_left_down);

        arrowSubImages[1] = (ImageView) this.findViewById(R.id.arrow_sub_left_up);

        arrowSubImages[2] = (ImageView) this.findViewById(R.id.arrow_sub_right_down);

        arrowSubImages[3] = (ImageView) this.findViewById(R.id.arrow_sub_right_up);
    }

    /**
     * Shows and starts the arrow at index arrowDirection - 1, and stops and hides the other seven;
     * with isHide set, all eight are stopped and hidden. Direction 3, for example, shows index 2
     * (left) only, while any value outside 1 to 8 matches no index and so hides every arrow. Each
     * arrow's background must be an AnimationDrawable, or the cast throws.
     */
    public void updateArrowAnimation(boolean isHide, int arrowDirection){
        if(!isHide){
            for(int i=0; i <= 7; i++){
                if(i == arrowDirection -1){
                    arrowImages[i].setVisibility(VISIBLE);
                    AnimationDrawable animationDrawable =(AnimationDrawable)arrowImages[i].getBackground();
                    animationDrawable.start();
                }else{
                    AnimationDrawable animationDrawable =(AnimationDrawable)arrowImages[i].getBackground();
                    animationDrawable.stop();
                    arrowImages[i].setVisibility(INVISIBLE);
                }
            }
        }else{
            for(int i=0; i <= 7; i++){
                AnimationDrawable animationDrawable =(AnimationDrawable)arrowImages[i].getBackground();
                animationDrawable.stop();
                arrowImages[i].setVisibility(INVISIBLE);
            }
        }
    }

    // direction 9 selects the add arrows, any other value the sub arrows
    public void updateAddSubArrows(boolean isHide, int arrowDirection){
        // When showing, the other group is stopped and hidden first, so only one group animates at
        // a time. When hiding, only the group chosen by arrowDirection is stopped and hidden, and
        // the other group keeps its current state. For example, isHide true with direction 3 hides
        // the sub arrows and leaves the add arrows as they were.
        if(!isHide){

            if(9 == arrowDirection){
                for(int i = 0; i < arrowSubImages.length; i++){
                    AnimationDrawable animationDrawable = (AnimationDrawable) arrowSubImages[i].getBackground();
                    animationDrawable.stop();
                    arrowSubImages[i].setVisibility(INVISIBLE);
                }
                arrowSubFrame.setVisibility(INVISIBLE);
                arrowAddFrame.setVisibility(VISIBLE);
                for (int i = 0; i < arrowAddImages.length; i++) {
                    arrowAddImages[i].setVisibility(VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) arrowAddImages[i].getBackground();
                    animationDrawable.start();
                }
            }else{
                for(int i = 0; i < arrowAddImages.length; i++){
                    AnimationDrawable animationDrawable = (AnimationDrawable) arrowAddImages[i].getBackground();
                    animationDrawable.stop();
                    arrowAddImages[i].setVisibility(INVISIBLE);
                }
                arrowAddFrame.setVisibility(INVISIBLE);
                arrowSubFrame.setVisibility(VISIBLE);
                for (int i = 0; i< arrowSubImages.length;i++){
                    arrowSubImages[i].setVisibility(VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable)arrowSubImages[i].getBackground();
                    animationDrawable.start();
                }
            }
        }else{
            if(9 == arrowDirection){
                for(int i = 0; i < arrowAddImages.length; i++){
                    AnimationDrawable animationDrawable = (AnimationDrawable) arrowAddImages[i].getBackground();
                    animationDrawable.stop();
                    arrowAddImages[i].setVisibility(INVISIBLE);
                }
                arrowAddFrame.setVisibility(INVISIBLE);
            }else{
                for(int i = 0; i < arrowSubImages.length; i++){
                    AnimationDrawable animationDrawable = (AnimationDrawable) arrowSubImages[i].getBackground();
                    animationDrawable.stop();
                    arrowSubImages[i].setVisibility(INVISIBLE);
                }
                arrowSubFrame.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean hasPlayingChannel() {
        return havePlayingChannel;
    }

    public ImageView getAddChannelImageView() {
        return addChannelImageView;
    }

    public RelativeLayout getAllArrowFrame() {
        return allArrowFrame;
    }

    public Margins getCGRect() {
        return cgRect;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public ImageView getFlashImageView() {
        return flashImageView;
    }

    public PTZPopFrame getPTZPopFrame() {
        return ptzPopFrame;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getRefreshImageView() {
        return refreshImageView;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public CustomSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public TextView getWindowInfoText() {
        return windowInfoText;
    }

    public WindowLinearLayout getWindowLayout() {
        return windowLayout;
    }

    public WindowItemPlayRowView getWindowScaleFrame(){
        return windowScaleFrame;
    }

    public int getWindowSerial() {
        return windowSerial;
    }

    public FishEyeLinearLayout getWindowSurfaceViewBG() {
        return surfaceViewBG;
    }

    /**
     * Copies the four edges into the existing cgRect instead of replacing it. Later changes to the
     * passed Margins don't reach this window, and references already obtained from getCGRect stay
     * current.
     */
    public void setCGRect(Margins cgRect) {
        this.cgRect.setLeft(cgRect.getLeft());
        this.cgRect.setRight(cgRect.getRight());
        this.cgRect.setTop(cgRect.getTop());
        this.cgRect.setBottom(cgRect.getBottom());
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Does nothing before findViews has found the scale frame. Otherwise it passes the ratio's
     * value and requests a new layout pass, so the frame is measured again with it.
     */
    public void setCurrWindowScaleMode(final ImageRatio ratio) {
        if(null != windowScaleFrame) {
            windowScaleFrame.setWindowScale(ratio.getRatio());
            windowScaleFrame.requestLayout();
        }
    }

    public void setHavePlayingChannel(boolean havePlayingChannel) {
        this.havePlayingChannel = havePlayingChannel;
    }

    public void setIsFromMultiToOneByDoubleClick(boolean isFromMultiToOneByDoubleClick) {
        this.isFromMultiToOneByDoubleClick = isFromMultiToOneByDoubleClick;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the record frame keeps its space in the layout while
     * hidden.
     */
    public void setRecordFrameVisible(boolean isShow){
        if(isShow){
            recordFrame.setVisibility(VISIBLE);
        }else {
            recordFrame.setVisibility(INVISIBLE);
        }
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public void setWindowSerial(int windowSerial) {
        this.windowSerial = windowSerial;
    }
}
