// Stand-in for SmartRefreshLayout v1 (not served by any registry): shared body of ClassicsHeader and
// ClassicsFooter, a spinner next to a state text.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ClassicsView<T extends ClassicsView<T>> extends LinearLayout {
    public static final int PULL = 0, RELEASE = 1, LOADING = 2, DONE = 3;
    private final ProgressBar progress;
    private final TextView text;
    private final String[] texts;

    protected ClassicsView(Context context, AttributeSet attrs, String[] texts) {
        super(context, attrs);
        this.texts = texts;
        float d = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setPadding(0, (int) (16 * d), 0, (int) (16 * d));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams((int) (20 * d), (int) (20 * d)));
        text = new TextView(context);
        text.setTextSize(14);
        text.setPadding((int) (10 * d), 0, 0, 0);
        addView(text);
        setState(PULL);
    }

    /** Shows the text of the state; the spinner turns only while loading. */
    public void setState(int state) {
        text.setText(texts[state]);
        progress.setVisibility(state == LOADING ? VISIBLE : GONE);
    }

    public String getStateText() {
        return text.getText().toString();
    }

    public void setColors(int background, int textColor) {
        setBackgroundColor(background);
        text.setTextColor(textColor);
    }

    /** Size of the spinner in dp. */
    @SuppressWarnings("unchecked")
    public T setDrawableSize(float dp) {
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        progress.getLayoutParams().width = px;
        progress.getLayoutParams().height = px;
        progress.requestLayout();
        return (T) this;
    }
}
