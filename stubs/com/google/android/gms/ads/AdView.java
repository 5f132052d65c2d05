package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad library's banner view: a plain placeholder with no ad network behind it.
 * A request (a) leaves the placeholder shown and tells the listener that no ad came (code 3).
 */
public final class AdView extends TextView {
    private a_2 listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * The SDK's AdView throws if its size is set twice; this one takes every call.
     */
    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(e request) {
        if (listener != null) {
            listener.a(3);
        }
    }
}
