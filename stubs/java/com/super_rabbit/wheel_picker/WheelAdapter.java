// Stand-in for super_rabbit WheelPicker (not served by any registry): the values a wheel shows,
// addressed by index from getMinIndex() to getMaxIndex().
package com.super_rabbit.wheel_picker;

public interface WheelAdapter {
    String getValue(int position);

    int getPosition(String value);

    String getTextWithMaximumLength();

    int getMaxIndex();

    int getMinIndex();
}
