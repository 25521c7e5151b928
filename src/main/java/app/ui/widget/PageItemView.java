/*
 * FrameLayout that, while being constructed, inflates pageitem_layout into itself with
 * attachToRoot true, so the layout's views become its own children.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.NORLEFEN.NVMS7000.R;

public class PageItemView extends FrameLayout {

	public Context context;

	public PageItemView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	public final void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pageitem_layout, this, true);
	}

}
