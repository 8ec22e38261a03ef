/*
 * Stand-in for Truecaller's sign-in button (com.truecaller.android:truesdk), which no reachable
 * registry serves. The app only declares it in a layout and calls nothing on it, so this is a
 * plain Button that a layout can inflate.
 */
package com.truecaller.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TrueButton extends Button {

    public TrueButton(Context context) {
        super(context);
    }

    public TrueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
