/*
 * Turns the shared banner list into ViewPager pages, each a freshly built ImageView whose picture
 * Glide loads from the row's "gambar" value. getCount caps the page count at maxItems, so rows
 * past that cap never get a page. The AlertViewModel is the only way back out: touching a page
 * writes false to its auto-slide flag, and tapping a non-web link writes that link as the pending
 * menu code for whatever observes it.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per banner, at most maxItems of them. A touch pauses the auto slide; a tap opens the
 * banner's link: a web address in WebViewActivity, anything else as a menu code.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<HashMap<String, String>> banners;
    private final int maxItems;
    private final AlertViewModel alertViewModel;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> banners, int maxItems, AlertViewModel alertViewModel) {
        this.context = context;
        this.banners = banners;
        this.maxItems = maxItems;
        this.alertViewModel = alertViewModel;
    }

    @Override
    public int getCount() {
        return Math.min(banners.size(), maxItems);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(banner.get("gambar")).into(image);
        // Returning false leaves the touch unconsumed, so the click listener below still fires
        // after auto slide is paused.
        image.setOnTouchListener((view, event) -> {
            alertViewModel.setAutoSlide(false);
            return false;
        });
        image.setOnClickListener(view -> openLink(banner.get("link")));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void openLink(String link) {
        // The "http" prefix covers "https" too; an empty link matches neither branch, and the tap
        // does nothing.
        if (link.startsWith("http")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("target", link);
            intent.putExtra("modekhusus", "1");
            context.startActivity(intent);
        } else if (!link.isEmpty()) {
            alertViewModel.setPendingMenu(link);
        }
    }
}
