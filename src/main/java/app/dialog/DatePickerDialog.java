/*
 * Lets the user pick a date with three spinners for year, month and day inside the ActionDialog
 * frame. An optional mDate argument in year-month-day form preselects the values. Without it, the
 * defaults are fifteen years before the current year plus today's month and day. Changing the year
 * or month rebuilds the day list to fit that month's length. Confirming passes the joined
 * selection to listener2, and cancelling calls listener2.onCancel.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratalia.pockettrot.R;

import java.util.Calendar;

public class DatePickerDialog extends ActionDialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public interface DatePickerListener {
        void onConfirm(String date);
        void onCancel();
    }

    /**
     * Both overrides cast the row view to TextView, so the item layout's root must be a TextView.
     */
    public class DateAdapter extends ArrayAdapter<String> {
        public DateAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            String item = getItem(position);
            TextView tv = (TextView) view;
            tv.setText(item);

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            String item = getItem(position);
            TextView tv = (TextView) view;
            tv.setText(item);
            return view;
        }
    }

    public DatePickerListener listener2;
    public Spinner yearSpinner, monthSpinner, daySpinner;

    public DateAdapter yearAdapter, monthAdapter, dayAdapter;
    /**
     * First year offered. The list runs from here up to the year before the current one.
     */
    public int startYear = 1960;
    public String birthDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView, which relies on the same arguments bundle.
        birthDate = getArguments().getString("mDate", birthDate);
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflateCustomContent(R.layout.dlg_date_picker);
        iconView.setVisibility(View.GONE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        yearSpinner = content.findViewById(R.id.dlg_birth_year);
        monthSpinner = content.findViewById(R.id.dlg_birth_month);
        daySpinner = content.findViewById(R.id.dlg_birth_day);
        yearSpinner.getBackground().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP);
        monthSpinner.getBackground().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP);
        daySpinner.getBackground().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.SRC_ATOP);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // Moves cal to the given date so the first day list matches that month. A malformed string
        // leaves cal at today.
        try {
            if (!TextUtils.isEmpty(birthDate)) {
                String[] ss = birthDate.split("-");
                cal.set(Integer.parseInt(ss[0]), Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2]));
            }
        } catch (Exception e) {}

        yearAdapter = new DateAdapter(getContext(), R.layout.dlg_date_picker_item);
        // The current year itself is excluded. With current year Y the list holds Y minus 1960
        // entries, and index i stands for year 1960 plus i.
        for (int i = startYear; i < year; ++i) {
            yearAdapter.add(String.valueOf(i));
        }
        yearSpinner.setAdapter(yearAdapter);

        monthAdapter = new DateAdapter(getContext(), R.layout.dlg_date_picker_item);
        for (int i = 1; i <= 12; ++i) {
            monthAdapter.add((i < 10 ? "0" : "") + i);
        }
        monthSpinner.setAdapter(monthAdapter);

        dayAdapter = new DateAdapter(getContext(), R.layout.dlg_date_picker_item);

        // Today's day is captured before cal moves to the month's last day, so the default
        // selection still uses it.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH,
                cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        int dateMax = cal.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dateMax; i++) {
            dayAdapter.add((i < 10 ? "0" : "") + i);
        }
        daySpinner.setAdapter(dayAdapter);
        // The year and month spinners share this listener, so changing either rebuilds the day
        // list.
        yearSpinner.setOnItemSelectedListener(this);
        monthSpinner.setOnItemSelectedListener(this);

        // Positions map straight from values: year minus startYear, month minus one, day minus
        // one. Any parse failure falls through to the defaults below.
        try {
            if (!TextUtils.isEmpty(birthDate)) {
                String[] ss = birthDate.split("-");
                int yyyy = Integer.parseInt(ss[0]);
                int MM = Integer.parseInt(ss[1]);
                int dd = Integer.parseInt(ss[2]);

                yearSpinner.setSelection(yyyy - startYear);
                monthSpinner.setSelection(MM - 1);
                daySpinner.setSelection(dd - 1);
                return v;
            }
        } catch (Exception e) {}

        // By the mapping above, index count minus 15 is year Y minus 15. cal.get(MONTH) is still
        // today's month, since changing the day within the month keeps the month.
        yearSpinner.setSelection(yearAdapter.getCount() - 15);
        monthSpinner.setSelection(cal.get(Calendar.MONTH));
        daySpinner.setSelection(day - 1);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            dismiss();
            if (null != listener2) {
                // Joins the spinner texts with hyphens. Month and day are already zero-padded,
                // giving the same year-month-day shape that mDate is parsed from.
                String data = yearSpinner.getSelectedItem() + "-" + monthSpinner.getSelectedItem() + "-" + daySpinner.getSelectedItem();
                listener2.onConfirm(data);
            }
        } else if (v ==cancelButton) {
            dismiss();
            if (null != listener2)
                listener2.onCancel();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Calendar cal = Calendar.getInstance();
        // Reads both spinners' positions rather than the position argument, because either spinner
        // may have fired. Month positions 0 to 11 match Calendar's month numbering.
        int selectedYear = Integer.parseInt(yearAdapter.getItem(yearSpinner.getSelectedItemPosition()));
        cal.set(Calendar.YEAR, selectedYear);
        cal.set(Calendar.MONTH, monthSpinner.getSelectedItemPosition());
        // Setting day 1 last keeps the fields valid. Say today is the 31st and April is selected:
        // the lenient calendar would roll into May and report 31 days instead of April's 30.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int dateMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Refills the day list in place; the day spinner keeps the same adapter.
        dayAdapter.clear();
        for (int i = 1; i <= dateMax; i++) {
            dayAdapter.add((i < 10 ? "0" : "") + i);
        }
        dayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
