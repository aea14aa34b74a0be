/*
 * Shows system messages. On create it requests the first page from DoctorApi on an io thread and
 * keeps unread entries that have a new record id and a type other than "0" or "1". It shows them
 * through a SystemXiaoAdapter bound to unreadList.
 */
package org.talvetra.healthdoctor.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.im.bean.SystemXiaoBean;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

public class SystemXiaoActivity extends BaseActionBarActivity {
    private ListView listView;
    private String tag3 = this.getClass().getSimpleName();

    public SystemXiaoAdapter adapter;

    List<SystemXiaoBean.Unreadids> unreadList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout
                .systemxiaoactivity);
        // unreadList is the list object the adapter holds, so it is refilled in place rather than
        // replaced.
        unreadList = new ArrayList<SystemXiaoBean.Unreadids>();
        setTitleText("系统消息");
        filteredList.clear();
        // Results are delivered on the main thread via observeOn, so onSuccess runs only after
        // onCreate returns, by which time adapter below is already set.
        rx.Observable observable = DoctorApi.getInstance().getNewSystemMessage("1")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
        observable.subscribe(new ErrorHandlingSubscriber<SystemXiaoBean>(this) {
                    @Override
                    public void onSuccess(SystemXiaoBean data) {
                        if (data.getUnreadids() != null) {
                            List<String> tempIds = new ArrayList<>();
                            for (SystemXiaoBean.Unreadids conversation : data.getUnreadids()) {
                                // tempIds skips later entries with a record id already seen: for
                                // (A,"2"), (A,"3"), (B,"1") only the first A survives.
                                if (!tempIds.contains(conversation.getRecordid()) && !conversation.getType().equals("1") && !conversation.getType().equals("0")) {
                                    tempIds.add(conversation.getRecordid());
                                    filteredList.add(conversation);
                                }
                            }
                            // After each response unreadList holds the same entries as
                            // filteredList, then the adapter is told to redraw.
                            unreadList.clear();
                            unreadList.addAll(filteredList);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure() {

                    }
                });

        listView = (ListView) findViewById(R.id.listview_system_message);
        adapter = new SystemXiaoAdapter(this, unreadList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    List<SystemXiaoBean.Unreadids> filteredList = new ArrayList<>();
}
