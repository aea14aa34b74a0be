/*
 * Wraps the pending items for record creation and completion in the list unreadids.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

public class TodoListBean implements Serializable {
    private static final long serialVersionUID = -8616514689716587076L;
    public List<TodoBean> unreadids;// 建档完善待办消息
}
