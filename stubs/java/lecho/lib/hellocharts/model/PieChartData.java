/*
 * Stand-in for lecho.lib.hellocharts.model.PieChartData of HelloCharts, which no registry
 * serves. Written from the app's calls: the slices of a pie and how their labels are drawn.
 */
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class PieChartData {

    private final List<SliceValue> values;
    boolean hasLabels;
    boolean hasLabelsOnlyForSelected;
    int valueLabelTextSize = 12;
    boolean hasLabelsOutside;
    boolean hasCenterCircle;
    boolean valueLabelBackgroundEnabled = true;
    boolean hasLabelsFoldLine;
    int slicesSpacing = 2;

    public PieChartData(List<SliceValue> values) {
        this.values = values == null ? new ArrayList<SliceValue>() : values;
    }

    public List<SliceValue> getValues() {
        return values;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    public void setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
    }

    /** The label text size in sp. */
    public void setValueLabelTextSize(int valueLabelTextSize) {
        this.valueLabelTextSize = valueLabelTextSize;
    }

    public void setHasLabelsOutside(boolean hasLabelsOutside) {
        this.hasLabelsOutside = hasLabelsOutside;
    }

    public void setHasCenterCircle(boolean hasCenterCircle) {
        this.hasCenterCircle = hasCenterCircle;
    }

    public void setValueLabelBackgroundEnabled(boolean valueLabelBackgroundEnabled) {
        this.valueLabelBackgroundEnabled = valueLabelBackgroundEnabled;
    }

    /** Outside labels are joined to their slice by a short bent line. */
    public void setHasLabelsFoldLine(boolean hasLabelsFoldLine) {
        this.hasLabelsFoldLine = hasLabelsFoldLine;
    }

    /** The gap between slices in dp. */
    public void setSlicesSpacing(int slicesSpacing) {
        this.slicesSpacing = slicesSpacing;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public int getValueLabelTextSize() {
        return valueLabelTextSize;
    }

    public boolean hasLabelsOutside() {
        return hasLabelsOutside;
    }

    public boolean hasCenterCircle() {
        return hasCenterCircle;
    }

    public boolean isValueLabelBackgroundEnabled() {
        return valueLabelBackgroundEnabled;
    }

    public boolean hasLabelsFoldLine() {
        return hasLabelsFoldLine;
    }

    public int getSlicesSpacing() {
        return slicesSpacing;
    }
}
