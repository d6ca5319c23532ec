/*
 * Draws one character of a font kept as a raw resource, sized to the Drawable's bounds. All
 * instances share a typeface that is loaded once into a static field. setIcon picks the character,
 * while setIconColor and setIconPadding change the paint or padding and request a redraw. draw
 * scales the text to the smaller side of the bounds less twice the padding, then centres the
 * glyph. The intrinsic sizes stay -1 until they are set, which is the Drawable convention for
 * having no natural size.
 */
package com.elrotia.android.iconicdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.elrotia.android.iconicdroid.icon.FontAwesomeIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Draws one icon's glyph from the raw font font_awesome, in the icon colour, fitted inside its
 * bounds less the padding.
 */
public class IconicFontDrawable extends Drawable {

    /**
     * Set under the class lock by getTypeface. It stays null when the copy fails, so a later call
     * tries again.
     */
    private static Typeface typeface;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect glyphBounds = new Rect();
    /**
     * Empty until setIcon is called, so draw measures and draws nothing before then.
     */
    private String glyph = "";
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private int iconPadding;

    public IconicFontDrawable(Context context) {
        paint.setTypeface(getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Android reads a font from a file only, so the raw resource is copied to the cache once.
     */
    private static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            File file = new File(context.getCacheDir(), "font_awesome.ttf");
            try (InputStream in = context.getResources().openRawResource(R.raw.font_awesome);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Returns the default face without storing it, so the failed copy is retried on
                // the next construction.
                return Typeface.DEFAULT;
            }
            // Only reached after the whole copy succeeded and both streams were closed by the
            // try-with-resources.
            typeface = Typeface.createFromFile(file);
        }
        return typeface;
    }

    public void setIcon(FontAwesomeIcon icon) {
        glyph = String.valueOf(icon.getCharacter());
        invalidateSelf();
    }

    public void setIconColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        invalidateSelf();
    }

    /**
     * Does not invalidate, because it only changes the size that getIntrinsicWidth reports to
     * layout.
     */
    public void setIntrinsicWidth(int intrinsicWidth) {
        this.intrinsicWidth = intrinsicWidth;
    }

    public void setIntrinsicHeight(int intrinsicHeight) {
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: bounds of 48x64 with padding 4 give a text size of 48 - 8 = 40.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) - 2 * iconPadding);
        // glyphBounds is measured from the baseline, so a glyph above it has a negative centre Y.
        // Subtracting that centre moves the baseline so the glyph's centre sits on the bounds'
        // centre. For example, glyph top -30 and bottom 2 give centre -14, so a bounds centre of
        // 32 puts the baseline at 46.
        paint.getTextBounds(glyph, 0, glyph.length(), glyphBounds);
        canvas.drawText(glyph, bounds.exactCenterX(), bounds.exactCenterY() - glyphBounds.exactCenterY(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the glyph's pixels are painted and the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
