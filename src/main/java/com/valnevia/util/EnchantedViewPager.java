/*
 * Ties how a page looks to the progress of a swipe. A listener added in the constructor passes
 * each scroll offset to showPage, once for the page leaving and once for the page arriving.
 * showPage finds that page by its tag and sets its scale and alpha, and a page without the tag is
 * left as it is.
 */
package com.valnevia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages, tagged ENCHANTED_VIEWPAGER_POSITION + position, shrink (useScale) and
 * fade (unless removeAlpha) as they leave the middle.
 */
public class EnchantedViewPager extends ViewPager {

    public static final String ENCHANTED_VIEWPAGER_POSITION = "ENCHANTED_VIEWPAGER_POSITION";
    /**
     * At shown 0 a page is drawn at 85% of its size; at shown 0.5 it is 0.85 + 0.15 × 0.5 = 0.925.
     */
    private static final float SMALLEST_SCALE = 0.85f;
    private static final float SMALLEST_ALPHA = 0.5f;

    /**
     * Scaling starts off and fading starts on until useScale or removeAlpha is called, and neither
     * call can be undone.
     */
    private boolean useScale = false;
    private boolean useAlpha = true;

    public EnchantedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // the page that leaves is shown by 1 - offset, the one that comes by offset
                showPage(position, 1 - positionOffset);
                showPage(position + 1, positionOffset);
            }
        });
    }

    public void useScale() {
        useScale = true;
    }

    public void removeAlpha() {
        useAlpha = false;
    }

    private void showPage(int position, float shown) {
        View page = findViewWithTag(ENCHANTED_VIEWPAGER_POSITION + position);
        if (page == null) {
            return;
        }
        if (useScale) {
            float scale = SMALLEST_SCALE + (1 - SMALLEST_SCALE) * shown;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        if (useAlpha) {
            // Alpha runs from 0.5 at shown 0 up to 1; at shown 0.75 it is 0.5 + 0.5 × 0.75 =
            // 0.875.
            page.setAlpha(SMALLEST_ALPHA + (1 - SMALLEST_ALPHA) * shown);
        }
    }
}
