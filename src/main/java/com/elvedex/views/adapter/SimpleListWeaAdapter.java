/*
 * Base adapter that leaves each row's weather data to subclasses and fixes how the row with the
 * longest weather text is found. The row count defaults to 0 and the yesterday and switch flags
 * default to false.
 */
package com.elvedex.views.adapter;

import android.text.TextUtils;

public abstract class SimpleListWeaAdapter implements ListWeaAdapter {

    @Override
    public abstract boolean isWeekEnd(int index);

    @Override
    public abstract String getWea(int index);

    @Override
    public abstract String getWeek(int index);

    @Override
    public abstract String getDate(int index);

    @Override
    public abstract String getTemp(int index);

    @Override
    public abstract int getWeaImgId(int index);

    @Override
    public abstract int getTotalCount();


    /**
     * Scans every row and keeps the index whose non-empty weather text is longest, so ties keep
     * the earlier row. For "晴", "多云" and "小雨转阵雨" it returns 2. It returns 0 when there are no
     * rows.
     */
    @Override
    public final int getMaxTextIndex() {
        int maxLength = 0;
        if (getTotalCount() > 0) {
            for (int i = 0, len = getTotalCount(); i < len; i++) {
                if (!TextUtils.isEmpty(getWea(i))) {
                    if (getWea(maxLength) == null || getWea(i).length() > getWea(maxLength).length()) {
                        maxLength = i;
                    }
                }
            }
        }
        return maxLength;
    }

    @Override
    public int getDefCount() {
        return 0;
    }

    @Override
    public boolean hasYesterday() {
        return false;
    }

    @Override
    public boolean showSwitch() {
        return false;
    }
}
