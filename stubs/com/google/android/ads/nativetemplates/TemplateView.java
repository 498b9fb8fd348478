// Stand-in for the native ad templates, which no reachable registry serves: a plain view.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/** Where a native ad shows; the stand-in draws only the style's background. */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.mainBackgroundColor);
    }

    /** The stand-in's native ads have no content to show. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
