/*
 * Callback receiving the clicked view and its integer position.
 */
package com.dradatro.user.Utils;

import android.view.View;

public interface ItemClickListener {
    void  onItemClick(View view, int position);
}
