/*
 * Stand-in for the themedtogglebuttongroup library's ThemedToggleButtonGroup (no registry serves
 * the library): a row of ThemedButtons of which one is selected at a time; a tap selects that
 * button and tells the listener which one it was.
 */
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ThemedToggleButtonGroup extends LinearLayout {
    private Function1<ThemedButton, Unit> onSelectListener;

    public ThemedToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectListener(Function1<ThemedButton, Unit> listener) {
        this.onSelectListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ThemedButton) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View tapped) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(getChildAt(i) == tapped);
                    }
                    if (onSelectListener != null) {
                        onSelectListener.invoke((ThemedButton) tapped);
                    }
                }
            });
        }
    }
}
