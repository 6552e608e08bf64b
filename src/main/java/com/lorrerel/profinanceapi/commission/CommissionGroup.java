/*
 * Collects a commission group's rate beans, cuts the quantity range into bands at each bean's from
 * value, and sums each bean's amount into every band it covers. add and addGrpBeans store the
 * beans and record their nonzero from values in a sorted set. complete runs calculate, which first
 * builds the bands from that set and then applies each bean to its matching bands by type. All
 * beans must be added before calculate, and because it appends bands rather than replacing them,
 * it runs once per group.
 */
package com.lorrerel.profinanceapi.commission;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.fix.messages.ComGrpBean;
import com.lorrerel.profinanceapi.fix.messages.GrpBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class CommissionGroup {
    private final ArrayList<GrpBean> grpBeans = new ArrayList<>();
    /**
     * Set when a BUY, SELL or SHORT bean is applied; hasOpenClose is set likewise for OPEN or
     * CLOSE. ALL beans set neither flag.
     */
    private boolean hasBuySell;
    private boolean hasOpenClose;
    private final ArrayList<CommissionInterval> intervals = new ArrayList<>();
    private int fromQuantity;
    private int level;
    /**
     * Sorted, duplicate-free band boundaries, e.g. beans from 0, 10 and 10 leave just {10}. Zero
     * is skipped because the first band already starts at 0.
     */
    private final TreeSet<Integer> positions = new TreeSet<>();
    private int toQuantity;

    public final int getFromQuantity() {
        return this.fromQuantity;
    }

    public final void setFromQuantity(int i) {
        this.fromQuantity = i;
    }

    public final void addGrpBeans(ComGrpBean comGrpBean) {
        Intrinsics.checkNotNullParameter(comGrpBean, "comGrpBean");
        List<GrpBean> grpBeanList = comGrpBean.getGrpBeans();
        if (!grpBeanList.isEmpty()) {
            for (GrpBean grpBean : grpBeanList) {
                int from = grpBean.getFrom();
                if (from != 0) {
                    this.positions.add(from);
                }

                this.grpBeans.add(grpBean);
            }
        }
    }

    public final void applyGrpBean(GrpBean grpBean, CommissionInterval commissionInterval) {
        Intrinsics.checkNotNullParameter(grpBean, "grpBean");
        Intrinsics.checkNotNullParameter(commissionInterval, "comInterval");
        // The byte type is compared with GrpBeanType ordinals, so the order of that enum's
        // constants fixes what each byte means. A type that matches none of them adds nothing.
        byte type = grpBean.getType();
        if (GrpBeanType.BUY.ordinal() == type) {
            this.hasBuySell = true;
            commissionInterval.addBuy(grpBean.getAmount());
        } else if (GrpBeanType.SELL.ordinal() == type) {
            this.hasBuySell = true;
            commissionInterval.addSell(grpBean.getAmount());
        } else if (GrpBeanType.SHORT.ordinal() == type) {
            this.hasBuySell = true;
            commissionInterval.addShort(grpBean.getAmount());
        } else if (GrpBeanType.OPEN.ordinal() == type) {
            this.hasOpenClose = true;
            commissionInterval.addOpen(grpBean.getAmount());
        } else if (GrpBeanType.CLOSE.ordinal() == type) {
            this.hasOpenClose = true;
            commissionInterval.addClose(grpBean.getAmount());
        } else if (GrpBeanType.ALL.ordinal() == type) {
            commissionInterval.addTotal(grpBean.getAmount());
        }
    }

    public final boolean isInInterval(CommissionInterval commissionInterval, int from, int to) {
        Intrinsics.checkNotNullParameter(commissionInterval, "comInterval");
        // Accepts a band that starts at or after the bean's from. Unless the bean's to is -1, the
        // band must also have a finite end at or below that to. E.g. for band 10 to 20, beans 5 to
        // 20 and 5 to -1 match but 5 to 15 does not, and the open band matches only beans whose to
        // is -1.
        return from <= commissionInterval.getFrom() && (to == -1 || commissionInterval.getTo() != -1 && to >= commissionInterval.getTo());
    }

    public final int getToQuantity() {
        return this.toQuantity;
    }

    public final void setToQuantity(int i) {
        this.toQuantity = i;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final ArrayList<CommissionInterval> getIntervals() {
        return this.intervals;
    }

    public final boolean isBuySell() {
        return this.hasBuySell;
    }

    public final boolean isOpenClose() {
        return this.hasOpenClose;
    }

    /**
     * Walks the boundaries in ascending order, each band running from the previous boundary to the
     * next, then adds a last band ending -1. E.g. {10, 50} gives 0-10, 10-50 and 50 to -1, and an
     * empty set gives the single band 0 to -1.
     */
    public final void buildIntervals() {
        int i = 0;
        for (Integer position : this.positions) {
            ArrayList<CommissionInterval> arrayList = this.intervals;
            int intValue = position;
            arrayList.add(new CommissionInterval(i, intValue));
            i = intValue;
        }
        this.intervals.add(new CommissionInterval(i, -1));
    }

    public final void calculate() {
        buildIntervals();
        // Each bean is tested against every band, so a bean spanning several bands adds its full
        // amount to each, e.g. bean 0 to 50 adds to both 0-10 and 10-50.
        for (GrpBean grpBean : this.grpBeans) {
            for (CommissionInterval commissionInterval : this.intervals) {
                int from = grpBean.getFrom();
                int to = grpBean.getTo();
                Intrinsics.checkNotNullExpressionValue(commissionInterval, "comInterval");
                if (isInInterval(commissionInterval, from, to)) {
                    Intrinsics.checkNotNullExpressionValue(grpBean, "grpBean");
                    applyGrpBean(grpBean, commissionInterval);
                }
            }
        }
    }

    private String description;

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    private int comTypeId;
    private Byte valueType;

    public final int getComTypeId() {
        return comTypeId;
    }

    public final void setComTypeId(int comTypeId) {
        this.comTypeId = comTypeId;
    }

    public final Byte getValueType() {
        return valueType;
    }

    public final void setValueType(Byte valueType) {
        this.valueType = valueType;
    }

    /** Adds the beans of a commission rate of this group's type. */
    public final void add(com.lorrerel.profinanceapi.fix.messages.CommissionRate rate) {
        // Copies the rate into a new ComGrpBean and passes it through addGrpBeans, so its amounts
        // reach the bands only when complete runs.
        ComGrpBean bean = new ComGrpBean();
        bean.copyFrom(rate);
        addGrpBeans(bean);
    }

    /** Works the bands out once every rate is added. */
    public final void complete() {
        calculate();
    }
}
