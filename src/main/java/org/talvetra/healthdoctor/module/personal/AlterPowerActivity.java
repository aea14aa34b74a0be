/*
 * Lets the user change a group member's role. onCreate reads doctorId, groupId and the current
 * role from the dataExtra bundle and marks the matching radio. onClick handles both the panel
 * toggles and the role choice, which sets role to "0" or "1". The confirm button sends that role
 * through updateRole and, on success, posts a PowerEvent on the default EventBus before finishing.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.bean.personal.PowerEvent;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlterPowerActivity extends BaseActionBarActivity implements View.OnClickListener {
    private RadioButton commentHelperRadio;
    private RadioButton wenZhenHelperRadio;
    private ImageView arrow1;
    private ImageView arrow2;
    private LinearLayout power1Panel;
    private LinearLayout power2Panel;
    private TextView power1Label;
    private TextView power2Label;
    private String doctorId;
    private String groupId;
    /**
     * Starts as the caller's nowrole and is overwritten by radio clicks; the confirm handler reads
     * it.
     */
    String role;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("修改权限");
        setContentView(R.layout.activity_alter_power);
        // The caller must supply a dataExtra bundle with doctorId, groupId and a non-null nowrole;
        // without the bundle or the role the lines below throw NullPointerException.
        Bundle data = getIntent().getBundleExtra("dataExtra");
        this.doctorId = data.getString("doctorId");
        this.groupId = data.getString("groupId");
        role = data.getString("nowrole");
        commentHelperRadio = (RadioButton)findViewById(R.id.rb_commentHelper);
        wenZhenHelperRadio = (RadioButton)findViewById(R.id.rb_wenZhenHelper);
        sureButton = (Button) findViewById(R.id.btn_sure);
        arrow1 = (ImageView) findViewById(R.id.iv_arrow1);
        arrow2 = (ImageView) findViewById(R.id.iv_arrow2);
        power1Label = (TextView) findViewById(R.id.viewPower1);
        power2Label = (TextView) findViewById(R.id.viewPower2);
        power1Label.setOnClickListener(this);
        power2Label.setOnClickListener(this);
        power1Panel = (LinearLayout)findViewById(R.id.ll_PowerLaout1);
        // Both permission panels start collapsed, and the label clicks expand them.
        power1Panel.setVisibility(View.GONE);
        power2Panel = (LinearLayout) findViewById(R.id.ll_PowerLaout2);
        power2Panel.setVisibility(View.GONE);
        commentHelperRadio.setOnClickListener(this);
        wenZhenHelperRadio.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // Any role other than "0" or "1" leaves both radios unselected until the user picks one.
        if(role.equals("0")){
            commentHelperRadio.setSelected(true);
            wenZhenHelperRadio.setSelected(false);
        }else if(role.equals("1")){
            commentHelperRadio.setSelected(false);
            wenZhenHelperRadio.setSelected(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.viewPower1:
                // Toggles the panel and swaps the arrow; a panel in the INVISIBLE state matches
                // neither case and stays as it is.
                switch(power1Panel.getVisibility()){
                    case View.VISIBLE:
                        power1Panel.setVisibility(View.GONE);
                        arrow1.setImageResource(R.drawable.arrow_down_blue);
                        break;
                    case View.GONE:
                        power1Panel.setVisibility(View.VISIBLE);
                        arrow1.setImageResource(R.drawable.arrow_right_blue);
                        break;
                }
                break;
            case R.id.viewPower2:
                switch(power2Panel.getVisibility()){
                    case View.VISIBLE:
                        power2Panel.setVisibility(View.GONE);
                        arrow2.setImageResource(R.drawable.arrow_down_blue);
                        break;
                    case View.GONE:
                        power2Panel.setVisibility(View.VISIBLE);
                        arrow2.setImageResource(R.drawable.arrow_right_blue);
                        break;
                }
                break;
            case R.id.rb_commentHelper:
                commentHelperRadio.setSelected(true);
                wenZhenHelperRadio.setSelected(false);
                // Picking either role enables the confirm button.
                sureButton.setEnabled(true);
                role="0";
                break;
            case R.id.rb_wenZhenHelper:
                commentHelperRadio.setSelected(false);
                wenZhenHelperRadio.setSelected(true);
                role="1";
                sureButton.setEnabled(true);
                break;
            case R.id.btn_sure:
                // Radio clicks only set "0" or "1", so this branch is reached only when the caller
                // passed "666" as nowrole and no radio was clicked; it shows a prompt and sends
                // nothing.
                if(role.equals("666")){
                    showToast("请选择要设置的权限！");
                    break;
                }
                // Copied to a final local so a radio click made while the request is in flight
                // cannot change what is sent or reported.
                final String sentRole = role;
                Observable observable =
                    DoctorApi.getInstance().updateRole(doctorId, groupId, sentRole);
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new ErrorHandlingSubscriber(this) {
                        @Override public void onSuccess(Object o) {

                            showToast("权限修改成功！");
                            PowerEvent event = new PowerEvent();
                            // The event carries the role that was sent with the request.
                            event.newRole = sentRole;
                            // Posted before finish, so subscribers learn the new role while this
                            // screen closes.
                            EventBus.getDefault().post(event);
                            finish();
                        }

                        // On failure the screen stays open with the choice intact, so the user can
                        // confirm again.
                        @Override public void onFailure() {
                        }
                    });
                break;
        }

    }
}
