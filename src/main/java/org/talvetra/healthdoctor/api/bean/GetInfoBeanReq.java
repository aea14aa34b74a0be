/*
 * Request with no fields of its own beyond the shared ones.
 */
package org.talvetra.healthdoctor.api.bean;

public class GetInfoBeanReq extends BaseBeanReq {
}
