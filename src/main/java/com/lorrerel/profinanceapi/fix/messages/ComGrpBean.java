/*
 * Group element of type 765 whose child groups can mix element types; getGrpBeans picks out the
 * type-710 children and turns each into a typed GrpBean.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import java.util.List;

/**
 * Group element, type 765.
 */
public final class ComGrpBean extends FieldElement {

    public ComGrpBean() {
        setMessageType(765);
    }

    @Override
    public FieldElement newInstance() {
        return new ComGrpBean();
    }

    /** The bands of the rate: its elements of type 710. */
    public final List<GrpBean> getGrpBeans() {
        List<GrpBean> grpBeans = new java.util.ArrayList<>();
        for (FieldElement element : getGroups()) {
            if (element.getMessageType() == 710) {
                GrpBean bean = new GrpBean();
                // Each call creates new GrpBean instances and a new list, so no two calls return
                // the same objects.
                bean.copyFrom(element);
                grpBeans.add(bean);
            }
        }
        return grpBeans;
    }
}
