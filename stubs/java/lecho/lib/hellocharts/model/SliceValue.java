/*
 * Stand-in for lecho.lib.hellocharts.model.SliceValue of HelloCharts, which no registry
 * serves. Written from the app's calls: one slice of a pie, its value, colour and label.
 */
package lecho.lib.hellocharts.model;

public class SliceValue {

    private final float value;
    private final int color;
    private String label;

    public SliceValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public SliceValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
