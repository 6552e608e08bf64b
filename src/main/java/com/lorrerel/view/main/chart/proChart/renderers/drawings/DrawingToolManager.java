/*
 * Tracks which drawing tool is current on a pro chart and applies selection changes across every
 * chart window. The chart is held weakly, and each walk goes chart, window container, windows,
 * each window's tool renderer, then its tool list, skipping any link that is null. When the chart
 * is missing or collected, the walks do nothing, and only selectedTool is updated. selectExclusive
 * selects a tool, passes it to the main window's selection renderer and clears all others;
 * deselectOthers clears all but one tool; clearAll empties every tool list.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.Selection;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup;
import com.lorrerel.view.main.chart.proChart.renderers.tools.ToolSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DrawingToolManager
{
    /**
     * Weak, so the manager does not keep the chart alive; both the field and its referent are
     * checked for null before every walk.
     */
    private WeakReference<ProChart> chartRef;
    /**
     * The current tool, set by selectExclusive or the setter; cleared by clearAll, and by
     * deselectOthers when it is among the tools deselected.
     */
    private ToolView selectedTool;
    
    public DrawingToolManager() {
        // Passes mask 1, so the chart argument is discarded and null is used.
        this(null, 1, null);
    }
    
    public DrawingToolManager(final ProChart proChart) {
        this.chartRef = ViewExtensionsKt.toWeakReference(proChart);
    }

    // Kotlin default-argument constructor: bit 1 of the mask means no chart was given
    public DrawingToolManager(final ProChart proChart, final int mask, final DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : proChart);
    }
    
    public final ToolView getSelectedTool() {
        return this.selectedTool;
    }
    
    public final void setSelectedTool(final ToolView selectedTool) {
        this.selectedTool = selectedTool;
    }
    
    public final List<ToolView> getAllTools() {
        // A fresh list on each call, so adding to it or removing from it leaves the renderers' own
        // tool lists unchanged.
        final List<ToolView> list = new ArrayList<ToolView>();
        final WeakReference<ProChart> chartRef = this.chartRef;
        if (chartRef != null) {
            final ProChart proChart = chartRef.get();
            if (proChart != null) {
                final ChartWindowManager windowContainer = proChart.getWindowContainer();
                if (windowContainer != null) {
                    final List<ChartRenderer> windows = windowContainer.getWindows();
                    if (windows != null) {
                        for (final ChartRenderer chartRenderer : windows) {
                            final RendererGroup toolRenderer = chartRenderer.getToolRenderer();
                            if (toolRenderer != null) {
                                // Tools are appended window by window, in each renderer's own
                                // order.
                                list.addAll(toolRenderer.getTools());
                            }
                        }
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Every tool except the given one has its selection cleared and its move finished. Tools are
     * matched with equals, so any tool equal to the argument is also skipped, and a null argument
     * makes every tool count as other.
     */
    public final void deselectOthers(final ToolView toolView) {
        final WeakReference<ProChart> chartRef = this.chartRef;
        List<ChartRenderer> windows = null;
        if (chartRef != null) {
            final ProChart proChart = chartRef.get();
            if (proChart != null) {
                final ChartWindowManager windowContainer = proChart.getWindowContainer();
                if (windowContainer != null) {
                    windows = windowContainer.getWindows();
                }
            }
        }
        // With no reachable windows there is nothing to deselect, and selectedTool is left as it
        // was.
        if (windows == null) {
            return;
        }
        for (final ChartRenderer chartRenderer : windows) {
            final RendererGroup toolRenderer = chartRenderer.getToolRenderer();
            if (toolRenderer != null) {
                final List<ToolView> tools = toolRenderer.getTools();
                if (tools == null) {
                    continue;
                }
                for (final ToolView toolView2 : tools) {
                    if (Intrinsics.areEqual(toolView2, toolView)) {
                        continue;
                    }
                    final Selection currentSelection = toolView2.getCurrentSelection();
                    if (currentSelection != null) {
                        currentSelection.clearSelection();
                    }
                    // Runs for each other tool, whether or not it had a current selection.
                    toolView2.processMoveFinish();
                    // If the tool just deselected is the tracked one, forget it so selectedTool
                    // does not keep pointing at a deselected tool.
                    if (!Intrinsics.areEqual(toolView2, this.selectedTool)) {
                        continue;
                    }
                    this.selectedTool = null;
                }
            }
        }
    }
    
    /**
     * Empties each window's tool list in place, so the lists held by the renderers themselves
     * shrink; selectedTool is reset even when no chart is reachable.
     */
    public final void clearAll() {
        final WeakReference<ProChart> chartRef = this.chartRef;
        List<ChartRenderer> windows = null;
        if (chartRef != null) {
            final ProChart proChart = chartRef.get();
            if (proChart != null) {
                final ChartWindowManager windowContainer = proChart.getWindowContainer();
                if (windowContainer != null) {
                    windows = windowContainer.getWindows();
                }
            }
        }
        if (windows != null) {
            for (final ChartRenderer chartRenderer : windows) {
                final RendererGroup toolRenderer = chartRenderer.getToolRenderer();
                if (toolRenderer == null) {
                    continue;
                }
                final List<ToolView> tools = toolRenderer.getTools();
                if (tools == null) {
                    continue;
                }
                // Mutates the renderer's own list, so that list must support clear(); an
                // unmodifiable list would throw UnsupportedOperationException.
                tools.clear();
            }
        }
        this.selectedTool = null;
    }
    
    /**
     * Order matters: the tool is selected and recorded first, so this holds even without a chart;
     * next the main window's selection renderer receives it; then every other tool is cleared. The
     * argument must be non-null, since selectTool is called on it directly. selectedTool is not
     * touched in the loop because it now holds the argument.
     */
    public final void selectExclusive(final ToolView selectedTool) {
        selectedTool.selectTool();
        this.selectedTool = selectedTool;
        final WeakReference<ProChart> chartRef = this.chartRef;
        ToolSelector selectionRenderer;
        if (chartRef != null) {
            final ProChart proChart = chartRef.get();
            if (proChart != null) {
                final ChartRenderer mainWindow = proChart.getMainWindow();
                if (mainWindow != null) {
                    selectionRenderer = mainWindow.getSelectionRenderer();
                }
                else {
                    selectionRenderer = null;
                }
            }
            else {
                selectionRenderer = null;
            }
        }
        else {
            selectionRenderer = null;
        }
        // Only the main window's selection renderer is told, whichever window the tool belongs to.
        if (selectionRenderer != null) {
            selectionRenderer.select(selectedTool);
        }
        // The windows are looked up independently of the main-window lookup, so a missing main
        // window does not stop the other tools from being cleared.
        final WeakReference<ProChart> chartRef2 = this.chartRef;
        List<ChartRenderer> windows;
        if (chartRef2 != null) {
            final ProChart proChart2 = chartRef2.get();
            if (proChart2 != null) {
                final ChartWindowManager windowContainer = proChart2.getWindowContainer();
                if (windowContainer != null) {
                    windows = windowContainer.getWindows();
                }
                else {
                    windows = null;
                }
            }
            else {
                windows = null;
            }
        }
        else {
            windows = null;
        }
        if (windows == null) {
            return;
        }
        for (final ChartRenderer chartRenderer : windows) {
            final RendererGroup toolRenderer = chartRenderer.getToolRenderer();
            if (toolRenderer == null) {
                continue;
            }
            final List<ToolView> tools = toolRenderer.getTools();
            if (tools == null) {
                continue;
            }
            for (final ToolView toolView : tools) {
                // Skips the newly selected tool, matched with equals.
                if (Intrinsics.areEqual(toolView, selectedTool)) {
                    continue;
                }
                final Selection currentSelection = toolView.getCurrentSelection();
                if (currentSelection != null) {
                    currentSelection.clearSelection();
                }
                toolView.processMoveFinish();
            }
        }
    }
}
