/*
 * ButterKnife binding for CheckMyTeamActivity. The constructor assigns the recycler view, title
 * and add-button fields, and wires the add and back views to addTeam and back through debouncing
 * click listeners. unbind clears the fields, detaches both listeners and drops the target, and it
 * can run only once.
 */
package org.talvetra.healthdoctor.module.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class CheckMyTeamActivity_ViewBinding<T extends CheckMyTeamActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can remove the click listeners; the back view has no field on the
     * activity.
     */
    private View addTeamView;
    private View backView;

    @UiThread
    public CheckMyTeamActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.check_my_team_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The add view is looked up once and used both as the mRightTxt field and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.add_team, "field 'mRightTxt' and method 'addTeam'");
        target.mRightTxt = Utils.castView(view, R.id.add_team, "field 'mRightTxt'", TextView.class);
        this.addTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addTeam(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A repeated unbind throws because the target was nulled the first time.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mRecyclerView = null;
        t.mTitle = null;
        t.mRightTxt = null;
        this.addTeamView.setOnClickListener(null);
        this.addTeamView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.target = null;
    }
}
