/*
 * Backs a list or drop-down with items that can be added, inserted, removed, cleared, sorted and
 * filtered, and shows each item's text in one TextView per row. Until the filter first runs, edits
 * change the shown list `items` directly. The first filter pass copies `items` into
 * `originalItems`, and from then on edits go to that copy while the shown list is whatever the
 * last pass published. An empty prefix publishes the suggestion strings; a non-empty prefix
 * publishes a copy of `originalItems`. Edits call notifyDataSetChanged unless
 * setNotifyOnChange(false) switched that off.
 */
package com.cytavo.business.position.adapter;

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

// 可筛选可增删的ListView
public class FilterableListAdapter<T> extends BaseAdapter implements
        Filterable, AdapterView.OnItemClickListener {

    private Context context;

    private int itemResource;

    /**
     * Contains the list of objects that represent the data of this
     * adapter.
     */
    private List<T> items;

    /**
     * The resource indicating what views to inflate to display the content of
     * this array adapter in a drop down widget.
     */
    private int dropDownResource;

    /**
     * If the inflated resource is not a TextView, <code>textViewId</code> is used
     * to find a TextView inside the inflated views hierarchy. This field must
     * contain the identifier that matches the one defined in the resource file.
     */
    private int textViewId = 0;

    /**
     * Called with no arguments by onItemClick, so the listener learns only that some row was
     * clicked, not which one.
     */
    private OnSelectionListener selectionListener;

    /** 传入的数据集合 */
    private ArrayList<T> originalItems;

    /**
     * Created on first getFilter call and reused afterwards, so all filtering shares one
     * ListFilter.
     */
    private FilterableListAdapter<T>.ListFilter filter;

    /**
     * Lock used to modify the content of the array. Any write operation
     * performed on the array should be synchronized on this lock. This lock is
     * also used by the filter (see {@link #getFilter()} to make a synchronized
     * copy of the original array of data.
     */
    private final Object lock = new Object();

    /**
     * Whether adding, inserting, removing, clearing or sorting items calls
     * notifyDataSetChanged().
     */
    private boolean notifyOnChange = true;

    private LayoutInflater inflater;

    /**
     * Published as the filter result when the prefix is empty, with an unchecked cast to T, so
     * getItem then returns these strings.
     */
    ArrayList<String> suggestions = new ArrayList<String>();

    public interface OnSelectionListener {
        /** 监听列表项被选中 */
        void onItemSelected();
    }

    /**
     * Every constructor delegates to init.
     */
    public FilterableListAdapter(Context context, int itemResource) {
        init(context, itemResource, 0, new ArrayList<T>());
    }

    public FilterableListAdapter(Context context, int itemResource,
                                 int viewResource) {
        init(context, itemResource, viewResource, new ArrayList<T>());
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the array. Adding, inserting, removing or
     * clearing on it throws UnsupportedOperationException until a filter pass has moved edits onto
     * the ArrayList copy.
     */
    public FilterableListAdapter(Context context, int viewResource, T[] objects) {
        init(context, viewResource, 0, Arrays.asList(objects));
    }

    public FilterableListAdapter(Context context, int resource,
                                 int textViewResourceId, T[] objects) {
        init(context, resource, textViewResourceId, Arrays.asList(objects));
    }

    public FilterableListAdapter(Context context, int viewResource,
                                 List<T> objects) {
        init(context, viewResource, 0, objects);
    }

    public FilterableListAdapter(Context context, int resource,
                                 int textViewResourceId, List<T> objects) {
        init(context, resource, textViewResourceId, objects);
    }

    public static FilterableListAdapter<CharSequence> createFromResource(
            Context context, int textArrayResId, int textViewResId) {

        // The text array becomes the items, and textViewResId is passed as the view resource.
        CharSequence[] strings = context.getResources().getTextArray(
                textArrayResId);
        return new FilterableListAdapter<CharSequence>(context, textViewResId,
                strings);
    }

    public void addItem(T item) {
        // After a filter pass the item goes into the copy, so the shown list does not include it
        // until the filter runs again. Before any pass it is appended to the shown list.
        synchronized (lock) {
            if (originalItems != null) {
                originalItems.add(item);
            } else {
                items.add(item);
            }
            if (notifyOnChange) notifyDataSetChanged();
        }
    }

    /**
     * Empties the same list addItem would change, so after filtering the shown rows remain until
     * the next pass.
     */
    public void clearItems() {
        if (originalItems != null) {
            synchronized (lock) {
                originalItems.clear();
            }
        } else {
            items.clear();
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,
                dropDownResource);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    /**
     * Searches only the shown list. An item held only in the filtered copy gives -1.
     */
    public int indexOfItem(T item) {
        return items.indexOf(item);
    }

    /**
     * The index counts within whichever list receives the item. An index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    public void insertItem(T item, int index) {
        if (originalItems != null) {
            synchronized (lock) {
                originalItems.add(index, item);
                if (notifyOnChange) notifyDataSetChanged();
            }
        } else {
            items.add(index, item);
            if (notifyOnChange) notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an item's id changes whenever filtering, sorting or an
        // edit moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,
                itemResource);
    }

    // 初始化
    private void init(Context context, int resource, int textViewResourceId,
                      List<T> items) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both row and drop-down layouts become item_auto_text and textViewId becomes text_name,
        // so createViewFromResource finds the TextView by id.
        itemResource = dropDownResource = R.layout.item_auto_text;
        this.items = items;
        textViewId = R.id.text_name;
    }

    @Override
    public void notifyDataSetChanged() {
        // Resets notifyOnChange to true, so setNotifyOnChange(false) lasts only until the next
        // notification. A batch of edits can run silently, then one explicit call here refreshes
        // the list.
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Fires only if this adapter is registered as the AdapterView's OnItemClickListener.
        if (selectionListener != null) {
            selectionListener.onItemSelected();
        }
    }

    public void removeItem(T item) {
        // Removes the first equal element from the filtered copy if one exists, else from the
        // shown list. An absent item changes nothing but still notifies.
        if (originalItems != null) {
            synchronized (lock) {
                originalItems.remove(item);
            }
        } else {
            items.remove(item);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    // 设置数据
    public void setItems(List<T> items) {
        // Swaps the shown list without notifying and without touching the filtered copy, so the
        // next filter pass publishes from that copy again.
        this.items = items;
    }

    // 设置是否需要改变
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void setOnSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    // 设置提示列表
    public void setSuggestions(ArrayList<String> suggestions) {
        // A null argument is ignored and the previous suggestions stay.
        if (suggestions != null) {
            this.suggestions = suggestions;
        }
    }

    public void sort(Comparator<? super T> comparator) {
        // Sorts only the shown list in place. The filtered copy keeps its order, so the next
        // filter pass publishes the unsorted order.
        Collections.sort(items, comparator);
        if (notifyOnChange) notifyDataSetChanged();
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {

        // A recycled row view is reused and only its text is rebound.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
        }

        TextView text;

        try {
            // With textViewId 0 the whole inflated view must itself be the TextView.
            if (textViewId == 0) {
                // If no custom field is assigned, assume the whole resource is
                // a TextView
                text = (TextView) convertView;
            } else {
                // Otherwise, find the TextView field within the layout
                text = (TextView) convertView.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            // A view that is not a TextView is reported as IllegalStateException, with the cast
            // error attached as the cause.
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView",
                    e);
        }

        T item = getItem(position);
        // CharSequence items are set directly so any styling spans survive. Other items show their
        // toString.
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }

        return convertView;
    }

    public void setDropDownViewResource(int resource) {
        this.dropDownResource = resource;
    }

    /**
     * 筛选数据
     */
    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults value = new FilterResults();
            // Android's Filter runs this method on a worker thread while edits run on the caller's
            // thread, so the copy is made under the same lock the edit methods use.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<T>(items);
                }
            }

            // Without a constraint the suggestions are shown.
            if (prefix == null || prefix.length() == 0) {
                // An empty or null prefix publishes the suggestions list. For example, three
                // suggestion strings give count 3.
                synchronized (lock) {
                    @SuppressWarnings("unchecked")
                    ArrayList<T> list = new ArrayList(
                            suggestions);
                    value.values = list;
                    value.count = list.size();
                }

            } else {

                List<T> tmpList;
                synchronized (lock) {
                    // Copies the filtered copy under the lock, so the loop below reads a list no
                    // edit can change meanwhile.
                    tmpList = new ArrayList<T>(originalItems);
                }
                int count = tmpList.size();

                ArrayList<T> newValues = new ArrayList<T>(count);
                for (int i = 0; i < count; i++) {
                    T item = tmpList.get(i);
                    newValues.add(item);
                }
                value.values = newValues;
                value.count = newValues.size();
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread and replaces the shown list with the result. An empty result
            // invalidates the data set instead of reporting a change.
            items = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
