// Stand-in for the month picker library's MonthPickerDialog, which is not served to this build.
// fragments/CalendarContentFragment.kt opens it twice: year only (between setMinYear and
// setMaxYear), then month only, seeded with the chosen year. This is a small working dialog:
// an android.app.AlertDialog with a NumberPicker for the year and one for the month. OK calls
// the listener with the chosen month (0-based, January = 0) and year, a hidden picker passing
// its initial value through; Cancel calls nothing.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private int minYear = 1900;
        private int maxYear = 2099;
        private boolean yearOnly;
        private boolean monthOnly;

        /** month is 0-based. */
        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            monthOnly = false;
            return this;
        }

        public Builder showMonthOnly() {
            monthOnly = true;
            yearOnly = false;
            return this;
        }

        public MonthPickerDialog build() {
            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(Math.min(minYear, maxYear));
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(year);
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            String[] names = new String[12];
            System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, names, 0, 12);
            monthPicker.setDisplayedValues(names);
            monthPicker.setValue(Math.max(0, Math.min(11, month)));
            monthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            yearPicker.setVisibility(monthOnly ? View.GONE : View.VISIBLE);
            monthPicker.setVisibility(yearOnly ? View.GONE : View.VISIBLE);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(android.view.Gravity.CENTER);
            layout.addView(yearPicker);
            layout.addView(monthPicker);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, (d, which) -> listener.onDateSet(
                            yearOnly ? month : monthPicker.getValue(),
                            monthOnly ? year : yearPicker.getValue()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
