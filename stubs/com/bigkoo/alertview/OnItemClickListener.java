package com.bigkoo.alertview;

/**
 * Stand-in for the AlertView library's click listener (the library is not served): called with
 * the position of the pressed button, -1 for the cancel button.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
