/*
 * Wraps the list of private-doctor pending messages under the field privateDoctorMessages.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

public class PrivateDocMessageListBean implements Serializable {

    private static final long serialVersionUID = 1828001734413333680L;

    public List<PrivateDocMessageBean> privateDoctorMessages;
}
