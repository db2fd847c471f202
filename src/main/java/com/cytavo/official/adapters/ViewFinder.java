/*
 * Finds child views by id and caches them. Each cache is a SparseArray stored as the parent view's
 * tag, so the tag must not hold another object.
 */
package com.cytavo.official.adapters;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
  private ViewFinder() {
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findView(View view, int id) {
    SparseArray<View> holder = (SparseArray<View>) view.getTag();
    if (holder == null) {
      holder = new SparseArray<View>();
      view.setTag(holder);
    }

    View childView = holder.get(id);
    if (childView == null) {
      childView = view.findViewById(id);
      // A null result is stored too, but it reads back as null, so a missing id is searched again
      // on every call.
      holder.put(id, childView);
    }
    return (T) childView;
  }
}
