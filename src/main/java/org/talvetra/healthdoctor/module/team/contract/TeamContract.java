/*
 * Declares the view callbacks that the team presenter uses to hand over loaded members.
 */
package org.talvetra.healthdoctor.module.team.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.team.MembersBean;

public final class TeamContract {

    public interface View2 extends BaseView {
        void showMembers(List<MembersBean> members);
    }

}
