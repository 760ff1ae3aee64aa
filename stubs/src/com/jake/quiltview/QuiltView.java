/*
 * Stand-in for the QuiltView library, which no registry serves: a scrollable grid of the patch
 * views that the app adds, with only the members that the app calls.
 */
package com.jake.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class QuiltView extends FrameLayout {

	private boolean vertical = true;
	private int childPadding;
	private GridLayout grid;

	public QuiltView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	/** Vertical scrolls down through two columns, horizontal scrolls sideways through two rows. */
	public void setOrientation(boolean isVertical) {
		vertical = isVertical;
		setup();
	}

	public void setChildPadding(int padding) {
		childPadding = padding;
	}

	/** Lays out an empty grid in a scroll view of the chosen orientation. */
	public void setup() {
		removeAllViews();
		grid = new GridLayout(getContext());
		FrameLayout scroll;
		if (vertical) {
			grid.setColumnCount(2);
			scroll = new ScrollView(getContext());
		} else {
			grid.setOrientation(GridLayout.VERTICAL);
			grid.setRowCount(2);
			scroll = new HorizontalScrollView(getContext());
		}
		scroll.addView(grid);
		addView(scroll);
	}

	public void addPatchView(View patch) {
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = params.height = (int) (150 * getResources().getDisplayMetrics().density);
		params.setMargins(childPadding, childPadding, childPadding, childPadding);
		grid.addView(patch, params);
	}
}
