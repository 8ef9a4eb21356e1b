// Stand-in for Android-PickerView 3.x's WheelView (com.bigkoo.pickerview.lib): only its divider type,
// which OptionsPickerView.Builder takes; the stand-in picker draws a NumberPicker instead.
package com.bigkoo.pickerview.lib;

public class WheelView {
    public enum DividerType {
        FILL, WRAP
    }
}
