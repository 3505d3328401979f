/*
 * Stand-in for top.defaults.colorpicker.ColorObserver (the ColorPickerView library, which no registry serves):
 * what ColorPickerView subscribers implement.
 */
package top.defaults.colorpicker;

public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
