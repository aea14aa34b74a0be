/*
 * Holds one invitation code as an int, so a code cannot keep any leading zeros.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class InvitationCodeBean implements Serializable {

    public int invitationCode;//邀请码
}
