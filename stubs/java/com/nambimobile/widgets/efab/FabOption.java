// Stand-in for the expandable-fab library's com.nambimobile.widgets.efab.FabOption: a plain
// button, shown while its ExpandableFabLayout is open.
package com.nambimobile.widgets.efab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FabOption extends Button {

    public FabOption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
