package com.dradatro.user.Utils.dialog;

/**
 * Callback for the item picked in a SpinnerDialog.
 */
public interface OnSpinerItemClick {
    void onClick(ListModel item);
}
