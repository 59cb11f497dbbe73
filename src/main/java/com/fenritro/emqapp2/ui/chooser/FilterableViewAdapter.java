/*
 * Shows a searchable list of banks or branches. allItems holds the full list, and displayedItems
 * holds the current rows plus a leading null entry. That null entry renders as a blank,
 * unclickable header. updateItems replaces both lists, and getFilter returns a NameFilter that
 * rewrites displayedItems. displayType chooses a name-only row layout (0) or a name-and-code
 * layout (any other value).
 */
package com.fenritro.emqapp2.ui.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.Branch;

import java.util.ArrayList;
import java.util.List;

public class FilterableViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements Filterable {
  public int displayType;
  public Context context;
  public List<T> allItems;
  public List<T> displayedItems;
  public View.OnClickListener itemClickListener;
  /**
   * Empty marker type; NameFilter casts the stored value to AdapterScrollCallback to reach the
   * list and activity for pending scrolls.
   */
  public ScrollCallback scrollCallback;
  
  public FilterableViewAdapter(Context context, String chooserType, int displayType, List<T> list, View.OnClickListener crashListener) {
    this.context = context;
    this.displayType = displayType;
    // All list setup goes through updateItems, so construction and later reloads share one path.
    this.updateItems(list, crashListener);
  }
  
  
  /**
   * Inserts the null header only if the list is non-empty and does not already start with null, so
   * repeated calls are harmless: [A, B] becomes [null, A, B], and a second call leaves it. An
   * empty list gets no header.
   */
  public void addEmptyHeader() {
    if (!displayedItems.isEmpty() && displayedItems.get(0) != null) {
      displayedItems.add(0, null);
      notifyDataSetChanged();
    }
  }
  
  
  public void updateItems(List<T> items, View.OnClickListener crashListener) {
    // Both lists are separate copies, so the filter can clear displayedItems without touching
    // allItems or the caller's list.
    allItems = new ArrayList<>(items);
    displayedItems = new ArrayList<>(items);
    this.itemClickListener = crashListener;
    notifyDataSetChanged();
    addEmptyHeader();
  }
  
  @Override
  public Filter getFilter() {
    return new FilterableViewAdapter$NameFilter(this);
  }
  
  @Override
  public int getItemCount() {
    // The count includes the header row.
    return displayedItems.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // These defaults give the null header row blank text and a null click listener, so tapping it
    // does nothing.
    View.OnClickListener onClick = null;
    
    String name = "";
    String code = "";
    
    T item = displayedItems.get(position);
    if (displayType == 0) {
      NameOnlyHolder nameOnlyHolder = (NameOnlyHolder) holder;
      if (item != null) {
        // The item is cast to Bank first, then a Branch item's own name replaces that value.
        String bankName = ((Bank) item).name;
        if (item instanceof Branch) {
          bankName = ((Branch) item).name;
        }
        name = bankName;
        onClick = itemClickListener;
        
        // The container carries the picked item as its tag for the click handling to read.
        nameOnlyHolder.container.setTag(item);
      }
      
      nameOnlyHolder.nameTv.setText(name);
      nameOnlyHolder.imageView.setVisibility(View.GONE);
      nameOnlyHolder.itemView.setOnClickListener(onClick);
    } else {
      ViewHolder viewHolder = (ViewHolder) holder;
      if (item != null) {
        String bankName = ((Bank) item).name;
        String bankCode = ((Bank) item).code;
        if (item instanceof Branch) {
          bankName = ((Branch) item).name;
          bankCode = ((Branch) item).code;
        }
        name = bankName;
        code = bankCode;
        onClick = itemClickListener;
        viewHolder.container.setTag(item);
      }
      viewHolder.nameTv.setText(name);
      viewHolder.codeTv.setText(code);
      viewHolder.itemView.setOnClickListener(onClick);
    }
    
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    View viewItem;
    if (displayType == 0) {
      viewItem = LayoutInflater.from(context).inflate(R.layout.layout_list_item_icon_text,
        parent, false);
      holder = new NameOnlyHolder(viewItem);
    } else {
      viewItem = LayoutInflater.from(context).inflate(R.layout.listitem_branch,
        parent, false);
      holder = new ViewHolder(viewItem);
    }
    
    return holder;
  }
  
  /**
   * Name-only row; its fields are filled by FilterableViewAdapter$NameOnlyHolder_ViewBinding.
   */
  public class NameOnlyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    public TextView nameTv;
    @BindView(R.id.image)
    public ImageView imageView;
    @BindView(R.id.container)
    public ViewGroup container;
    
    public NameOnlyHolder(View vItem) {
      super(vItem);
      ButterKnife.bind(this, vItem);
    }
  }
  
  
  /**
   * Name-and-code row; its fields are filled by FilterableViewAdapter$ViewHolder_ViewBinding.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    
    @BindView(R.id.listitem_branch_container)
    public ViewGroup container;
    @BindView(R.id.listitem_branch_tv_name)
    public TextView nameTv;
    @BindView(R.id.listitem_branch_tv_code)
    public TextView codeTv;
    
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
  
  public interface ScrollCallback {}
  
}
