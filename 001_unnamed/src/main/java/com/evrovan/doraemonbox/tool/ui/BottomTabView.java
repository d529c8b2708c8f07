/*
 * Layout that inflates tab_bottom with itself as the parent, so the tab's views become its
 * children.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evrovan.mobiletoolassist.R;

public class BottomTabView extends RelativeLayout {

	public BottomTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.tab_bottom, this);
	}

}
