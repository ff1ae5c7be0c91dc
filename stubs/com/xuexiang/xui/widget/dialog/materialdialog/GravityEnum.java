// Stands in for XUI's GravityEnum: a small replacement written from the app's calls.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.view.Gravity;

public enum GravityEnum {
    START(Gravity.START);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
