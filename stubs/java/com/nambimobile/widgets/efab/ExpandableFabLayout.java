// Stand-in for the expandable-fab library's com.nambimobile.widgets.efab.ExpandableFabLayout
// (not served by any public registry): a plain vertical layout of FabOption buttons with a toggle
// button of its own added below them. The options show only while the layout is open; the toggle
// opens it, or closes it when open.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ExpandableFabLayout extends LinearLayout {

    private final Button toggle;
    private boolean open;

    public ExpandableFabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new Button(context);
        toggle.setOnClickListener(v -> setOpen(!open));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(toggle);
        setOpen(false);
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        this.open = open;
        toggle.setText(open ? "\u00D7" : "+");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FabOption) {
                child.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
    }
}
