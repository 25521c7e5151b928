/*
 * Keeps the new-feature screen's page indicator in step with its ViewPager by forwarding each
 * selected page index; scroll callbacks are ignored.
 */
package app.startup;

import androidx.viewpager.widget.ViewPager;

import com.NORLEFEN.NVMS7000.ui.control.loading.NewFeatureActivity;

public class NewFeaturePageListener implements ViewPager.OnPageChangeListener{
    public final NewFeatureActivity activity;

    public NewFeaturePageListener(NewFeatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // do nothing
    }

    @Override
    public void onPageSelected(int pos) {
        // Indicator index equals the pager position, so selecting page 2 highlights indicator 2.
        NewFeatureActivity.getPageIndicator(activity).setSelectIndex(pos);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // do nothing
    }
}
