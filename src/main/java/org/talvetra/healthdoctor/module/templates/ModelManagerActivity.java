/*
 * Is an entry screen whose follow-up reply entry opens EditTemplateActivity for a result and whose
 * back button closes it.
 */
package org.talvetra.healthdoctor.module.templates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import org.talvetra.healthdoctor.R;

public class ModelManagerActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context,ModelManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_model_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * This activity does not override onActivityResult, so EditTemplateActivity's result goes to
     * the BaseActivity handling.
     */
    @OnClick(R.id.model_manager_into_follow_up_reply)
    public void followupReplyClick(){
        EditTemplateActivity.start(this);
    }

    @OnClick(R.id.img_back)
    public void onBackClick(){
        this.finish();
    }
}
