/*
 * Backs a Spinner with a fixed array of options, each holding a value string and a label. Slots
 * are filled by index in any order; empty slots still count in getCount and show an empty label.
 * Selection is read and set through the spinner itself, with ids matched against option values as
 * strings.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Plain adapter for a Spinner of map types: a fixed number of slots, each filled by addItem with a
 * value and a label. The adapter sets itself on the spinner it is given.
 */
public class TypeSpinnerAdapter extends BaseAdapter {

    /**
     * A value and label pair with no setters; the label is what the spinner shows.
     */
    public static class TypeOption {
        private String value;
        private String label;

        public TypeOption(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }

    private Spinner spinner;
    private TypeOption[] items;
    private LayoutInflater inflater;

    public TypeSpinnerAdapter(Context context, Spinner spinner, int count) {
        this.spinner = spinner;
        this.items = new TypeOption[count];
        this.inflater = LayoutInflater.from(context);
        spinner.setAdapter(this);
    }

    /**
     * Replaces whatever option was at that index, and notifyDataSetChanged makes the spinner
     * rebind its views. An index outside 0..count−1 throws.
     */
    public void addItem(int index, String value, String label) {
        items[index] = new TypeOption(value, label);
        notifyDataSetChanged();
    }

    /** Selects the option whose value is the given id. */
    public void setSelectedId(int id) {
        for (int i = 0; i < items.length; i++) {
            // Skips unfilled slots and compares each value with the id as turned into a string by
            // AppUtils.intToString. The first exact match is selected; if nothing matches, the
            // selection is left as it was.
            if (items[i] != null && items[i].getValue().equals(AppUtils.intToString(id))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Returns the backing array itself, so writing into it bypasses notifyDataSetChanged.
     */
    public TypeOption[] getItems() {
        return items;
    }

    public String getSelectedValue() {
        // getItem returns null when nothing is selected (position −1) or when the slot is
        // unfilled, so the value falls back to "0".
        TypeOption option = (TypeOption) getItem(spinner.getSelectedItemPosition());
        return (option != null) ? option.getValue() : "0";
    }

    public String getSelectedLabel() {
        TypeOption option = (TypeOption) getItem(spinner.getSelectedItemPosition());
        return (option != null) ? option.getLabel() : "";
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing, which both getSelected methods
        // depend on.
        return (position >= 0 && position < items.length) ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Reuses convertView when the spinner passes one and otherwise inflates the given platform
     * layout; both platform layouts are a single TextView, which the cast relies on.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
        TextView view = (TextView) ((convertView != null) ? convertView
                : inflater.inflate(layoutId, parent, false));
        TypeOption option = items[position];
        view.setText((option != null) ? option.getLabel() : "");
        return view;
    }
}
