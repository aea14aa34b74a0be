package org.talvetra.healthdoctor.utils.diseasetreenode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;

/**
 * 疾病树型MODLE
 */
public final class DiseaseTreeNode implements Serializable {
    /**
     * 树节点id，pid父节点id
     */
    public int pid;
    /**
     * -1 means no id until one is taken from a bean.
     */
    private int id = -1;
    public DiseaseListBean bean;

    public List<DiseaseTreeNode> children;

    private boolean expanded; //是否展开
    public int level;
    /** 1 when the node is an input field (set while the form tree is built). */
    public int flag;
    /** Above 0 for a follow-up input shown as SingleInputInfoLayout; no form sets it, so they stay SingleInputInfoLayout2. */
    public int layoutMode;

    public DiseaseTreeNode() {
        ensureChildren();
    }

    /**
     * iFamilyInfo must not be null; pid and id are copied from it.
     */
    public DiseaseTreeNode(DiseaseListBean iFamilyInfo) {
        bean = iFamilyInfo;
        pid = bean.getPid();
        id = bean.getId();
        ensureChildren();
    }

    public final void addChild(DiseaseTreeNode treeNode) {
        ensureChildren();
        children.add(treeNode);
    }

    private void ensureChildren() {
        if (children == null) {
            children = new ArrayList<DiseaseTreeNode>();
        }
    }
    /**
     * 有数据时返回数据的id,否则返回节点自身的id
     * @return
     */
    public final int getId() {
        // The bean's current id wins over the stored one.
        return bean != null ? bean.getId() : id;
    }
    public final void setFlag(boolean flag) {
        this.flag = flag ? 1 : 0;
    }
    //false 设置所有的内容  不显示
    public final void setExpanded(boolean expand) {
        this.expanded = expand;
        if (!expand) {
            for (DiseaseTreeNode treeNode : children) {
                treeNode.setExpanded(expand);
            }
        }
    }
}
