package org.talvetra.healthdoctor.patientcase;

import android.support.v4.view.PagerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.CommonParameter;

import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.ViewPagerForPhotoView;

import uk.co.senab.photoview.PhotoView;

/**
 * 显示大图
 */

public class ShowBigImageContinuousActivity extends Activity {
    /**
     * Intent extra keys shared by start() and onCreate.
     */
    private static String EXTRA_IMAGE_URL_LIST = "imageUrlList";
    private static String EXTRA_IS_SERVER_PATH = "isServerPath";
    private static String EXTRA_POSITION = "position";
    ArrayList<String> imageUrls;
    boolean isServerPath;

    Context context = this;

    private int position;

    /**
     * Opens the pager with every entry treated as a server path, since isServerPath is always put
     * as true here.
     */
    public static void start(Context context, ArrayList<String> imageUrlList, int position) {
        Intent intent = new Intent(context, ShowBigImageContinuousActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URL_LIST, imageUrlList);
        intent.putExtra(EXTRA_IS_SERVER_PATH, true);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @BindView(R.id.vp_show_big_image)
    ViewPagerForPhotoView mVpShowBigImage;
    @BindView(R.id.iv_back_big_image)
    ImageView mIvBackBigImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image_continuous);
        ButterKnife.bind(this);

        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL_LIST);
        // Defaults to false, so an Intent built without this flag loads the entries as local
        // files.
        isServerPath = getIntent().getBooleanExtra(EXTRA_IS_SERVER_PATH, false);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        mVpShowBigImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its PhotoView itself, so identity decides which view
                // belongs to which page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(context);

                String url = imageUrls.get(position);
                if(isServerPath){
                    url = CommonParameter.PIC_VIEW_URL + url;
                }else {
                    if(!url.startsWith("file://")){
                        url = "file://" + url;
                    }
                }
                // Integer.MIN_VALUE matches Glide's Target.SIZE_ORIGINAL, so the image is loaded
                // at full size for zooming rather than scaled to the view.
                Glide.with(ShowBigImageContinuousActivity.this)
                        .load(url)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when the pager drops that page.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index can be applied; ViewPager clamps an index beyond the
        // last page.
        mVpShowBigImage.setCurrentItem(position);
    }

    /**
     * Back icon closes the pager.
     */
    @OnClick(R.id.iv_back_big_image)
    public void onClick() {
        finish();
    }
}
