/*
 * An EditText that scrolls its own text when touched and hands the drag back to its parent once
 * the text reaches its top or bottom. onMeasure works out the largest scroll offset. onTouchEvent
 * keeps the parent from intercepting while the text scrolls. onScrollChanged releases the parent
 * and marks the edge, and from then until the next down, dispatchTouchEvent turns events into
 * cancels.
 */
package org.talvetra.healthdoctor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 内部滑动的EditText
 *
 */
public class MyEditText extends AppCompatEditText {

    private int overflowHeight;
    private boolean scrollAtEdge = false;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getHeight();
        // Text height plus padding minus view height is the last scroll offset, e.g. 500 + 20 -
        // 200 = 320. getHeight here gives the size from the previous layout pass.
        overflowHeight = getLayout().getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollAtEdge = false;
        }
        //滑动到Edittext边界后需要让父类处理滑动
        if (scrollAtEdge) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = super.onTouchEvent(event);
        if (!scrollAtEdge){
            //通知父视图不要拦截touch事件，让自己处理滑动，知道滑到Edittext边
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return flag;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t == overflowHeight || t == 0) {
            //滑动到Edittext边界
            getParent().requestDisallowInterceptTouchEvent(false);
            scrollAtEdge = true;
        }
    }
}
