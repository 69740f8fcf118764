/*
 * Stand-in for the themedtogglebuttongroup library's ThemedButton (no registry serves the
 * library): a button with a label that its ThemedToggleButtonGroup selects; selected and not
 * selected show in different colours.
 */
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class ThemedButton extends Button {

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public String getText() {
        return super.getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#1565C0") : Color.parseColor("#E0E0E0"));
        setTextColor(selected ? Color.WHITE : Color.parseColor("#212121"));
    }
}
