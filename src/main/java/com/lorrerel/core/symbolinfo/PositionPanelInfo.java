/*
 * Builds the info cells for position rows, position group headers, expanded position details, the
 * modify screen and the total row. The constructor splits pipe-separated resource strings into
 * field lists. Group, visible and total lists become PositionGroupInfoType or ColumnType values
 * with unresolved names dropped, while the full, sub/super and modify lists stay raw strings that
 * ColumnType.valueOf converts at each call. The private getters read AppSettings on every call to
 * choose between the normal and advanced lists, so switching the advanced view applies on the next
 * call without rebuilding. PositionFormatter and PositionGroupInfoMaker create the cells.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.data.cells.PositionGroup;
import com.lorrerel.core.cells.TotalPosition;
import com.lorrerel.profinanceapi.TradingApi;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.GridSpanHelper;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class PositionPanelInfo {
    /**
     * Used only to resolve colour attributes for group titles and pending-exercise cells.
     */
    private final Context context;
    private final PositionFormatter positionInfoMaker;
    private final PositionGroupInfoMaker positionGroupInfoMaker;
    private final List<PositionGroupInfoType> positionGroupVisibleInfos;
    private final List<ColumnType> positionVisibleInfos;
    /**
     * These are kept as raw names, and each use calls ColumnType.valueOf. That throws
     * IllegalArgumentException for any name that is not exactly a constant, including the empty
     * name produced by an empty resource string.
     */
    private final List<String> positionFullInfos;
    private final List<String> subSuperPositionFullInfos;
    private final List<PositionGroupInfoType> advancedPositionGroupVisibleInfos;
    private final List<ColumnType> advancedPositionVisibleInfos;
    private final List<String> advancedPositionFullInfos;
    private final List<String> advancedSubSuperFullInfos;

    /**
     * Raw names, converted with valueOf in getModifyInfos; there is no advanced variant.
     */
    private final List<String> positionModifyInfos;
    private final List<ColumnType> positionTotalInfos;






    // Greys out an option position's cell while its master position is pending exercise
    private final void applyPendingExerciseColor(Position position, InfoCell infoCell) {
        // For an option, the master position is looked up in the executor's position map by
        // getPendingId(). When no entry is found the position itself is checked, so an option that
        // is itself PENDING_EXERCISE is also greyed.
        Position masterPosition;
        boolean isOption;
        SymbolInfo symbolInfo = position.getSymbolInfo();
        // Starts true and is cleared when the status differs, so the colour is set only when the
        // status equals PENDING_EXERCISE. A non-option, or a missing SymbolInfo, leaves the cell
        // untouched.
        boolean isPendingExercise = true;
        if (symbolInfo == null || !symbolInfo.isOptions()) {
            isOption = false;
        } else {
            isOption = true;
        }
        if (isOption) {
            masterPosition = TradingApi.INSTANCE.getExecutor().getState().getPositions().get(position.getPendingId());
            if (masterPosition == null) {
                masterPosition = position;
            }
            if (masterPosition.getStatus() != OrderStatus.PENDING_EXERCISE) {
                isPendingExercise = false;
            }
            if (isPendingExercise) {
                infoCell.setTextColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_disabled_text, null, false, 6, null));
            }
        }
    }



    /**
     * Only the first configured total column is used. The result is null when positionTotalInfos
     * is empty or makeTotalInfo returns null for the position list.
     */
    public final TotalPosition getPositionTotalInfo(List<Position> positions) {
        Intrinsics.checkNotNullParameter(positions, "positions");
        ColumnType columnType = CollectionsKt.firstOrNull(this.positionTotalInfos);
        if (columnType == null) {
            return null;
        }
        InfoCell infoCell = (InfoCell) this.positionInfoMaker.makeTotalInfo(columnType, positions);
        return infoCell != null ? new TotalPosition(infoCell) : null;
    }


    /**
     * Makes the same choice as getVisibleInfos, so row cells follow the same columns as the header
     * names from getVisibleInfoNames.
     */
    private final List<ColumnType> getRowInfos() {
        return AppSettings.INSTANCE.isAdvancedPositionView() ? this.advancedPositionVisibleInfos : this.positionVisibleInfos;
    }



    /**
     * Selects the group columns for the current view; the setting is read on every call, never
     * cached.
     */
    private final List<PositionGroupInfoType> getGroupVisibleInfos() {
        return AppSettings.INSTANCE.isAdvancedPositionView() ? this.advancedPositionGroupVisibleInfos : this.positionGroupVisibleInfos;
    }



    private final List<ColumnType> getVisibleInfos() {
        return AppSettings.INSTANCE.isAdvancedPositionView() ? this.advancedPositionVisibleInfos : this.positionVisibleInfos;
    }



    /**
     * Used for positions that are not sub/super positions.
     */
    private final List<String> getFullInfos() {
        return AppSettings.INSTANCE.isAdvancedPositionView() ? this.advancedPositionFullInfos : this.positionFullInfos;
    }



    /**
     * Used when position.isSubSuperPosition() is true.
     */
    private final List<String> getSubSuperFullInfos() {
        return AppSettings.INSTANCE.isAdvancedPositionView() ? this.advancedSubSuperFullInfos : this.subSuperPositionFullInfos;
    }



    /**
     * Reuses the FULL_SYMBOL_NAME column's title and key/value ids so the group header matches the
     * symbol-name column. The value is the group symbol's bracketed name, coloured with
     * color_symbol_name.
     */
    public final InfoCell createPositionGroupTitle(PositionGroup positionGroup) {
        Intrinsics.checkNotNullParameter(positionGroup, "positionGroup");
        InfoRow infoRow = new InfoRow();
        infoRow.setTitle(ResourceStrings.instance.getString(ColumnType.FULL_SYMBOL_NAME.getStrResId()));
        infoRow.setValue(positionGroup.getSymbol().getBracketedName());
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_symbol_name, null, false, 6, null));
        infoRow.setKeyValueIds(ColumnType.FULL_SYMBOL_NAME.getKeyResId(), ColumnType.FULL_SYMBOL_NAME.getValueResId());
        return infoRow;
    }

    public final PositionFormatter getPositionInfoMaker() {
        return this.positionInfoMaker;
    }

    /**
     * Returns modify cells in positionModifyInfos order, dropping any column whose cell is null.
     * No pending-exercise colouring and no grid spans are applied here.
     */
    public final List<InfoCell> getModifyInfos(Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Iterable<String> iterable = this.positionModifyInfos;
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ColumnType columnType = ColumnType.valueOf((String) it.next());
            InfoCell infoCell = (InfoCell) this.positionInfoMaker.positionCell(columnType, position);
            if (infoCell != null) {
                arrayList.add(infoCell);
            }
        }
        return CollectionsKt.toMutableList((Collection) ((List) arrayList));
    }


    /**
     * Four lists are possible. A sub/super position uses the sub/super list, and any other
     * position uses the full list, each in its advanced form when the advanced view is on. For
     * example, a sub/super position with the advanced view on reads advancedSubSuperFullInfos.
     */
    public final List<InfoCell> getPositionFullInfos(Position position, int columnCount) {
        Intrinsics.checkNotNullParameter(position, "position");
        Iterable<String> iterable = position.isSubSuperPosition() ? getSubSuperFullInfos() : getFullInfos();
        Collection arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            InfoCell infoCell = (InfoCell) this.positionInfoMaker.positionCell(ColumnType.valueOf(str), position);
            if (infoCell != null) {
                // Colouring is applied cell by cell before the cell is added, so every cell of a
                // pending-exercise option is greyed.
                applyPendingExerciseColor(position, infoCell);
            } else {
                infoCell = null;
            }
            if (infoCell != null) {
                arrayList.add(infoCell);
            }
        }
        // Spans are computed over the filtered list, after null cells are removed.
        List list = CollectionsKt.toMutableList((Collection) ((List) arrayList));
        GridSpanHelper.instance.applySpans(list, columnCount);
        return list;
    }


    /**
     * Never returns null. The empty InfoRow fallback skips the pending-exercise colour because
     * there is no formatted cell to grey.
     */
    public final InfoCell getSymbolNameInfo(Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        InfoCell infoCell = (InfoCell) this.positionInfoMaker.positionCell(ColumnType.FULL_SYMBOL_NAME, position);
        if (infoCell != null) {
            applyPendingExerciseColor(position, infoCell);
        } else {
            infoCell = new InfoRow();
        }
        return infoCell;
    }




    /**
     * Returns one header name per visible column, with nothing dropped, so the count always equals
     * the visible list size.
     */
    public final List<String> getVisibleInfoNames() {
        Iterable infos = (Iterable) getVisibleInfos();
        Collection names = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));
        Iterator it = infos.iterator();
        while (it.hasNext()) {
            names.add(ResourceStrings.instance.getString(((ColumnType) it.next()).getStrResId()));
        }
        return CollectionsKt.toMutableList((Collection) ((List) names));
    }

    /**
     * Every createInfo result is added without a null check, so the list has one entry per group
     * column.
     */
    public final List<InfoCell> getPositionGroupInfos(PositionGroup positionGroup) {
        Intrinsics.checkNotNullParameter(positionGroup, "positionGroup");
        Iterable infos = (Iterable) getGroupVisibleInfos();
        Collection cells = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));
        Iterator it = infos.iterator();
        while (it.hasNext()) {
            cells.add(this.positionGroupInfoMaker.createInfo((PositionGroupInfoType) it.next(), positionGroup));
        }
        return CollectionsKt.toMutableList((Collection) ((List) cells));
    }

    /**
     * Builds the cells of a position row from the current visible columns, dropping nulls and
     * greying pending-exercise options. Because of the dropped nulls, a row can have fewer cells
     * than getVisibleInfoNames has names.
     */
    public final List<InfoCell> getPositionInfoRows(Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        Iterable infos = (Iterable) getRowInfos();
        Collection cells = (Collection) new ArrayList();
        Iterator it = infos.iterator();
        while (it.hasNext()) {
            ColumnType columnType = (ColumnType) it.next();
            InfoCell infoCell = (InfoCell) this.positionInfoMaker.positionCell(columnType, position);
            if (infoCell != null) {
                applyPendingExerciseColor(position, infoCell);
            } else {
                infoCell = null;
            }
            if (infoCell != null) {
                cells.add(infoCell);
            }
        }
        return CollectionsKt.toMutableList((Collection) ((List) cells));
    }



    /**
     * Null arguments fail fast here, before any resource is read.
     */
    public PositionPanelInfo(Context context, PositionFormatter positionInfoMaker, PositionGroupInfoMaker positionGroupInfoMaker) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(positionInfoMaker, "positionInfoMaker");
        Intrinsics.checkNotNullParameter(positionGroupInfoMaker, "positionGroupInfoMaker");
        this.context = context;
        this.positionInfoMaker = positionInfoMaker;
        this.positionGroupInfoMaker = positionGroupInfoMaker;

        // split with limit 0 keeps empty pieces. fromName may return null, and a null is skipped,
        // so an unresolved name removes only that entry and the remaining types keep their
        // resource order.
        Iterable names = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_position_group_visible_info), new char[]{'|'}, false, 0);
        Collection types = (Collection) new ArrayList();
        Iterator it = names.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            PositionGroupInfoType positionGroupInfoType = PositionGroupInfoType.Companion.fromName(name);
            if (positionGroupInfoType != null) {
                types.add(positionGroupInfoType);
            }
        }
        this.positionGroupVisibleInfos = (List) types;

        Iterable names2 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_position_visible_info), new char[]{'|'}, false, 0);
        Collection types2 = (Collection) new ArrayList();
        Iterator it2 = names2.iterator();
        while (it2.hasNext()) {
            String name2 = (String) it2.next();
            ColumnType columnType = ColumnType.Companion.fromName(name2);
            if (columnType != null) {
                types2.add(columnType);
            }
        }
        this.positionVisibleInfos = (List) types2;
        // Stored unvalidated; a bad name surfaces only when getPositionFullInfos calls valueOf on
        // it.
        this.positionFullInfos = StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.default_position_full_info), new char[]{'|'}, false, 0);
        this.subSuperPositionFullInfos = StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.default_sub_super_position_full_info), new char[]{'|'}, false, 0);
        Iterable names4 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_advanced_position_group_visible_info), new char[]{'|'}, false, 0);
        Collection types4 = (Collection) new ArrayList();
        Iterator it4 = names4.iterator();
        while (it4.hasNext()) {
            String name4 = (String) it4.next();
            PositionGroupInfoType positionGroupInfoType2 = PositionGroupInfoType.Companion.fromName(name4);
            if (positionGroupInfoType2 != null) {
                types4.add(positionGroupInfoType2);
            }
        }
        this.advancedPositionGroupVisibleInfos = (List) types4;
        Iterable names5 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_advanced_position_visible_info), new char[]{'|'}, false, 0);
        Collection types5 = (Collection) new ArrayList();
        Iterator it5 = names5.iterator();
        while (it5.hasNext()) {
            String name5 = (String) it5.next();
            ColumnType columnType2 = ColumnType.Companion.fromName(name5);
            if (columnType2 != null) {
                types5.add(columnType2);
            }
        }
        this.advancedPositionVisibleInfos = (List) types5;
        this.advancedPositionFullInfos = StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.default_advanced_position_full_info), new char[]{'|'}, false, 0);
        this.advancedSubSuperFullInfos = StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.default_advanced_sub_super_position_full_info), new char[]{'|'}, false, 0);
        // Raw modify names, validated only when getModifyInfos runs.
        this.positionModifyInfos = StringsKt.split((CharSequence) ResourceStrings.instance.getString(R.string.default_position_modify_info), new char[]{'|'}, false, 0);
        // Parsed like the visible columns, but getPositionTotalInfo reads only the first resolved
        // entry.
        Iterable names7 = (Iterable) StringsKt.split(ResourceStrings.instance.getString(R.string.default_position_total), new char[]{'|'}, false, 0);
        Collection types7 = (Collection) new ArrayList();
        for (Object element : names7) {
            String name7 = (String) element;
            ColumnType columnType3 = ColumnType.Companion.fromName(name7);
            if (columnType3 != null) {
                types7.add(columnType3);
            }
        }
        this.positionTotalInfos = (List) types7;
    }
}
