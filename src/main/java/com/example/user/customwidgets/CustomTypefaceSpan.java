package com.example.user.customwidgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text with a font file from the app's assets (e.g. "fonts/regular.ttf").
 * Built with the extra type argument "1" the font is drawn as it is (regular); without it the
 * text is emboldened.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private static final String TYPE_REGULAR = "1";

    private final Typeface typeface;
    private final boolean bold;

    public CustomTypefaceSpan(Context context, String fontPath) {
        this(context, fontPath, null);
    }

    public CustomTypefaceSpan(Context context, String fontPath, String type) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        // Any type other than "1", null included, gives bold text, so the two-argument constructor
        // draws bold.
        bold = !TYPE_REGULAR.equals(type);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    /**
     * Measuring with the same typeface and bold flag as drawing keeps the measured width in step
     * with the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint);
    }

    private void applyTypeface(Paint paint) {
        paint.setTypeface(typeface);
        paint.setFakeBoldText(bold);
    }
}
