package com.cytavo.official.dictdialog;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the dictionary dialogs built on DictDialog: holds the dictionary rows, the listeners the
 * callers set and the shown dialog. Subclasses build their content in the constructor and put it
 * in {@link #dialog}.
 */
public abstract class DictDialogCallbacks implements IDictDialog {

    /**
     * A tapped row. The dialogs call onUnitSelected; callers may override any one of the other
     * names, each of which hands on to the next.
     */
    public interface DictUnitSelectListener {
        default void onUnitSelected(DictUnit unit) {
            onDictSelected(unit);
        }

        default void onDictSelected(DictUnit unit) {
            onDictUnitSelected(unit);
        }

        default void onDictUnitSelected(DictUnit unit) {
            onSelected(unit);
        }

        default void onSelected(DictUnit unit) {
            onSelect(unit);
        }

        default void onSelect(DictUnit unit) {
        }
    }

    /**
     * The confirmed selection of a multi-select dialog. The dialogs call onConfirm; callers may
     * override any one of the other names.
     */
    public interface DictConfirmListener {
        default void onConfirm(List<DictUnit> units) {
            onDictListSelected(units);
        }

        default void onDictListSelected(List<DictUnit> units) {
            onSelected(units);
        }

        default void onSelected(List<DictUnit> units) {
        }
    }

    /**
     * Asks for the next page of a load-more list; the listener adds it with setData.
     */
    public interface DictLoadMoreListener {
        default void onLoadMore(IDictDialog dialog, LoadMoreListView listView) {
            onLoadMoreRequested(dialog, listView);
        }

        default void onLoadMoreRequested(IDictDialog dialog, LoadMoreListView listView) {
        }
    }

    /**
     * The confirmed selection of a grouped dialog, by group name.
     */
    public interface ConfirmListener {
        void onConfirm(Map<String, List<DictUnit>> selected);
    }

    /**
     * A tapped row together with the rows chosen before it in the other columns.
     */
    public interface ItemClickListener {
        void onItemSelected(DictUnit... units);

        default void onDictItemClick(DictUnit unit) {
            onItemSelected(unit);
        }
    }

    public DictDialog dialog;

    public List<DictUnit> units = new ArrayList<DictUnit>();

    public List<DictUnit> secondUnits = new ArrayList<DictUnit>();

    /** Rows of the second grid of a grouped dialog. */
    public List<DictUnit> gradeUnits = new ArrayList<DictUnit>();

    public DictDataManager.DictType dictType;

    public DictDataManager dataManager;

    public ItemClickListener itemClickListener;

    public DictUnitSelectListener unitSelectListener;

    public DictConfirmListener confirmListener;

    public DictLoadMoreListener loadMoreListener;

    public ConfirmListener groupListener;

    public DictDialogCallbacks(DictDataManager.DictType dictType) {
        this.dictType = dictType;
        this.dataManager = DictDataManager.getInstance();
    }

    /**
     * The rows shown from now on; subclasses also hand them to their adapter.
     */
    public void updateUnits(List<DictUnit> units) {
        this.units = units;
    }

    /**
     * Appends the converted conditions to the rows shown.
     */
    public void addFilterConditions(List<FilterConditionType> conditions) {
        List<DictUnit> all = new ArrayList<DictUnit>(units);
        all.addAll(DictDataManager.convertFilterConditions(dialog.context, conditions));
        updateUnits(all);
    }

    public void setSelectedUnits(List<DictUnit> list) {
        updateUnits(list);
    }

    @Override
    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    @Override
    public void setUnitSelectListener(DictUnitSelectListener listener) {
        this.unitSelectListener = listener;
    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setConfirmListener(DictConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void setConfirmListener(ConfirmListener listener) {
        this.groupListener = listener;
    }

    @Override
    public void setLoadMoreListener(DictLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setonItemClickListener(final DictDialogImpl.DictItemClickListener listener) {
        this.unitSelectListener = new DictUnitSelectListener() {
            @Override
            public void onUnitSelected(DictUnit unit) {
                listener.onDictItemClick(unit);
            }
        };
    }

    @Override
    public void setonItemClickListener(final DictDialogImpl.DictItemClickListener2 listener) {
        this.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemSelected(DictUnit... units) {
                listener.onDictItemClick(units);
            }
        };
    }

    @Override
    public void setonMultSelectListener(final DictDialogImpl.DictMultSelectListener listener) {
        this.confirmListener = new DictConfirmListener() {
            @Override
            public void onConfirm(List<DictUnit> units) {
                listener.onMultSelectClick(units);
            }
        };
    }

    @Override
    public void setonMultGridViewSelectListener(final DictDialogImpl.DictMultGridViewSelectListener listener) {
        this.groupListener = new ConfirmListener() {
            @Override
            public void onConfirm(Map<String, List<DictUnit>> selected) {
                listener.onMultGridViewSelectClick(selected);
            }
        };
    }

    /**
     * Shows the dialog sized to its rows: 43dp a row plus 40dp for the title bar.
     */
    @Override
    public void refresh() {
        int height = units.size() * DensityUtil.dip2px(dialog.context, 43)
                + DensityUtil.dip2px(dialog.context, 40);
        dialog.showWithHeight(height);
    }

    @Override
    public void show() {
        refresh();
    }

    @Override
    public void showWithHeight(int height) {
        dialog.showWithHeight(height);
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    /**
     * Marks the row with the unit's id as chosen before.
     */
    @Override
    public void selectUnit(int tag, DictUnit unit) {
        for (DictUnit u : units) {
            if (u.id == unit.id) {
                u.selectFlag = 1;
            }
        }
        updateUnits(units);
    }

    @Override
    public void setData(List<FilterConditionType> list) {
        addFilterConditions(list);
    }

    @Override
    public void setDictUnit(int index, DictUnit dictUnit) {
        for (DictUnit u : units) {
            if (u.id == dictUnit.id) {
                return;
            }
        }
        units.add(index, dictUnit);
        updateUnits(units);
    }

    @Override
    public void setUnLimit() {
        setDictUnit(0, new DictUnit(0, "不限", 0));
    }

    @Override
    public void deleteDictUnit(int id) {
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).id == id) {
                units.remove(i);
                updateUnits(units);
                return;
            }
        }
    }
}
