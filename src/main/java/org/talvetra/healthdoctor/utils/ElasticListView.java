/*
 * A ListView that follows finger drags past its top or bottom edge by shifting itself half the
 * finger distance, then animates back on release. onOverScrolled sets a flag and every onScroll
 * callback clears it. onTouchEvent uses that flag to decide when to shift, and originalBounds
 * remembers where the view sat before the first shift. Every touch event is still passed on to
 * ListView.
 */
package org.talvetra.healthdoctor.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 带有动态效果的ListView，为ListView添加View动画，当然可以改成在ListView上动画
 * <p>
 * 1. 这里用到的view动画主要是两个：初始化Rect和初始化Animation，不进行初始化为空。layout的作用用于改变view在父容器上的坐标。
 * 2. 为了检测是否下拉到底部，设置了OnScrollListener
 * 3. 为了检测下拉过程中，是否滑到了头/尾，设置了{@link #onOverScrolled(int, int, boolean, boolean)}
 */
public class ElasticListView extends ListView{
	private Rect originalBounds = new Rect();
	
	public ElasticListView(Context context) {
        super(context);
        initScrollListener();
    }
	
	public ElasticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	}
	
	private void initScrollListener() { 
        this.setOnScrollListener(new OnScrollListener() {          
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { 
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	// Any normal scroll clears the flag, so the elastic shift starts only once the
            	// list has reached an edge.
            	ElasticListView.this.overScrolled=false;
            }
        });
    }
	private boolean elasticEnabled = true;
	private boolean overScrolled=false;//是否 下拉到了 头/尾
	
	@Override 
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			 boolean clampedY) {
		overScrolled=true;
	}
	
	private float lastTouchY;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (elasticEnabled) {//动画执行前设为false，禁止触摸，解决reset时的抖动
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Zero means no earlier point since the last release, so the first move uses its
				// own y and gives a delta of zero.
				float thisTouchY = lastTouchY == 0f ? ev.getY() : lastTouchY;
				float moveY = ev.getY();
				// Positive when the finger moves up: from 300 to 280 gives 20.
				int deltaY = (int) (thisTouchY - moveY);
				lastTouchY = moveY;
				boolean haveDeltaY = deltaY != 0;
				boolean bottom = overScrolled && getChildCount() > 0
						&& ((getLastVisiblePosition() == getCount() - 1 && haveDeltaY && deltaY > 0)
								|| (getFirstVisiblePosition() == 0 && haveDeltaY && deltaY < 0));
				if (bottom) {
					if (originalBounds.isEmpty()) {
						originalBounds.set(getLeft(), getTop(), getRight(), getBottom());
					}
					// Moves half the finger distance in the same direction. A delta of 20 moves
					// the view 10 px, while a delta of 1 moves it 0 after integer division.
					layout(getLeft(), getTop() - deltaY / 2, getRight(), getBottom() - deltaY / 2);
					
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				lastTouchY = 0;
				boolean resetElastic = !originalBounds.isEmpty();
				if (resetElastic) {
					TranslateAnimation taa = new TranslateAnimation(0, 0, 0,
						originalBounds.top - getTop());
					taa.setDuration(200);
					taa.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							// Elastic handling pauses during the 200 ms animation so new moves
							// cannot shift the view mid-reset.
							elasticEnabled = false;
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							clearAnimation();
							layout(originalBounds.left, originalBounds.top, originalBounds.right,
									originalBounds.bottom);
							originalBounds.setEmpty();
							elasticEnabled = true;
						}
					});
					startAnimation(taa);
				}
			}
		}
		return super.onTouchEvent(ev);
	}
}
