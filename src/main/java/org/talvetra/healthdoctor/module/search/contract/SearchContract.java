/*
 * Groups the view interfaces that the search presenters call back into: one receives local patient
 * matches and remote search results as separate lists, and the other receives chat messages found
 * by a search.
 */
package org.talvetra.healthdoctor.module.search.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;

public final class SearchContract {

    public interface PatientListView extends BaseView {
        void showPatients(List<NewPatientBean> list);

        void showSearchResults(List<NewPatientBean> list);
    }

    public interface UnreadMessagesView extends BaseView {
        void showChatMessages(List<UnreadMes> list);
    }
}
