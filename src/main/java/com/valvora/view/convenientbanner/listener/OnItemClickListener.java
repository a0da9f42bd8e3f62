/*
 * Callback that reports a click only by the clicked item's position.
 */
package com.valvora.view.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
