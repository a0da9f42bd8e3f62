/*
 * Setters for a pull-to-refresh loading indicator: its last-updated, pull, refreshing and release
 * labels, its drawable and its text typeface.
 */
package com.valvora.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    
    void setLastUpdatedLabel(CharSequence label);
    
    void setLoadingDrawable(Drawable drawable);
    
    void setPullLabel(CharSequence pullLabel);
    
    void setRefreshingLabel(CharSequence refreshingLabel);
    
    void setReleaseLabel(CharSequence releaseLabel);

    void setTextTypeface(Typeface tf);
}
