/*
 * A TextView that cuts its text at the maxLines limit and ends it with "...", working out the cut
 * at draw time. Changing the text or calling setMaxLines sets needsRefresh. onDraw then measures
 * the full original text with a StaticLayout built from the current width, padding and line
 * spacing, shortens it until the text plus "..." fits, sets the result, and notifies listeners
 * when the truncated state flips. settingText keeps the view's own setText call from overwriting
 * originalText.
 */
package com.talnotra.xumguiyang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 超出最大行数时以省略号结尾的自定义TextView
 */
@SuppressLint("AppCompatCustomView")
public class EllipsizeText extends TextView {

    /**
     * These mirror the values passed to setLineSpacing so that buildLayout measures with the same
     * spacing the view draws with.
     */
    private float lineSpacingMult = 1.0F;
    private float lineSpacingExtra = 0.0F;

    private final List<OnEllipsizeChangeListener> listeners = new ArrayList<OnEllipsizeChangeListener>();
    private boolean needsRefresh;
    private boolean truncated;
    private int lineLimit;
    private boolean lineLimitSet;
    /**
     * The untruncated text; every ellipsize pass starts from it, not from the currently shown
     * text.
     */
    private String originalText;
    private boolean settingText;

    public EllipsizeText(Context context) {
        super(context);
    }

    public EllipsizeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxLines(final int lineCount) {
        super.setMaxLines(lineCount);
        this.lineLimit = lineCount;
        this.lineLimitSet = true;
        this.needsRefresh = true;
    }

    @Override
    public int getMaxLines() {
        return this.lineLimitSet ? this.lineLimit : -1;
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMult = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Text set by ellipsize itself arrives here with settingText true and is skipped, so the
        // shortened text never replaces the original.
        if (!settingText) {
            this.originalText = text.toString();
            this.needsRefresh = true;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsRefresh) {
            // Turns off the platform ellipsis so that the only ellipsis shown is the "..." added
            // by ellipsize.
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    /**
     * Figure out the ellipsized text
     */
    private void ellipsize() {
        // Returns -1 until setMaxLines is called, then lineLimit; -1 means no truncation.
        final int maxLines = getMaxLines();

        boolean isAddEllipsizeToText = false;
        String newText = originalText;
        if (maxLines != -1) {
            final Layout layout = buildLayout(newText);
            if (layout.getLineCount() > maxLines) {
                int newLineEnd = layout.getLineEnd(maxLines - 1);
                newText = originalText.substring(0, newLineEnd).trim();
                // check that ellipsized text fits properly
                Layout newLayout = buildLayout(newText + "...");
                // Drops one trailing character per pass until text plus "..." fits in maxLines. If
                // everything is removed, the loop stops and only "..." remains.
                while (newLayout.getLineCount() > maxLines) {
                    final int lastIndex = newText.length() - 1;
                    if (lastIndex == -1) {
                        break;
                    }
                    newText = newText.substring(0, lastIndex);
                    newLayout = buildLayout(newText + "...");
                }
                newText = newText + "...";
                isAddEllipsizeToText = true;
            }
        }

        if (!newText.equals(getText())) {
            settingText = true;
            // The finally block resets the flag even if setText throws, so later user edits still
            // update originalText.
            try {
                setText(newText);
                invalidate();
            } finally {
                settingText = false;
            }
        }
        this.needsRefresh = false;

        // Listeners are called only when the truncated state flips, not on every redraw.
        if (isAddEllipsizeToText != truncated) {
            this.truncated = isAddEllipsizeToText;
            for (final OnEllipsizeChangeListener listener : listeners) {
                listener.onEllipsizeChange(isAddEllipsizeToText);
            }
        }
    }

    /**
     * Build the TextLayout
     * @param text text
     * @return text layout
     */
    private Layout buildLayout(final String text) {
        // Measures against the width left after horizontal padding. Because this runs from onDraw,
        // getWidth already has its laid-out value.
        return new StaticLayout(text, getPaint(), getWidth()
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMult, lineSpacingExtra, false);
    }

    public interface OnEllipsizeChangeListener {
        void onEllipsizeChange(boolean isEllipsize);
    }
}
