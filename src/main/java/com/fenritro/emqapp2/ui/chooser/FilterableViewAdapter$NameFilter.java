/*
 * Filters a FilterableViewAdapter's rows by search text, matching name and code without regard to
 * case. It then swaps in the new displayed rows and applies any scroll the activity has queued.
 */
package com.fenritro.emqapp2.ui.chooser;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.chooser.AdapterScrollCallback;
import app.ui.chooser.ChooserScrollListener;

import com.fenritro.emqapp2.data.api.in.Bank;

import java.util.ArrayList;
import java.util.Collection;

public class FilterableViewAdapter$NameFilter extends Filter {
  public final FilterableViewAdapter adapter;
  
  
  public FilterableViewAdapter$NameFilter(FilterableViewAdapter adapter) {
    super();
    this.adapter = adapter;
  }
  
  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    FilterResults filterResults = new FilterResults();
    // A null or empty constraint returns allItems unchanged; the adapter copies it in
    // publishResults, so clearing displayedItems does not lose it.
    if (constraint != null && constraint.length() != 0) {
      constraint = constraint.toString().toLowerCase();
      
      ArrayList<Object> filteredItems = new ArrayList<>();
      
      // Runs on Filter's worker thread and reads allItems, which never gets the null header
      // because addEmptyHeader only changes displayedItems; each item must be a Bank or the cast
      // throws.
      for (Object item : adapter.allItems) {
        Bank bank = (Bank) item;
        // For example, "Ab" becomes "ab", which matches the bank "Arab Bank" with code "ARB"
        // through "arab bank arb".
        String bankInfo = (bank.name.toLowerCase() + " " + bank.code.toLowerCase());
        if (bankInfo.contains(constraint)) {
          filteredItems.add(item);
        }
      }
      
      filterResults.count = filteredItems.size();
      filterResults.values = filteredItems;
    } else {
      filterResults.count = adapter.allItems.size();
      filterResults.values = adapter.allItems;
    }
    
    return filterResults;
  }
  
  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    adapter.displayedItems.clear();
    adapter.displayedItems.addAll((Collection) results.values);
    adapter.addEmptyHeader();
    adapter.notifyDataSetChanged();
    // With no scroll callback, any pending scroll stays queued until a later result.
    if (adapter.scrollCallback != null) {
      AdapterScrollCallback callback = (AdapterScrollCallback) adapter.scrollCallback;
      ChooserScrollListener scrollListener = callback.scrollListener;
      RecyclerView recyclerView = callback.view;
      ChooserActivity activity = scrollListener.activity;
      // Apply the pending scroll offset, if any
      if (activity.pendingScroll) {
        recyclerView.scrollBy(0, activity.scrollOffset);
        scrollListener.activity.pendingScroll = false;
      }
    }
    
  }
}
