/*
 * Base for fragments that sit inside a BaseActivity, giving each a database handle, a cached view
 * lookup and a fixed setup order. onAttach stores the host activity and opens the database.
 * onCreateView inflates the layout a subclass names and makes taps on empty space hide the soft
 * keyboard. onViewCreated then calls initData with the arguments and initViews with the root view.
 * Lifecycle steps are logged under the class's simple name.
 */
package org.talvetra.healthdoctor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.utils.ActivityUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.xutils.DbManager;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected String tag = this.getClass().getSimpleName();
    /**
     * Created fresh in onViewCreated, so findView and bindClick must not run before that.
     */
    public SparseArray<View> viewCache;

    /**
     * 最近所在的Activity
     */
    public BaseActivity baseActivity;
    public BaseActivity attachActivity;





    private DbManager database;
    /**
     * Opens the database on first use if onAttach has not already done so; this needs the
     * application field to be set, which onAttach does.
     */
    public final DbManager getDatabase() {

        if (database == null) {
            database = new DbHelper(application).getDbManager();
        }

        return database;

    }




    protected Application application;



    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with a ClassCastException if the host is not a BaseActivity.
        this.baseActivity = (BaseActivity) activity;
        this.attachActivity = baseActivity;

        //数据库初始化
        application = getActivity().getApplication();
        database = new DbHelper(application).getDbManager();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCache = new SparseArray<>();

        //初始化数据
        Bundle bundle = this.getArguments();
        // Data is set up before views, so initViews can rely on whatever initData stored.
        initData(bundle);

        //初始化布局
        initViews(view);

    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils2.log(tag,"onCreateView()");
        // Inflated with no parent, so the layout params are set by hand below: -1 in both
        // directions is MATCH_PARENT.
        rootView = inflater.inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        rootView.setLayoutParams(params);

        // Tapping any part of the root view that does not handle the touch itself hides the soft
        // keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.hideSoftInput(baseActivity);
            }
        });



        return rootView;
    }

    /**
     * Looks in the cache first and searches the tree only on a miss; misses are cached too, so an
     * id not in the layout stays null. Returns null until onCreateView has run, and the caller's
     * type decides the unchecked cast.
     */
    protected final <E extends View> E findView(int viewId) {
        View view = null;

        if (rootView != null) {
            view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
        }


        return (E) view;
    }

    /**
     * Throws a NullPointerException if the id is not in the layout, because findView then returns
     * null. The extra put repeats what findView already stored.
     */
    protected final void bindClick(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findView(viewId);
            viewCache.put(viewId, view);
        }

        view.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils2.log(tag,"onStart()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils2.log(tag,"onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.log(tag,"onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.log(tag,"onDestroy()");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.log(tag,"onCreate()");
    }

    /**
     * The three hooks are called in this order: getLayoutId from onCreateView, then initData and
     * initViews from onViewCreated.
     */
    protected abstract int getLayoutId();
    protected abstract void initData(Bundle data);
    protected abstract void initViews(View rootView);



}
