// Stand-in for the ad SDK's banner view, which is not available here: a plain view that
// shows no ads and calls no ad server.
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
