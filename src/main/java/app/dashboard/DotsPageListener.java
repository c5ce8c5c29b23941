/*
 * Keeps the banner dot indicator in step with the pager: on each page selection it asks
 * DashboardFragment.buildDots to redraw every dot, marking the selected page active and using the
 * adapter's current count. Scroll progress and scroll-state changes are ignored.
 */
package app.dashboard;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

class DotsPageListener implements ViewPager.OnPageChangeListener {

    DashboardFragment dashboard;
    LinearLayout layout;
    BannerAdapter adapter;
    ViewPager pager;

    DotsPageListener(DashboardFragment dashboard, LinearLayout layout, BannerAdapter adapter, ViewPager pager) {
        this.dashboard = dashboard;
        this.layout = layout;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        dashboard.buildDots(layout, adapter.getCount(), position, pager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
