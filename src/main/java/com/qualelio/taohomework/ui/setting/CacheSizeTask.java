/*
 * Background task that measures the disk cache folder and formats its size for the settings
 * screen. runInBackground computes the text and keeps it in formattedSize, and onSuccess then
 * shows it in cacheSizeText. Both outcome callbacks clear the activity's cacheCalculating flag,
 * which SettingActivity raises before launching the task.
 */
package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.util.FileUtils;
import com.qualelio.taohomework.util.TaskCallbackAdapter;

import java.io.File;

final class CacheSizeTask extends TaskCallbackAdapter {
    final SettingActivity activity;
    final HashDiskCache cacheDir;
    private String formattedSize;

    CacheSizeTask(SettingActivity activity, HashDiskCache cacheDir) {
        this.activity = activity;
        this.cacheDir = cacheDir;
    }

    @Override
    public final boolean runInBackground() {
        File cacheDirFile = new File(cacheDir.getCacheDirPath());
        // A missing cache directory returns false and leaves formattedSize unset.
        if (!cacheDirFile.exists()) {
            return false;
        }

        double size = FileUtils.getFolderSize(cacheDirFile);
        // Zero and negative sizes are handled here because log10 of 0 is negative infinity.
        if (size <= 0) {
            formattedSize = "0 B";
        } else {
            final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
            final short unitStep = 1024;
            // The integer part of log base 1024 picks the unit. For example, 1,536,000 bytes gives
            // 6.19 / 3.01 = 2.05, which truncates to 2, meaning MB.
            int digitGroups = (int) (Math.log10(size) / Math.log10(unitStep));
            // Sizes of 1024^5 bytes and up stay in TB, which keeps the index inside units.
            if (digitGroups >= units.length) {
                digitGroups = units.length - 1;
            }
            final double divider = Math.pow(unitStep, digitGroups);
            size /= divider;
            // Bytes are printed without decimals and larger units with two, both with locale digit
            // grouping.
            final String formatter = digitGroups == 0 ? "%,.0f" : "%,.2f";
            // The inner format builds "%,.2f %s" (or "%,.0f %s"). 1,536,000 / 1,048,576 then
            // renders as "1.46 MB", and 500 bytes as "500 B".
            formattedSize = String.format(String.format("%s %%s", formatter), size, units[digitGroups]);
        }
        return true;
    }

    @Override
    public final void onSuccess() {
        activity.cacheSizeText.setText(formattedSize);
        activity.cacheCalculating = false;
    }

    @Override
    public final void onFailure() {
        // On failure the label keeps the calculating text that onCreate set.
        activity.cacheCalculating = false;
    }
}
