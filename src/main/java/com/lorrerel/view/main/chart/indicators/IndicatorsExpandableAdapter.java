/*
 * Backs the chart drawer's expandable list of indicators in the same way as the drawings list.
 * setIndicators supplies a map from indicator type to indicators, types() orders the groups by the
 * map's keys, and each row tap reaches the onClick callback as an IndicatorClickData. Rows are
 * rebuilt on every call and ids are positions.
 */
package com.lorrerel.view.main.chart.indicators;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import com.lorrerel.core.cells.IndicatorClickData;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicator;
import com.lorrerel.view.main.chart.proChart.indicators.EIndicatorType;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups are the map's indicator types in its order, children their indicators. A child of the ADD
 * group is on the chart: a click selects it at its position, a long click removes it. Any other
 * child is selected with no position, so the presenter adds it.
 */
public final class IndicatorsExpandableAdapter extends BaseExpandableListAdapter {
   private final Function1 onClick;
   /**
    * Held as given rather than copied; while it is null the list is empty.
    */
   private Map<EIndicatorType, List<EIndicator>> indicators;

   public IndicatorsExpandableAdapter(Function1 onClick) {
      this.onClick = onClick;
   }

   public final void setIndicators(Map<EIndicatorType, List<EIndicator>> indicators) {
      this.indicators = indicators;
      this.notifyDataSetChanged();
   }

   /**
    * Copies the keys anew on each call, so group positions track the map's iteration order; with
    * no map there are no groups.
    */
   private List<EIndicatorType> types() {
      return this.indicators == null ? new ArrayList<EIndicatorType>() : new ArrayList<EIndicatorType>(this.indicators.keySet());
   }

   public int getGroupCount() {
      return this.types().size();
   }

   public int getChildrenCount(int groupPosition) {
      return this.indicators.get(this.getGroup(groupPosition)).size();
   }

   public EIndicatorType getGroup(int groupPosition) {
      return this.types().get(groupPosition);
   }

   public EIndicator getChild(int groupPosition, int childPosition) {
      return this.indicators.get(this.getGroup(groupPosition)).get(childPosition);
   }

   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   /**
    * Positions serve as ids, which matches hasStableIds returning false.
    */
   public long getChildId(int groupPosition, int childPosition) {
      return childPosition;
   }

   public boolean hasStableIds() {
      return false;
   }

   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   /**
    * Builds a new row on each call: a title fills the width left of an arrow that points down when
    * the group is expanded and right when it is collapsed.
    */
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      LinearLayout row = new LinearLayout(parent.getContext());
      TextView title = new TextView(parent.getContext());
      title.setText(this.getGroup(groupPosition).getNameString());
      row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
      ImageView arrow = new ImageView(parent.getContext());
      arrow.setId(R.id.imgIndicator);
      arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
      row.addView(arrow);
      return row;
   }

   public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      final EIndicator indicator = this.getChild(groupPosition, childPosition);
      // A click always sends code 0, so only the position tells the cases apart: under ADD it is
      // the index in that group's list (the first indicator gives 0), and in any other group it is
      // null.
      final boolean added = this.getGroup(groupPosition) == EIndicatorType.ADD;
      TextView name = new TextView(parent.getContext());
      name.setText(indicator.getNameResID());
      name.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            IndicatorsExpandableAdapter.this.onClick.invoke(new IndicatorClickData(0, indicator, added ? Integer.valueOf(childPosition) : null));
         }
      });
      if (added) {
         name.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
               IndicatorsExpandableAdapter.this.onClick.invoke(new IndicatorClickData(2, indicator, Integer.valueOf(childPosition)));
               // Returning true consumes the long click, so no click event follows it.
               return true;
            }
         });
      }
      return name;
   }
}
