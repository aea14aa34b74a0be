/*
 * Marker view type for the filter screen, adding nothing to BaseView.
 */
package org.talvetra.healthdoctor.module.todo.contract;

import com.briroro.healthdoctor.common.base.BaseView;

public interface TodoFilterView extends BaseView {
}
