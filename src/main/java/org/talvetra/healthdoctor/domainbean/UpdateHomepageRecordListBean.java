/*
 * Holds the token and counters used to refresh a home page: a newRecords string and four int
 * counts, one of them for pending system messages. Each setter returns this, so several values can
 * be set in one chain. The counts default to 0, so a count never set reads the same as a real
 * zero.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

public class UpdateHomepageRecordListBean extends BaseBean implements Serializable {


    /**
     * token : string
     * newRecords : string
     * unReadNumber : 0
     * newPatientNumber : 0
     * newRecordNumber : 0
     */

    public String token;
    public String newRecords;
    /**
     * The counts are primitive ints, so they can never be null.
     */
    public int unReadNumber;
    public int newPatientNumber;
    public int newRecordNumber;
    //待办系统消息数量
    public int waitTodoMessageNumber;

    public int getWaitTodoMessageNumber() {
        return waitTodoMessageNumber;
    }

    /**
     * Chaining looks like new
     * UpdateHomepageRecordListBean().setUnReadNumber(2).setNewRecordNumber(5).
     */
    public UpdateHomepageRecordListBean setWaitTodoMessageNumber(int waitTodoMessageNumber) {
        this.waitTodoMessageNumber = waitTodoMessageNumber;
        return this;
    }

    public String getToken() {
        return token;
    }

    public UpdateHomepageRecordListBean setToken(String token) {
        this.token = token;
        return this;
    }

    public int getNewPatientNumber() {
        return newPatientNumber;
    }

    public UpdateHomepageRecordListBean setNewPatientNumber(int newPatientNumber) {
        this.newPatientNumber = newPatientNumber;
        return this;
    }

    public String getNewRecords() {
        return newRecords;
    }

    public UpdateHomepageRecordListBean setNewRecords(String newRecords) {
        this.newRecords = newRecords;
        return this;
    }

    public int getNewRecordNumber() {
        return newRecordNumber;
    }

    public UpdateHomepageRecordListBean setNewRecordNumber(int newRecordNumber) {
        this.newRecordNumber = newRecordNumber;
        return this;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public UpdateHomepageRecordListBean setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
        return this;
    }

    @Override
    public String toString() {
        // newPatientNumber and newRecordNumber print inside quotes, so 3 shows as
        // newPatientNumber='3'. newRecords appears under the label newPatients, and BaseBean's
        // text is not appended.
        return "UpdateHomepageRecordListBean{" +
                "newPatientNumber='" + newPatientNumber + '\'' +
                ", token='" + token + '\'' +
                ", newRecordNumber='" + newRecordNumber + '\'' +
                ", unReadNumber=" + unReadNumber +
                ", newPatients=" + newRecords +
                ", waitTodoMessageNumber=" + waitTodoMessageNumber +
                '}';
    }
}
