/*
 * A tag button that shows its chosen state through its background and text colour.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;

public class TagButtonView extends TextView {

    private boolean chosen = false; // 当前的tag是否被选中，默认tag是未被选中（true为被选中的）
	private boolean selectable = true;

	public TagButtonView(Context context) {
		super(context);
	}
	
	public TagButtonView(Context context, AttributeSet attr) {
		super(context, attr);  
	}

    public boolean getChoose() {
        return chosen;
    }

	public void setChoose(boolean choose) {
        this.chosen = choose;
        // Chosen shows the selected background with opaque white text; unchosen shows the plain
        // background with opaque black text.
        this.setBackgroundResource(choose ? R.drawable.tags_bg_selete
                : R.drawable.tags_bg);
        this.setTextColor(choose?0xffffffff:0xff000000);
	}

	public void setImg(int ResId) {
		this.setBackgroundResource(ResId);
	}

	public void setTag(String text) {
		this.setText(text);
	}

	/**
	 * Overrides View.getTag with a String result, so getTag on this view returns the label, not an
	 * object stored with View.setTag(Object).
	 */
	@Override
	public String getTag() {
		return (String) this.getText();
	}
}
