/*
 * A LinearLayout that can hand all of its touch handling to another view set through
 * setDegaleteView. While one is set, dispatch and onTouchEvent both return that view's result, and
 * this layout's own children get no events through it. Setting null restores normal handling.
 */
package com.valvora.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class HomeGalleyTopLayout extends LinearLayout {
	private View v=null;

    public HomeGalleyTopLayout(Context context) {
        super(context);
    }

    public HomeGalleyTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setDegaleteView(View view) {
    	v=view;
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(v!=null){
    		 return v.dispatchTouchEvent(ev); 
    	}else{
    		 return super.dispatchTouchEvent(ev);
    	}
       
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(v!=null){
			return v.onTouchEvent(event);
		}else{
			return super.onTouchEvent(event);
		}
		
	}

}
