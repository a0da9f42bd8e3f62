/*
 * Item view contract: createView builds a view, UpdateUI binds data for a position.
 */
package com.valvora.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    public View createView(Context context);

    public void UpdateUI(Context context, int position, T data);
}
