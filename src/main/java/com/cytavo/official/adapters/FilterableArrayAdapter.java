package com.cytavo.official.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.cytavo.business.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A concrete BaseAdapter that is backed by a list of arbitrary objects. Each item is shown in the
 * TextView {@code R.id.text_name} of the layout {@code R.layout.item_auto_text}, filled with the
 * item itself if it is a CharSequence, else with its toString().
 */
public class FilterableArrayAdapter<T> extends BaseAdapter
        implements Filterable, AdapterView.OnItemClickListener {
    /**
     * Contains the list of objects that represent the data of this ArrayAdapter. The content of this
     * list is referred to as "the array" in the documentation.
     */
    private List<T> items;

    /**
     * The resource indicating what views to inflate to display the content of this array adapter.
     */
    private int resource;

    /**
     * The resource indicating what views to inflate to display the content of this array adapter in
     * a drop down widget.
     */
    private int dropDownResource;

    /**
     * If the inflated resource is not a TextView, fieldId is used to find a TextView inside the
     * inflated views hierarchy. This field must contain the identifier that matches the one defined
     * in the resource file.
     */
    private int fieldId = 0;

    /**
     * Indicates whether or not {@link #notifyDataSetChanged()} must be called whenever {@link #add},
     * {@link #insert(Object, int)}, {@link #remove(Object)} or {@link #clear()} is called.
     */
    private boolean notifyOnChange = true;

    private Context context;

    /**
     * Null until the first filter runs. After that, add, insert, remove and clear change this
     * list, and the shown items change only when a filter publishes again.
     */
    private ArrayList<T> originalValues;

    private ArrayFilter filter;

    private LayoutInflater inflater;

    private final Object lock = new Object();

    private ItemSelectedListener itemSelectedListener;

    /**
     * Published as the result whenever the filter constraint is empty.
     */
    ArrayList<String> suggestions = new ArrayList<String>();

    /**
     * Every constructor goes through init, which keeps the given list itself and does not copy it.
     */
    public FilterableArrayAdapter(Context context, int resource) {
        init(context, resource, 0, new ArrayList<T>());
    }

    public FilterableArrayAdapter(Context context, int resource, int textViewResourceId) {
        init(context, resource, textViewResourceId, new ArrayList<T>());
    }

    public FilterableArrayAdapter(Context context, int resource, T[] objects) {
        // Arrays.asList is fixed-size, so add, insert, remove and clear throw
        // UnsupportedOperationException until a filter has run. createFromResource builds adapters
        // this way.
        init(context, resource, 0, Arrays.asList(objects));
    }

    public FilterableArrayAdapter(Context context, int resource, List<T> objects) {
        init(context, resource, 0, objects);
    }

    public FilterableArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        init(context, resource, textViewResourceId, Arrays.asList(objects));
    }

    public FilterableArrayAdapter(Context context, int resource, int textViewResourceId,
            List<T> objects) {
        init(context, resource, textViewResourceId, objects);
    }

    /**
     * Adds the specified object at the end of the array.
     * 
     * @param object The object to add at the end of the array.
     */
    public void add(T object) {
        if (originalValues != null) {
            synchronized (lock) {
                originalValues.add(object);
                if (notifyOnChange)
                    notifyDataSetChanged();
            }
        } else {
            items.add(object);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    /**
     * Removes all elements from the list.
     */
    public void clear() {
        if (originalValues != null) {
            synchronized (lock) {
                originalValues.clear();
            }
        } else {
            items.clear();
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        // Counts the shown list, which can differ from originalValues once filtering has started.
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resource);
    }

    /**
     * Returns the context associated with this array adapter.
     * 
     * @return The Context associated with this adapter.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Remove the provided object from the array adapter.
     * 
     * The {@link #getPosition(Object)} method can be used to query the index of the item to remove.
     * 
     * @param object The object to remove.
     * 
     * @see #getPosition(Object)
     */
    public void remove(T object) {
        if (originalValues != null) {
            synchronized (lock) {
                originalValues.remove(object);
            }
        } else {
            items.remove(object);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * Returns the position of the specified item in the array.
     * 
     * @param item The item to retrieve the position of.
     * @return The position of the specified item.
     */
    public int getPosition(T item) {
        return items.indexOf(item);
    }

    /**
     * Inserts the specified object into the array at the specified index.
     * 
     * @param object The object to insert into the array.
     * @param index The index at which the object must be inserted.
     */
    public void insert(T object, int index) {
        if (originalValues != null) {
            synchronized (lock) {
                originalValues.add(index, object);
                if (notifyOnChange)
                    notifyDataSetChanged();
            }
        } else {
            items.add(index, object);
            if (notifyOnChange)
                notifyDataSetChanged();
        }
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first filter takes a snapshot of items. From then on originalValues is the
            // source, and items holds only the published result.
            if (originalValues == null) {
                synchronized (lock) {
                    originalValues = new ArrayList<T>(items);
                }
            }

            // An empty or null prefix publishes a copy of the String suggestions, whatever T is.
            // getItem then returns Strings, and callers that cast to another type throw.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<String> list = new ArrayList<String>(suggestions);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                ArrayList<T> values;
                synchronized (lock) {
                    values = new ArrayList<T>(originalValues);
                }
                int count = values.size();

                ArrayList<T> newValues = new ArrayList<T>(count);

                // every value is kept, no matching against the prefix
                for (int i = 0; i < count; i++) {
                    T value = values.get(i);
                    newValues.add(value);
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // noinspection unchecked
            items = (List<T>) results.values;
            // A result count of zero calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Control whether methods that change the list ({@link #add}, {@link #insert}, {@link #remove},
     * {@link #clear}) automatically call {@link #notifyDataSetChanged}. If set to false, caller
     * must manually call notifyDataSetChanged() to have the changes reflected in the attached view.
     * The default is true, and calling notifyDataSetChanged() resets the flag to true.
     * 
     * @param notifyOnChange if true, modifications to the list will automatically call
     *            {@link #notifyDataSetChanged}
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    /**
     * Sorts the content of this adapter using the specified comparator.
     * 
     * @param comparator The comparator used to sort the objects contained in this adapter.
     */
    public void sort(Comparator<? super T> comparator) {
        // Sorts only the shown list, so the next filter publishes originalValues in their unsorted
        // order.
        Collections.sort(items, comparator);
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // the layout and the text view are fixed, whatever ids were passed
        this.resource = this.dropDownResource = R.layout.item_auto_text;
        this.items = objects;
        fieldId = R.id.text_name;
    }

    /**
     * Returns a new FilterableArrayAdapter from static data.
     * 
     * @param context The current context.
     * @param textArrayResId The resource id of an array in the application's assets.
     * @param textViewResId Passed on as the resource of the new adapter.
     * @return An adapter of CharSequence.
     */
    public static FilterableArrayAdapter<CharSequence> createFromResource(Context context,
            int textArrayResId, int textViewResId) {
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new FilterableArrayAdapter<CharSequence>(context, textViewResId, strings);
    }

    /**
     * Creates a view from a resource layout, inflate it and fill the TextView with the result of
     * calling getItem(int).
     * 
     * @param position The position of the item to use for the view
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent ViewGroup used for inflation
     * @param resource The layout id to use for the view
     * @return A new view containing the string representation of the item at position.
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // init always sets fieldId, so the TextView is looked up inside the layout by id.
            if (fieldId == 0) {
                // If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                // Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            // A null item throws NullPointerException here.
            text.setText(item.toString());
        }

        return view;
    }

    /**
     * fieldId stays fixed, so any drop-down layout set here must contain R.id.text_name.
     */
    public void setDropDownViewResource(int resource) {
        this.dropDownResource = resource;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * The listener is told only that a click happened, not which position was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectedListener != null) {
            itemSelectedListener.onSelected();
        }
    }

    /**
     * Replaces the shown list without notifying and without touching originalValues. A later
     * filter publishes from originalValues again if a filter has already run.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * A null argument keeps the previous suggestions. Otherwise the given list is kept without
     * copying.
     */
    public void setSuggestions(ArrayList<String> suggestions) {
        if (suggestions != null)
            this.suggestions = suggestions;
    }

    public interface ItemSelectedListener {
        public void onSelected();
    }
}
