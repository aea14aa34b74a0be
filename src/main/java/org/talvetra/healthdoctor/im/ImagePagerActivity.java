/*
 * Shows a paged preview of images whose URI strings and start index arrive as intent extras
 * "mArrayUri" and "mPagerPosition". The visible page index is saved under saveIndexKey and, on
 * recreation, replaces the intent index. On back, collected deleteUrls go to the caller as
 * "mDelUrls" with RESULT_OK.
 */
package org.talvetra.healthdoctor.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActionBarActivity {

    private String tag = getClass().getSimpleName();
    int pagerPosition;//预览图片的位置
    ArrayList<String> imageUris;//预览的图片
    private final String saveIndexKey = "SAVE_INSTANCE_INDEX";
    @ViewInject(R.id.pager)
    private ViewPager pager;
    ArrayList<String> deleteUrls = new ArrayList<>();  //删除的照片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerPosition = getIntent().getIntExtra("mPagerPosition", 0);
        imageUris = getIntent().getStringArrayListExtra("mArrayUri");
        // The caller must supply "mArrayUri", since imageUris is dereferenced here.
        LogUtil.print(tag, pagerPosition + imageUris.toArray().toString() + "   ");
        if (savedInstanceState != null) {
            // A saved index wins over the intent's, so recreation returns to the last page shown.
            pagerPosition = savedInstanceState.getInt(saveIndexKey, pagerPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page on screen, which differs from the initial pagerPosition after swiping.
        outState.putInt(saveIndexKey, pager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pagerPosition = savedInstanceState.getInt(saveIndexKey, pagerPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    @Override
    public void onBackPressed() {
        // An empty list returns RESULT_CANCELED with no extras.
        if (!deleteUrls.isEmpty()) {
            Intent data = new Intent();
            data.putExtra("mDelUrls", deleteUrls);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
