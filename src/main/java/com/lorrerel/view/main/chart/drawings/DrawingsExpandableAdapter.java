/*
 * Backs the chart drawer's expandable list of drawing tools. setDrawings supplies a map from
 * drawing group to drawings, and groups() turns the map's keys into the group order each time it
 * is asked. The child rows send each tap to the onClick callback as a ClickData. Rows are built
 * fresh on every call and ids are plain positions, so replacing the map and notifying is all a
 * refresh takes.
 */
package com.lorrerel.view.main.chart.drawings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import com.lorrerel.core.cells.ClickData;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups are the map's drawing groups in its order, children their drawings. A child of the ADD
 * group is on the chart: a click selects it at its index, a long click hides it. Any other child
 * is a new drawing to add.
 */
public final class DrawingsExpandableAdapter extends BaseExpandableListAdapter {
   /**
    * Receives every click and long click from the rows as a ClickData; this adapter reports back
    * through nothing else.
    */
   private final Function1 onClick;
   /**
    * The caller's map, held as given rather than copied; while it is null the list is empty.
    */
   private Map<DrawingGroup, List<EDrawing>> drawings;

   public DrawingsExpandableAdapter(Function1 onClick) {
      this.onClick = onClick;
   }

   /**
    * Replacing the map and notifying makes the list ask for counts and views again.
    */
   public final void setDrawings(Map<DrawingGroup, List<EDrawing>> drawings) {
      this.drawings = drawings;
      this.notifyDataSetChanged();
   }

   /**
    * Builds a new key list on every call, so group positions follow the map's current iteration
    * order; with no map set it returns an empty list, so getGroupCount is 0 and there are no
    * groups to ask for children.
    */
   private List<DrawingGroup> groups() {
      return this.drawings == null ? new ArrayList<DrawingGroup>() : new ArrayList<DrawingGroup>(this.drawings.keySet());
   }

   public int getGroupCount() {
      return this.groups().size();
   }

   public int getChildrenCount(int groupPosition) {
      return this.drawings.get(this.getGroup(groupPosition)).size();
   }

   public DrawingGroup getGroup(int groupPosition) {
      return this.groups().get(groupPosition);
   }

   public EDrawing getChild(int groupPosition, int childPosition) {
      return this.drawings.get(this.getGroup(groupPosition)).get(childPosition);
   }

   /**
    * Ids are only positions, which is why hasStableIds returns false.
    */
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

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
    * Builds a new row on each call without reusing convertView: the title has zero width and
    * weight 1, so it takes the space left of the arrow, which points down while the group is
    * expanded and right while it is collapsed.
    */
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      LinearLayout row = new LinearLayout(parent.getContext());
      TextView title = new TextView(parent.getContext());
      title.setText(this.getGroup(groupPosition).getNameString());
      row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
      ImageView arrow = new ImageView(parent.getContext());
      arrow.setId(R.id.imgDrawing);
      arrow.setImageResource(isExpanded ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_right);
      row.addView(arrow);
      return row;
   }

   /** The drawing's name as the menu shows it. */
   private static int title(EDrawing drawing) {
      // Each listed tool has its own string; any other drawing falls through to the plain line
      // name.
      switch (drawing) {
         case HORIZONTAL_LINE: return R.string.drawing_tool_horizontal_line;
         case VERTICAL_LINE: return R.string.drawing_tool_vertical_line;
         case PRICE_CHANNEL: return R.string.drawing_tool_price_channel;
         case ANDREWS_PITCHFORK: return R.string.drawing_tool_andrews_pitchfork;
         case RECTANGLE: return R.string.drawing_tool_rectangle;
         case TRIANGLE: return R.string.drawing_tool_triangle;
         case GANN_LINE: return R.string.drawing_tool_gann_line;
         case GANN_FAN: return R.string.drawing_tool_gann_fan;
         case GANN_GRID: return R.string.drawing_tool_gann_grid;
         case LONG_POSITION: return R.string.drawing_tool_long_position;
         case SHORT_POSITION: return R.string.drawing_tool_short_position;
         default: return R.string.drawing_tool_line;
      }
   }

   public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      final EDrawing drawing = this.getChild(groupPosition, childPosition);
      // Only children of the ADD group get an index and a long-click listener, and the index is
      // the child's place in that group's list: the second drawing under ADD sends ClickData(0,
      // drawing, 1), while a drawing in another group sends ClickData(3, drawing, null).
      final boolean added = this.getGroup(groupPosition) == DrawingGroup.ADD;
      TextView name = new TextView(parent.getContext());
      name.setText(title(drawing));
      name.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            DrawingsExpandableAdapter.this.onClick.invoke(added ? new ClickData(0, drawing, Integer.valueOf(childPosition)) : new ClickData(3, drawing, null));
         }
      });
      if (added) {
         name.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
               DrawingsExpandableAdapter.this.onClick.invoke(new ClickData(2, drawing, Integer.valueOf(childPosition)));
               // Returning true consumes the long click, so the click listener does not fire as
               // well.
               return true;
            }
         });
      }
      return name;
   }
}
