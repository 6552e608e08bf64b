package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import java.util.List;

/**
 * Group element, type 765.
 */
public final class ComGrpBean extends Element2 {

    public ComGrpBean() {
        setMessageType(765);
    }

    @Override
    public Element2 newInstance() {
        return new ComGrpBean();
    }

    private List<GrpBean> grpBeans;

    public final List<GrpBean> getGrpBeans() {
        return grpBeans;
    }
}
