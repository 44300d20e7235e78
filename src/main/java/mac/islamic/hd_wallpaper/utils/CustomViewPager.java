/*
 * Adds nothing to ViewPager; both constructors only pass through, and the two-argument one is the
 * one used when a layout inflates it.
 */
package mac.islamic.hd_wallpaper.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The detail screen's pager, as layouts hold it.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
