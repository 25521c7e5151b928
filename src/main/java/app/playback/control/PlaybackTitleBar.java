/*
 * Binds and updates the playback title area, whose views come from different places on tablets and
 * phones. On a tablet the title, buttons and delete image are looked up in the root activity's
 * shared fragment container. On a phone they come from the fragment's own layout. The landscape
 * title and time views always come from the fragment layout. After binding, tool selection,
 * orientation, drag-to-delete and the right button switch titles and visibilities between these
 * views. The static accessors let TitleBarClickListener reach the right button, the host and the
 * multi-channel launch.
 */
package app.playback.control;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.AlwaysMarqueeTextView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.config2.ConnectionConfig;

import java.util.Date;

public class PlaybackTitleBar {
	public PlaybackFragment host;
	public View rootView;
	public FrameLayout playbackTitleFrame;
	public FrameLayout leftButton;
	public RelativeLayout titleLayout;
	public TextView titleText;
	public ImageView rightButton;
	public ImageView deleteImage;
	public FrameLayout rightFrame;
	public RelativeLayout landscapeTitleLayout;
	public TextView landscapeTitleText;
	public TextView landscapeTimeText;
	public FrameLayout rootFrame;

	/**
	 * Binding must come before the click listener is attached, because bindClickListener reads
	 * rightButton.
	 */
	public PlaybackTitleBar(PlaybackFragment fragment, View rootView) {
		this.host = fragment;
		this.rootView = rootView;

		bindViews();
		bindClickListener();
	}

	/**
	 * Binds nothing when the fragment has no root activity. rightFrame is always the activity's
	 * content area and rootFrame its fragment container, whichever device type is used.
	 */
	public final void bindViews() {
		RootActivity rootActivity = host.getRootActivity();
		if (rootActivity == null) {
			return;
		}

		boolean isTablet = CustomApplication.getInstance().getMonitor().isTablet();
		playbackTitleFrame = (FrameLayout) rootView.findViewById(R.id.playback_title_frame);
		rightFrame = rootActivity.getContentArea();
		rootFrame = rootActivity.getFragmentContainer();

		if (isTablet) {
			// Only the tablet branch binds leftButton, which is why updateTitleForTool touches
			// leftButton only on tablets.
			titleLayout = (RelativeLayout) rootFrame.findViewById(R.id.content_title_layout);
			titleText = (AlwaysMarqueeTextView) rootFrame.findViewById(R.id.content_title);
			rightButton = (ImageView) rootFrame.findViewById(R.id.content_right_button);
			leftButton = (FrameLayout) rootFrame.findViewById(R.id.content_left_button);
			deleteImage = (ImageView) rootFrame.findViewById(R.id.liveview_delete_imageview);

		} else {
			titleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout);
			titleText = (TextView) rootView.findViewById(R.id.playback_title);
			rightButton = (ImageView) rootView.findViewById(R.id.playback_right_button);
			deleteImage = (ImageView) rootView.findViewById(R.id.playback_delete_imageview);
		}

		landscapeTitleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout_landscape);
		landscapeTitleText = (TextView) rootView.findViewById(R.id.playback_title_landscape);
		landscapeTimeText = (TextView) rootView.findViewById(R.id.playback_time_landscape);
	}

	

	/**
	 * The title follows the selected tool: speed, zoom and quality each get their own string, and
	 * any other tool restores the playback title. On a tablet the content area is always hidden,
	 * and the left and right buttons are hidden only while one of the three tools is active. On a
	 * phone the fragment container is hidden. In landscape only the landscape title text changes.
	 * In portrait the content area and right button are hidden for a tool and shown again for any
	 * other value.
	 */
	public void updateTitleForTool(Toolbar.ActionType tool) {
		boolean isFull = CustomApplication.getInstance().getMonitor().isLandscape();
		if (CustomApplication.getInstance().getMonitor().isTablet()) {
			rightFrame.setVisibility(View.INVISIBLE);
			if (Toolbar.ActionType.PLAY_SPEED == tool) {
				this.leftButton.setVisibility(View.INVISIBLE);
				titleText.setText(R.string.kPlaybackSpeed);
				rightButton.setVisibility(View.INVISIBLE);
			} else if (Toolbar.ActionType.ENLARGE == tool) {
				leftButton.setVisibility(View.INVISIBLE);
				titleText.setText(R.string.kDigitalZooming);
				rightButton.setVisibility(View.INVISIBLE);
			} else if (Toolbar.ActionType.QUALITY == tool) {
				leftButton.setVisibility(View.INVISIBLE);
				titleText.setText(R.string.kImageQuality);
				rightButton.setVisibility(View.INVISIBLE);
			} else {
				leftButton.setVisibility(View.VISIBLE);
				titleText.setText(R.string.kPlayback);
				rightButton.setVisibility(View.VISIBLE);

			}
		} else {
			rootFrame.setVisibility(View.GONE);

			if (Toolbar.ActionType.PLAY_SPEED == tool) {
				if (isFull) {
					landscapeTitleText.setText(R.string.kPlaybackSpeed);
				} else {
					rightFrame.setVisibility(View.INVISIBLE);
					titleText.setText(R.string.kPlaybackSpeed);
					rightButton.setVisibility(View.INVISIBLE);
				}
			} else if (Toolbar.ActionType.ENLARGE == tool) {
				if (isFull) {
					landscapeTitleText.setText(R.string.kDigitalZooming);
				} else {
					rightFrame.setVisibility(View.INVISIBLE);
					titleText.setText(R.string.kDigitalZooming);
					rightButton.setVisibility(View.INVISIBLE);
				}
			}

			else if (Toolbar.ActionType.QUALITY == tool) {
				if (isFull) {
					landscapeTitleText.setText(R.string.kImageQuality);
				} else {
					rightFrame.setVisibility(View.INVISIBLE);
					titleText.setText(R.string.kImageQuality);
					rightButton.setVisibility(View.INVISIBLE);
				}
			} else {
				if (isFull) {
					landscapeTitleText.setText(R.string.kPlayback);
				} else {
					rightFrame.setVisibility(View.VISIBLE);
					titleText.setText(R.string.kPlayback);
					rightButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Formats the time with the shared ConnectionConfig date format and shows it only in the
	 * landscape time view.
	 */
	public void setTime(Date time) {
		String dateString = ConnectionConfig.DATE_FORMAT.format(time);
		landscapeTimeText.setText(dateString);
	}

	/**
	 * When shown, a tablet uses the activity's shared container in place of the fragment's own
	 * title frame, and a phone does the opposite. Hiding only touches the fragment's frame.
	 */
	public void setTitleFrameVisible(boolean visible) {
		if (visible) {
			if (CustomApplication.getInstance().getMonitor().isTablet()) {
				playbackTitleFrame.setVisibility(View.GONE);
				rootFrame.setVisibility(View.VISIBLE);
			} else {
				playbackTitleFrame.setVisibility(View.VISIBLE);
				rootFrame.setVisibility(View.GONE);
			}
		} else {
			playbackTitleFrame.setVisibility(View.GONE);
		}
	}

	public ImageView getDeleteImage() {
		return deleteImage;
	}

	/**
	 * In landscape the title layout ends up hidden whichever value is passed. In portrait the
	 * title layout and the delete image swap places, so exactly one of them is visible.
	 */
	public void setDeleteButtonVisible(boolean visible) {
		if (CustomApplication.getInstance().getMonitor().isLandscape()) {
			if (visible) {
				titleLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.GONE);
			}
		} else {
			if (visible) {
				titleLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.VISIBLE);
			}
		}
		if (visible) {
			deleteImage.setVisibility(View.VISIBLE);
		} else {
			deleteImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the multi-channel picker with play_type 1 and request code 111, marks the host as
	 * waiting for that result, and slides the new screen in from the right.
	 */
	public final void openMultiChannel() {
		Intent intent = new Intent();

		intent.putExtra("play_type", 1);

		intent.setClass(host.getActivity(), MutiChannelActivity.class);
		host.startActivityForResult(intent, 111);
		host.setWaitingForResult(true);
		host.getActivity().overridePendingTransition(R.anim.push_right_in, 0);
	}

	/**
	 * Switches between the portrait and landscape title layouts so that exactly one is visible.
	 */
	public void setLandscapeTitleVisible(boolean visible) {
		if (visible) {
			titleLayout.setVisibility(View.GONE);
			landscapeTitleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			landscapeTitleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the right button gets a listener; the left button and delete image are not wired here.
	 */
	public final void bindClickListener() {
		TitleBarClickListener listener = new TitleBarClickListener(this);
		rightButton.setOnClickListener(listener);
	}

	public static ImageView getRightButtonOf(PlaybackTitleBar titleBar) {
		return titleBar.rightButton;
	}

	public static PlaybackFragment getHostOf(PlaybackTitleBar titleBar) {
		return titleBar.host;
	}

	public static void openMultiChannelOf(PlaybackTitleBar titleBar) {
		titleBar.openMultiChannel();
	}

	/**
	 * Acts only on a phone in portrait. It restores the content area unless speed, quality or
	 * enlarge is selected, which matches the fallback branch of updateTitleForTool for portrait.
	 */
	public void showPlaybackTitle() {
		if (!CustomApplication.getInstance().getMonitor().isLandscape()
				&& !CustomApplication.getInstance().getMonitor().isTablet()) {
			if (!host.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.PLAY_SPEED)
					&& !host.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.QUALITY)
					&& !host.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.ENLARGE))
				rightFrame.setVisibility(View.VISIBLE);
		}
	}

}
