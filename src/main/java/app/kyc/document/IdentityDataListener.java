/*
 * Handles the customer profile request for the identity fragment. On success the customer is
 * stored on the fragment and in the application. The pay-in capability is then fetched for the
 * fragment's country code. On either error the fragment calls populateProfile and shows the
 * message.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;
import timber.log.Timber;

public class IdentityDataListener implements DataListener {
	public final IdentityFragment fragment;

	public IdentityDataListener(IdentityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoading(boolean loading) {
		// The loading state is toggled only while the data layout is hidden, so a refresh over
		// data that is already shown does not cover it.
		if(fragment.dataLayout.getVisibility() != View.VISIBLE) {
			fragment.setLoading(loading);
		}
	}

	@Override
	public void onNetworkError(String message) {
		IdentityFragment.populateProfile(fragment);
		fragment.showMessage(message);
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String message) {
		IdentityFragment.populateProfile(fragment);
		fragment.showMessage(message);
	}

	@Override
	public void onSuccess(Object object) {
		Customer customer = (Customer)object;
		fragment.customer = customer;
		EmqApplication.instance.saveCustomer(fragment.customer);

		// This runs after the customer is saved, so the next step sees the updated record.
		fragment.fetchPayinCapability(fragment.countryCode);
		Timber.d("password_expire_time: " + fragment.customer.password_expire_time, new Object[0]);
	}
}
