/*
 * Splits volunteer transfers into three lists by transfer state and gives each list its own
 * RecyclerView page. setTransfers rebuilds the lists. Because getItemPosition reports every page
 * as gone, notifyDataSetChanged makes the pager destroy and re-create each page with a new adapter
 * over the new list.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.in.VolunteerTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's three pages, one transfer list each: 0 new (waiting for collection), 1 collected
 * and 2 cancelled or expired.
 */
public class VolunteerPagerAdapter extends PagerAdapter {
	public VolunteerDashboardFragment fragment;
	public List<List<VolunteerTransfer>> pages = new ArrayList<>();

	public VolunteerPagerAdapter(VolunteerDashboardFragment fragment, List<VolunteerTransfer> transfers) {
		this.fragment = fragment;
		setTransfers(transfers);
	}

	/**
	 * Sorts the transfers into the three pages; a null list empties them.
	 */
	public void setTransfers(List<VolunteerTransfer> transfers) {
		pages.clear();
		// The three lists are created before sorting, so pages always holds one list for each
		// position that getCount reports, even for a null or empty input.
		for (int i = 0; i < 3; i++) {
			pages.add(new ArrayList<>());
		}
		if (transfers != null) {
			for (VolunteerTransfer transfer : transfers) {
				pages.get(getMode(transfer)).add(transfer);
			}
		}
		notifyDataSetChanged();
	}

	public static int getMode(VolunteerTransfer transfer) {
		// A transfer without an inner transfer has a null state and lands on page 1, as does any
		// state other than pay-in, cancelled or expired. A cancelled or expired one lands on page
		// 2.
		String state = transfer.transfer == null ? null : transfer.transfer.state;
		if (Transfer.STATE_PAYIN.equals(state)) {
			return 0;
		} else if (Transfer.STATE_CANCELLED.equals(state) || Transfer.STATE_EXPIRED.equals(state)) {
			return 2;
		}
		return 1;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		RecyclerView list = new RecyclerView(container.getContext());
		list.setLayoutManager(new LinearLayoutManager(container.getContext()));
		// Each page's adapter receives the page index along with that page's list.
		list.setAdapter(new VolunteerTransferRecyclerViewAdapter(fragment, position, pages.get(position)));
		container.addView(list);
		return list;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Pages are rebuilt on every data change.
		return POSITION_NONE;
	}
}
